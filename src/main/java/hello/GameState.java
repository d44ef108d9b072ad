/*
 * Holds one game in progress: its mode, the series being jumped and, in a championship, the
 * standings. create builds a fresh state from the static choices left by the menus. Only the
 * championship is written to the record store named "GameState", always as its single record. save
 * writes the championship and the player names, and load reads them back. load never throws: on
 * any failure it logs and still returns a state whose season is the championship's series.
 */
package hello;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * One game in progress: its type, the series being jumped and, in a championship, the standings.
 */
public final class GameState {

    // The simulated jumpers, ids 0..51
    public static final String[] jumperNames = new String[]{
            "A. Lindqvist", "T. Kettunen", "M. Berger", "J. Nyberg", "K. Hoffmann", "P. Novak", "S. Mori",
            "R. Haugen", "L. Brunner", "D. Kowal", "E. Salonen", "F. Wagner", "H. Dahl", "I. Sato",
            "O. Lehner", "B. Svoboda", "C. Meier", "G. Rossi", "N. Ivanov", "V. Koivisto", "W. Eder",
            "Y. Takeda", "Z. Nowicki", "A. Bakken", "T. Fischer", "M. Kral", "J. Ruud", "K. Zeller",
            "P. Laine", "S. Kaufmann", "R. Moreau", "L. Tamm", "D. Kim", "E. Ueda", "F. Strand",
            "H. Walter", "I. Dvorak", "O. Virtanen", "B. Graf", "C. Lambert", "G. Petrov", "N. Holm",
            "V. Berg", "W. Sieber", "Y. Ono", "Z. Marek", "A. Roth", "T. Aalto", "M. Vogel", "J. Lund",
            "K. Baker", "P. Moser"};

    // The hills, in the order of Track and BestResultsScreen.imageIndexes
    public static final String[] hillNames = new String[]{
            "Kuusamo", "Trondheim", "Harrachov", "Engelberg", "Oberstdorf", "Garmisch", "Innsbruck",
            "Bischofshofen", "Kulm", "Sapporo", "Zakopane", "Willingen", "Titisee", "Oberstdorf HS213",
            "Lahti", "Kuopio", "Oslo", "Vikersund"};

    // Skill 0..100 of each simulated jumper (Physics.playRound)
    public static final int[] pointsTable = new int[]{
            98, 96, 95, 93, 92, 90, 89, 87, 86, 84, 83, 81, 80, 78, 77, 75, 74, 72, 71, 69, 68, 66, 65, 63,
            62, 60, 59, 57, 56, 54, 53, 51, 50, 48, 47, 45, 44, 42, 41, 39, 38, 36, 35, 33, 32, 30, 29, 27,
            26, 24, 23, 21};

    public Series season;

    public Standings championship;

    public int gameMode;

    /**
     * Non-negative ids index jumperNames. Negative ids are human players, with the sign flipped
     * into a text key. For example, id -2 gives "HUMAN_PLAYER_NAME_2", or "ARCADE_PLAYER_2" when
     * the menu's static game mode, not this state's, is 4.
     */
    public static String getJumperName(int id) {
        if (id >= 0) {
            return Midlet.font.remapString(jumperNames[id]);
        }
        if (GameTypeMenu.gameMode == 4) {
            return Midlet.texts.getText("ARCADE_PLAYER_" + -id);
        }
        return Midlet.texts.getText("HUMAN_PLAYER_NAME_" + -id);
    }

    /**
     * The mode numbers follow GameTypeScreen's captions: 3 is a championship, 2 a competition, 4
     * arcade, and any other value gets a single round with the one chosen player.
     */
    public static GameState create(int mode) {
        GameState state = new GameState();
        state.gameMode = mode;
        if (mode == 3) {
            // season and championship.series end up as the same object, so rounds run through
            // either are seen by both.
            state.championship = new Standings(state, 0);
            state.season = state.championship.series;
        } else if (mode == 2) {
            // the 52 simulated jumpers and the player, as a championship stage starts
            state.season = new Standings(state, 0).series;
            // season.mode carries the hill index chosen in SelectHillMenu, as in the championship
            // setup where it takes a stage's hill.
            state.season.mode = SelectHillMenu.selectedHill;
        } else {
            state.season = new Series(state);
            state.season.mode = SelectHillMenu.selectedHill;
            Round round = new Round(state);
            state.season.rounds.addElement(round);
            if (mode == 4) {
                // Each hot-seat player gets jumper id -i. For example, three players jump as -1,
                // -2 and -3, in that order.
                for (int i = 1; i <= PlayerCountMenu.playerCount; i++) {
                    round.jumps.addElement(new Jump(state, -i, 0F, 0F, 0));
                }
            } else {
                // selectedPlayer counts from 0, so player 1 in the menu, index 0, jumps as -1.
                round.jumps.addElement(new Jump(state, -(PlayerSelectMenu.selectedPlayer + 1), 0F, 0F, 0));
            }
        }
        return state;
    }

    // Writes the championship in the order Standings.load reads it, then the players' names
    public final void save() throws IOException, RecordStoreException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(championship.round);
        championship.series.save(out);
        out.writeInt(championship.scores.size());
        for (int i = 0; i < championship.scores.size(); i++) {
            Score s = (Score) championship.scores.elementAt(i);
            out.writeInt(s.jumperId);
            out.writeInt(s.points);
        }
        out.writeInt(PlayerSelectMenu.selectedPlayer);
        out.writeInt(PlayerSelectMenu.playerNames.size());
        for (int i = 0; i < PlayerSelectMenu.playerNames.size(); i++) {
            out.writeUTF((String) PlayerSelectMenu.playerNames.elementAt(i));
        }

        byte[] data = bytes.toByteArray();
        RecordStore rs = RecordStore.openRecordStore("GameState", true);
        try {
            // The store holds at most this one record: it is overwritten as record 1 if present,
            // otherwise added as the first record.
            if (rs.getNumRecords() != 0) {
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
        } finally {
            rs.closeRecordStore();
        }
    }

    /**
     * Opening with create set to false throws when nothing was saved. That exception, or any read
     * error, is caught and logged, leaving the empty Standings made above.
     */
    public static GameState load() {
        GameState state = new GameState();
        state.championship = new Standings(state);
        try {
            RecordStore rs = RecordStore.openRecordStore("GameState", false);
            try {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
                state.championship.load(in);
                // The names list is replaced only after the championship has been read without
                // error, so a failed load keeps the current names.
                PlayerSelectMenu.playerNames = new Vector();
                for (int i = in.readInt(); i > 0; i--) {
                    PlayerSelectMenu.playerNames.addElement(in.readUTF());
                }
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            Midlet.log(2, "Loading the game failed");
        }
        // This is set after the try, so even a failed load returns a usable season.
        state.season = state.championship.series;
        return state;
    }
}
