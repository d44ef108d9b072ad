/*
 * Keeps a list of rounds and builds each new round from the pending jumps of the round at
 * roundIndex. It saves and loads the whole series, together with the game mode, through data
 * streams. runNextRound needs a round at roundIndex; it appends the new round, logs it and then
 * advances the index.
 */
package hello;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class Series {

    private final GameState game;

    public Vector rounds;

    public int roundIndex;

    public int mode;

    public Series(GameState s) {
        
        game = s;
        
        rounds = new Vector();
    }

    public final void runNextRound() {
        // Only the opening round outside game mode 1 is reversed, and a reversed round carries
        // zero points instead of each jump's points.
        boolean reversed = roundIndex == 0 && game.gameMode != 1;
        int maxJumps;
        // Round index 1 takes at most 30 pending jumps; every other index takes at most 50.
        if (roundIndex == 1) {
            maxJumps = 30;
        } else {
            maxJumps = 50;
        }
        
        Round a = (Round) rounds.elementAt(roundIndex);
        Round n = new Round(game);
        rounds.addElement(n);
        for (int d = 0; d < maxJumps && d < a.pending.size(); d++) {
            Jump j = (Jump) a.pending.elementAt(d);
            // Non-negative ids are inserted at the front, so they come out in reverse order, while
            // negative ids are appended in order. For example, pending ids 4, -1, 7 give 7, 4, -1.
            if (j.jumperId >= 0) {
                if (reversed) {
                    n.jumps.insertElementAt(new Jump(game, j.jumperId, 0.0F, 0.0F, j.colors), 0);
                } else {
                    n.jumps.insertElementAt(new Jump(game, j.jumperId, 0.0F, j.points, j.colors), 0);
                }
            } else if (reversed) {
                n.jumps.addElement(new Jump(game, j.jumperId, 0.0F, 0.0F, j.colors));
            } else {
                n.jumps.addElement(new Jump(game, j.jumperId, 0.0F, j.points, j.colors));
            }
        }

        Round r = n;
        Midlet.log(2, " ------ --- Serie --- ------ ");
        Midlet.log(2, (new StringBuffer()).append(" Current jumper: ").append(r.jumperIndex).toString());
        int i1 = 0;
        do {
            if (i1 >= r.jumps.size()) {
                break;
            }
            
            Jump j = (Jump) r.jumps.elementAt(i1);
            j.log();
            i1++;
        } while (true);
        i1 = 0;
        do {
            if (i1 >= r.pending.size()) {
                break;
            }
            
            Jump j = (Jump) r.pending.elementAt(i1);
            j.log();
            i1++;
        } while (true);
        // Incrementing only after the append keeps rounds.elementAt(roundIndex) valid on the next
        // call, provided rounds already held that entry.
        roundIndex++;
    }

    public final void save(DataOutputStream os) throws IOException {
        // The game mode is written first, and load restores it into the shared game state.
        os.writeInt(game.gameMode);
        os.writeInt(mode);
        os.writeInt(roundIndex);
        os.writeInt(rounds.size());
        for (int d = 0; d < rounds.size(); d++) {
            Round r = (Round) rounds.elementAt(d);
            os.writeInt(r.jumperIndex);
            os.writeInt(r.jumps.size());
            for (int j = 0; j < r.jumps.size(); j++) {
                ((Jump) r.jumps.elementAt(j)).save(os);
            }

            os.writeInt(r.pending.size());
            for (int j = 0; j < r.pending.size(); j++) {
                ((Jump) r.pending.elementAt(j)).save(os);
            }

        }

    }

    public final void load(DataInputStream is) throws IOException {
        // Clearing first lets load replace any rounds already held; the fields are read in the
        // order save writes them.
        rounds.setSize(0);
        game.gameMode = is.readInt();
        mode = is.readInt();
        roundIndex = is.readInt();
        int count = is.readInt();
        for (int d = 0; d < count; d++) {
            Round r = new Round(game);
            r.load(is);
            rounds.addElement(r);
        }

    }
}
