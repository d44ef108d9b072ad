/*
 * Reads one group of placed tiles from a stream: an int count, then per slot an int name length,
 * that many bytes forming a resource name loaded with a leading slash through the backdrop texture
 * manager, then int x, int y and two ints that are read and dropped.
 */
package hello;

import java.io.DataInputStream;
import java.io.IOException;

final class TileGroup {
	public Slot[] items = null;
	public int count = 0;
	
	public TileGroup()
	{
	}
	
	public final void read(DataInputStream stream) throws IOException
	{
		int index;
		for(index = 0; index < count; ++index)
		{
			items[index] = null;
		}
		items = null;
		count = 0;
		
		count = stream.readInt();
		items = new Slot[count];
		
		for(index = 0; index < count; ++index) {
			items[index] = new Slot();
			
			itemRead(stream, items[index]);
		}
	}
	
	private void itemRead(DataInputStream stream, Slot slot) throws IOException {
	    String name = "/";
		int textureNameLength;
		char[] nameChars;
		
		textureNameLength = stream.readInt();
		nameChars = new char[textureNameLength];

		for(int index = 0; index < textureNameLength; ++index)
		{
			// Each byte becomes one char, so a byte above 127 sign-extends to a char in
			// U+FF80..U+FFFF.
			char c = (char)stream.readByte();
			nameChars[index] = c;
		}
		
		name = new String(nameChars);
		name = "/" + name;

		// load texture
		slot.texture = Midlet.jumpGame.getBackdrop().getTexture(name, 0, 0);

		slot.x = stream.readInt();
		slot.y = stream.readInt();
		
		// two further values are read and ignored
		stream.readInt();
		stream.readInt();
	}
}
