/*
 * Reads a binary table of keyed texts and keeps only the chosen language's texts, looked up by key
 * name. The stream lists every key first, then for each language a name, one text per key and a
 * word list; other languages are skipped by their length prefixes without decoding. Texts are
 * stored as glyph indexes of Midlet.font rather than as characters.
 */
package hello;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class StringTable {
	private int languageCount;
	private String[] strings;
	
	private Vector keys;
	private Vector texts;
	private Vector altTexts;
	private int keyCount;
	private int[] keyIds = null;
	private int[] keyLengths = null;
	public final int getLanguageCount() {
		return languageCount;
	}
	
	public static int currentLanguage = -1;

	/**
	 * Any failure, including a missing resource or a string longer than the shared buffers, yields
	 * null, and currentLanguage changes only on success.
	 */
	public static StringTable load(String path, int language) {
		StringTable table = new StringTable();

		try {
			DataInputStream datainputstream = new DataInputStream(
					Midlet.getInstance().getClass().getResourceAsStream(path));
			table.readTable(datainputstream, language);
			datainputstream.close();
			currentLanguage = language;
		} catch (Exception exception) {
			table = null;
		}

		return table;
	}

	/**
	 * Linear search over key names; an unknown key returns the marker text instead of null.
	 */
	public final String getText(String key) {
		String str = "";
		for (int i = 0; i < keys.size(); i++) {
			str = (String) keys.elementAt(i);
			if (str.compareTo(key) == 0) {
				return (String) texts.elementAt(i);
			}
		}
		return "NO_STRING_FOUND";
	}

	/**
	 * The parameter, not the static field, picks the language to keep; a key id and a length are
	 * read alongside each key name.
	 */
	private void readTable(DataInputStream datainputstream, int currentLanguage )
			throws IOException {
		keyCount = datainputstream.readInt();
		
		keyIds = new int[keyCount];
		keys = new Vector();
		keyLengths = new int[keyCount];

		for (int j = 0; j < keyCount; j++) {
			keyIds[j] = datainputstream.readInt();
			keys.addElement( readUtf8(datainputstream) );
			keyLengths[j] = datainputstream.readInt();
		}

		int k = datainputstream.readInt();

		languageCount = k;
		strings = new String[k];
		texts = null;
		altTexts = null;

		for (int l = 0; l < k; l++) {
			strings[l] = readUtf16Latin(datainputstream);


			if (currentLanguage == l) {
				texts = new Vector();
			}
			
			// Skipped texts take two bytes per character, so their length prefix is doubled.
			for (int k1 = 0; k1 < keyCount; k1++) {
				
				if (currentLanguage == l) {
						String str3 = readCharMapped(datainputstream);
						texts.addElement(str3);
				} else
				{
					//Skip all the string
					datainputstream.skipBytes( datainputstream.readInt() << 1 );
				}

			}
			int words = datainputstream.readInt();

			if (currentLanguage == l) {
				altTexts = new Vector();
			}

			for (int i = 0; i < words; i++) {
				if (currentLanguage == l) {
					String str = readUtf8(datainputstream);

					altTexts.addElement(str);
				} else {
					datainputstream.skipBytes(datainputstream.readInt());
				}

			}
		}
	}

	// length-prefixed byte string
	// first 4 bytes int is string length we want to read

	private static byte[] byteBuffer = new byte[1024];
	/**
	 * Shared scratch buffers cap a string at 1024 bytes or characters, and reads must not run at
	 * the same time.
	 */
	private static byte[] wideBuffer = new byte[2048];
	private static char[] charBuffer = new char[1024];

	private static String readUtf8(DataInputStream datainputstream)
			throws IOException {
		int len = datainputstream.readInt();
		
		String returnStr;

		datainputstream.readFully(byteBuffer, 0, len);
		returnStr = new String(byteBuffer, 0, len);
		
		return returnStr;
	}

	// provides fixed length string in UTF16 format, keeping the low byte of each char
	// first 4 bytes int is string length we want to read
	
	private static String readUtf16Latin(DataInputStream datainputstream)
	throws IOException {
		int len = datainputstream.readInt();
		String returnStr;
		
		datainputstream.readFully(wideBuffer, 0, len << 1);
		
		for (int j = 0; j < len; j++) 
		{	
			// Each two-byte unit keeps only its second byte, the low byte in big-endian order.
			byteBuffer[j] = wideBuffer[ (j<<1) + 1];
		}
		returnStr = new String(byteBuffer, 0, len);
		return returnStr;
	}

	private static String readCharMapped(DataInputStream datainputstream)
	throws IOException {
		int len = datainputstream.readInt();
		
		for (int j = 0; j < len; j++) 
		{	
			// Each 16-bit code is stored as the font's glyph index, so the font must be loaded
			// first.
			charBuffer[j] = (char) Midlet.font.indexOfGlyph( datainputstream.readShort() );
		}
		
		return new String ( charBuffer, 0, len);
	}
	
}
