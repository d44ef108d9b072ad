/*
 * Holds a queued key event (code and press or release) and offers static helpers that cut a sprite
 * sheet into equal tiles and break text into lines that fit the reference screen width.
 * splitString cuts text at a delimiter and passes the pieces to wrapLines, which fills lines word
 * by word with the shared font's measurements.
 */
package hello;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public class TextImageUtil  {

  public int keyCode;
  public boolean pressed;

  TextImageUtil(int keyCode, boolean pressed) {
    this.keyCode = keyCode;
    this.pressed = pressed;
  }

  /**
   * If the image cannot be loaded the exception is swallowed and null is passed to splitImage.
   */
  public static Image[] loadTiles(String imagePath, int columns, int rows) {
    Image sourceImage = null;
    try {
      sourceImage = Image.createImage(imagePath);
    } catch (Exception ex) {
    }
    return splitImage(sourceImage, columns, rows);
  }

  public static Image[] splitImage(Image source, int columns, int rows) {
    // Tiles are stored row by row, index x + y * columns; integer division drops leftover pixels,
    // so a 100-pixel width in 3 columns gives 33-pixel tiles and leaves the last pixel column
    // unused.
    Image[] tiles = new Image[rows * columns];
    int tileWidth = source.getWidth() / columns;
    int tileHeight = source.getHeight() / rows;
    for (int y = 0; y < rows; y++) {
      for (int x = 0; x < columns; x++) {
        int index = x + y * columns;
        tiles[index] = Image.createImage(source, x * tileWidth, y * tileHeight, tileWidth, tileHeight, 0);
      }
    }
    return tiles;
  }

  public static Vector splitString(String input, String delimiter) {
    int lineWidth = LayoutConstants.screenWidthRef;
    Vector words = new Vector();
    int position = 0;
    int delimIndex = 0;
    String remapped = Midlet.font.remapString(delimiter);
    // The search restarts one character past each match, so the delimiter is treated as one
    // character wide; adjacent delimiters yield empty pieces.
    while (((delimIndex = input.indexOf(remapped, position))) != -1) {
      words.addElement(input.substring(position, delimIndex));
      position = delimIndex + 1;
    }
    if (position < input.length()) {
      words.addElement(input.substring(position, input.length()));
    }
    // Empty input still gives one piece, so wrapLines always receives something.
    if (words.size() == 0) {
      words.addElement(input);
    }
    return wrapLines(words, lineWidth, 0);
  }

  /**
   * Each input piece starts a fresh line; words keep their trailing space, and a word that would
   * bring the line to maxWidth or more first flushes the line built so far, which can be an empty
   * string.
   */
  public static Vector wrapLines(Vector lines, int maxWidth, int unused) {
    Vector result = new Vector();
    String remappedSpace = Midlet.font.remapString(" ");
    String currentLine = "";
    int wordEnd = 0;
    int spaceIndex = 0;
    for (int i = 0; i < lines.size(); i++) {
      String currentText = (String) lines.elementAt(i);
      spaceIndex = 0;
      wordEnd = 0;
      currentLine = "";
      // Iterate over words separated by space delimiter
      while ((wordEnd = currentText.indexOf(remappedSpace, spaceIndex)) != -1) {
        String testLine = currentLine + currentText.substring(spaceIndex, wordEnd + 1);
        if (Midlet.font.measure(testLine) >= maxWidth) {
          // Line is full: emit it and start a new line with this word
          result.addElement(currentLine);
          currentLine = currentText.substring(spaceIndex, wordEnd + 1);
        } else {
          // Append the word to current line
          currentLine = currentLine + currentText.substring(spaceIndex, wordEnd + 1);
        }
        spaceIndex = wordEnd + 1;
      }
      // Handle the remaining text after the last space
      String testLineComplete = currentLine + currentText.substring(spaceIndex);
      // If the last word does not fit, the line so far and that word are emitted as two separate
      // lines.
      if (Midlet.font.measure(testLineComplete) >= maxWidth) {
        result.addElement(currentLine);
        result.addElement(currentText.substring(spaceIndex));
      } else {
        result.addElement(testLineComplete);
      }
    }
    return result;
  }

  public TextImageUtil() {
  }
}
