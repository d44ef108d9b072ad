/*
 * Holds one round's jumps, the index of the current jumper, and a list of pending jumps, and fills
 * them from a data stream.
 */
package hello;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class Round {

    private final GameState game;

    public Vector jumps;

    public int jumperIndex;

    public Vector pending;

    public Round(GameState s) {
        game = s;
        jumps = new Vector();
        jumperIndex = 0;
        pending = new Vector();
    }

    /**
     * Reads the jumper index, then a count and that many jumps, then a count and that many pending
     * jumps. This order must match what Series.save writes for each round.
     */
    public final void load(DataInputStream is) throws IOException {
        jumperIndex = is.readInt();
        jumps.setSize(0);
        int count = is.readInt();
        for (int i = 0; i < count; i++) {
            Jump j = new Jump(game);
            j.load(is);
            jumps.addElement(j);
        }

        count = is.readInt();
        for (int i = 0; i < count; i++) {
            Jump j = new Jump(game);
            j.load(is);
            pending.addElement(j);
        }

    }
}
