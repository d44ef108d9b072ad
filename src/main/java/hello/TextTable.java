/*
 * Holds key/value text pairs read from a binary stream. load reads an int entry count; then for
 * each entry an int-length key and an int-length value, one byte per character, appended in order
 * as TextHolder objects. Calling load again appends to the entries already held.
 */
package hello;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class TextTable {

    private Vector entries;

    public TextTable() {
        this.entries = new Vector(3, 2);
    }

    public final void load(DataInputStream stream) throws IOException {
        // A count of zero or less skips the loop and loads nothing; a negative length throws
        // NegativeArraySizeException when the array is created.
        int count = stream.readInt();

        for (int i = 0; i < count; ++i) {
            char[] keyChars = new char[stream.readInt()];

            for (int j = 0; j < keyChars.length; ++j) {
                // Each byte becomes a char by sign extension: bytes 0 to 127 map directly, while
                // negative bytes give chars from 0xFF80 up, so only single-byte ASCII text comes
                // through unchanged.
                keyChars[j] = (char) stream.readByte();
            }

            String key = new String(keyChars);
            char[] valueChars = new char[stream.readInt()];

            for (int j = 0; j < valueChars.length; ++j) {
                valueChars[j] = (char) stream.readByte();
            }

            String value = new String(valueChars);
            this.entries.addElement(new TextHolder(key, value));
        }
    }
}
