/*
 * Cup standings over a season of stages. Each stage gets a fresh Series with one Round of jumps
 * for ids 0 to 51 plus one per player name, and its mode from stageHills. scoreRound awards
 * cupPoints by position in a round's pending jumps, adds them to each jumper's Score, keeps scores
 * sorted high to low and moves to the next stage.
 */
package hello;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class Standings {

    private final GameState game;

    private int[] cupPoints;

    public final int[] stageHills;

    public Vector scores;

    public Series series;

    public int round;

    public Standings(GameState s) {
        game = s;
        // Points for places 1 to 30; places after the 30th score nothing.
        cupPoints = new int[]{100, 80, 60, 50, 45, 40, 36, 32, 29, 26, 24, 22, 20, 18, 16, 15, 14, 13, 12, 11, 10,
                9, 8, 7, 6, 5, 4, 3, 2, 1};
        // Series mode for each of the 25 stages, indexed by round.
        stageHills = new int[]{0, 1, 1, 2, 2, 3, 3, 4, 5, 6, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 13, 14, 15, 16, 17};
        scores = new Vector();
    }

    public Standings(GameState s, int rank) {
        game = s;
        cupPoints = new int[]{100, 80, 60, 50, 45, 40, 36, 32, 29, 26, 24, 22, 20, 18, 16, 15, 14, 13, 12, 11, 10,
                9, 8, 7, 6, 5, 4, 3, 2, 1};
        stageHills = new int[]{0, 1, 1, 2, 2, 3, 3, 4, 5, 6, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 13, 14, 15, 16, 17};
        scores = new Vector();
        series = createSeries();
        series.mode = stageHills[0];
        round = 0;
    }

    private Series createSeries() {
        Series series = new Series(game);
        Round r = new Round(game);
        series.rounds.addElement(r);
        for (int x = 0; x < 52; x++) {
            Jump j = new Jump(game, x, 0F, 0F, 0);
            r.jumps.addElement(j);
        }

        for (int d = 0; d < PlayerSelectMenu.playerNames.size(); d++) {
            // Every player jump gets the same negative id, -(selectedPlayer + 1), e.g. -1 for
            // player 0, so it cannot collide with ids 0 to 51.
            Jump j = new Jump(game, -(PlayerSelectMenu.selectedPlayer + 1), 0F, 0F, 0);
            r.jumps.addElement(j);
        }

        return series;
    }

    public final void scoreRound() {
        int d = series.roundIndex;
        Round r = (Round) series.rounds.elementAt(d);
        // When the current round has no pending jumps, the previous round is scored instead.
        if (r.pending.size() == 0) {
            r = (Round) series.rounds.elementAt(d - 1);
        }
        // Pending order is taken as finishing order: the third entry earns cupPoints[2] = 60.
        for (int i1 = 0; i1 < r.pending.size() && i1 < cupPoints.length; i1++) {
            Jump j = (Jump) r.pending.elementAt(i1);
            int jumper = j.jumperId;
            Score s = null;
            for (int x = 0; x < scores.size(); x++) {
                Score n = (Score) scores.elementAt(x);
                if (n.jumperId == jumper) {
                    s = n;
                    break;
                }
            }

            if (s == null) {
                s = new Score(this, j.jumperId, cupPoints[i1]);
                scores.addElement(s);
                bubbleUp(scores.size() - 1);
                continue;
            }
            s.points += cupPoints[i1];
            bubbleUp(scores.indexOf(s));
        }

        round++;
        // After the last stage, round still grows, but no new series is made.
        if (round < stageHills.length) {
            series = createSeries();
            series.mode = stageHills[round];
            game.season = game.championship.series;
        }
    }

    /**
     * Moves a score forward while it has strictly more points than the one before it, so ties keep
     * their order; e.g. 100, 80, 90 becomes 100, 90, 80. Returns the index it was called with.
     */
    private int bubbleUp(int index) {
        if (index > 0) {
            Score next = (Score) scores.elementAt(index - 1);
            Score old = (Score) scores.elementAt(index);
            if (old.points > next.points) {
                scores.removeElementAt(index);
                scores.insertElementAt(old, index - 1);
                bubbleUp(index - 1);
            }
        }
        return index;
    }

    public final int findScoreIndex(int id) {
        for (int i = 0; i < scores.size(); i++) {
            Score s = (Score) scores.elementAt(i);
            if (s.jumperId == id) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Reads round, the series, a score count with id and points pairs, then the selected player;
     * scores are kept in stored order, not re-sorted.
     */
    public final void load(DataInputStream in) throws IOException {
        round = in.readInt();
        series = new Series(game);
        series.load(in);
        scores.removeAllElements();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            Score s = new Score(this);
            s.jumperId = in.readInt();
            s.points = in.readInt();
            scores.addElement(s);
        }

        PlayerSelectMenu.selectedPlayer = in.readInt();
    }
}
