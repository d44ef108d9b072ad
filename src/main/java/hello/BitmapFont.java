/*
 * Loads a square-grid bitmap font from a binary resource and draws strings by showing one grid
 * cell of the sheet image per character. Text must first pass through remapString, which turns
 * each character into its index in the glyph table. Measuring and drawing then treat every char as
 * that index, both for its advance width and for the row and column of its cell.
 */
package hello;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
	private Image image;
	private int imageWidth;
	private int cellWidth;
	private int cellHeight;
	private int columns;
	private int rows;
	private short[] glyphIds = null;
	private int[] glyphCodes = null;
	private int[] glyphOffsets = null;
	private int[] glyphWidths = null;

	/**
	 * Returns null when the resource is missing or any read or image load fails, so callers must
	 * check the result.
	 */
	public static BitmapFont load(String path) {
		BitmapFont font = new BitmapFont();

		try {
			InputStream in = Midlet.getInstance().getClass().getResourceAsStream(path);
			DataInputStream input = new DataInputStream(in);
			font.readFont(input);
			input.close();
			return font;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Expects an int length and that many bytes naming the sheet image, then the sheet width and
	 * the column count, then per glyph a short id and three ints. Rows equal columns and cells are
	 * square, so a 128-pixel sheet with 8 columns gives 16-pixel cells and 64 glyph records.
	 */
	private BitmapFont readFont(DataInputStream input) throws IOException {
		int pathLength = input.readInt();
		byte[] pathBytes = new byte[pathLength];
		input.read(pathBytes, 0, pathLength);
		String loadPath = new String(pathBytes);
		this.image = Image.createImage("/" + loadPath);

		this.imageWidth = input.readInt();
		int columns = input.readInt();
		this.columns = columns;
		this.rows = columns;
		this.cellWidth = this.imageWidth / columns;
		this.cellHeight = this.cellWidth;

		int count = this.rows * this.columns;
		this.glyphIds = new short[count];
		this.glyphCodes = new int[count];
		this.glyphOffsets = new int[count];
		this.glyphWidths = new int[count];

		for (int i = 0; i < count; ++i) {
			this.glyphIds[i] = input.readShort();
			this.glyphCodes[i] = input.readInt();
			this.glyphOffsets[i] = input.readInt();
			this.glyphWidths[i] = input.readInt();
		}

		return null;
	}

	public final String remapString(String text) {
		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < text.length(); ++i) {
			// A character with no glyph maps to -1, which the char cast turns into 65535, and
			// advanceOf gives that zero width.
			buffer.append((char)indexOfGlyph((short)text.charAt(i)));
		}

		return buffer.toString();
	}

	public final int indexOfGlyph(short id) {
		for (int i = 0; i < this.glyphIds.length; ++i) {
			if (id == this.glyphIds[i]) {
				return i;
			}
		}

		return -1;
	}

	private int measureRange(String text, int offset, int length) {
		int total = 0;

		for (int i = offset; i < offset + length; ++i) {
			total += advanceOf((char)text.charAt(i));
		}

		return total;
	}

	private int advanceOf(char character) {
		// Indices beyond the table, such as unmapped characters, advance the pen by zero pixels.
		if (character >= this.glyphWidths.length) {
			return 0;
		}

		return this.glyphWidths[character];
	}

	public final int measure(String text) {
		return measureRange(text, 0, text.length());
	}

	public final void drawString(Graphics graphics, String text, int x, int y, int anchor) {
		int length = text.length();

		// The anchor bits are the MIDP Graphics constants: RIGHT shifts left by the full width and
		// HCENTER by half; BOTTOM raises the text by one cell height and VCENTER by half.
		if ((anchor & 8) != 0) {
			x -= measureRange(text, 0, length);
		} else if ((anchor & 1) != 0) {
			x -= measureRange(text, 0, length) / 2;
		}

		if ((anchor & 32) != 0) {
			y -= this.cellHeight;
		} else if ((anchor & 2) != 0) {
			y -= this.cellHeight / 2;
		}

		for (int index = 0; index < length; ++index) {
			char character = (char)text.charAt(index);
			drawGlyph(graphics, character, x, y);
			x += advanceOf(character);
		}
	}

	// Draws one cell of the glyph sheet, clipped to the cell and the current clip.
	private void drawGlyph(Graphics graphics, char character, int x, int y) {
		int clipX = graphics.getClipX();
		int clipY = graphics.getClipY();
		int clipW = graphics.getClipWidth();
		int clipH = graphics.getClipHeight();
		// Example: with 8 columns, index 19 is row 2, column 3, so the sheet is drawn 3 cells left
		// and 2 cells above the pen.
		int row = character / this.columns;
		int column = character - row * this.columns;
		graphics.setClip(x, y, this.cellWidth, this.cellHeight);
		// The caller's clip was saved first so it can be restored after the draw; 20 is TOP|LEFT
		// anchoring.
		graphics.clipRect(clipX, clipY, clipW, clipH);
		graphics.drawImage(this.image, x - this.cellWidth * column, y - this.cellHeight * row, 20);
		graphics.setClip(clipX, clipY, clipW, clipH);
	}
}
