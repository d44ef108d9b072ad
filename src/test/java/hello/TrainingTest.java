/*
 * Plays three training jumps on hill 1 through Player.jump with take-off, checking each jump's
 * distance, telemark, points and the hill record, then opens the hill's record in best results and
 * checks its holder and distance.
 */
package hello;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class TrainingTest {

    @Test
    public void threeRoundsOnAHillThenTheMainMenuAndTheRecordKept() {
        Player p = new Player().boot().toMainMenu();
        p.startOnHill(2, 1);
        p.untilInGame();
        assertEquals(1, TrackSelector.trackIndex);
        // The record is lowered to 50 m so every jump over 50 m beats it and the record follows
        // the longest jump.
        BestResultsScreen.bestDistances[1] = 50.0F;
        float longest = 0.0F;
        for (int round = 0; round < 3; round++) {
            p.jump(true);
            assertTrue(Physics.distance > 50.0F);
            // Raw distance / 4000 times 1.2 K gives metres: a raw 4000 on a K 100 hill is 120 m.
            float metres = Midlet.jumpGame.distance / 4000.0F * (TrackSelector.currentTrack.criticalPoint * 1.2F);
            assertEquals("the distance in tenths of a metre", metres, Physics.distance, 0.1F);
            // Two or more landing counts are taken as a telemark.
            assertTrue("a telemark", Midlet.jumpGame.getLandingCount() >= 2);
            assertTrue(Physics.points > 0.0F);
            longest = Math.max(longest, Physics.distance);
            assertEquals(longest, BestResultsScreen.bestDistances[1], 0.0F);
            assertEquals(Player.text("HUMAN_PLAYER_NAME_1"), BestResultsScreen.s_ResultHolder[1]);
            // Soft key 1 goes from the result to the table, then on to the next round; after the
            // third round the main menu follows.
            p.key(Player.SOFT1);
            p.until("the results table", () -> p.gameScreen() instanceof JumpSimScreen, 3000);
            p.key(Player.SOFT1);
        }
        p.until("the main menu", () -> p.menu() instanceof MainMenu, 3000);

        p.choose(1);
        p.until("best results", () -> p.menu() instanceof BestResultsScreen, 2000);
        // Row 1 of best results is hill 1, the hill jumped here.
        p.choose(1);
        p.until("the hill's record", () -> p.menu() instanceof TextWindow, 2000);
        Vector lines = (Vector) Player.field(p.menu(), "lines");
        assertEquals(Player.text("BEST_RESULTS_HOLDER") + Player.text("HUMAN_PLAYER_NAME_1"), lines.elementAt(0));
        // The float is appended as Java prints it, followed by "m".
        assertEquals(Player.text("BEST_RESULTS_DISTANCE") + longest + "m", lines.elementAt(1));
    }
}
