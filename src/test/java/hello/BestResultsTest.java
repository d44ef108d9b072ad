/*
 * Walks the best-results screens from the main menu. The test checks the hill list, a hill's flag
 * and the record window. It then checks that a new record and the unlocked hills survive quitting
 * and restarting.
 */
package hello;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class BestResultsTest {

    @Test
    public void hillsWithFlagsRecordWindowAndKeptAcrossARestart() {
        Player p = new Player().boot().toMainMenu();
        p.choose(1);
        p.until("best results", () -> p.menu() instanceof BestResultsScreen, 2000);
        ListMenu list = (ListMenu) p.menu();
        // One row per hill, matching the 18 entries of hillNames.
        assertEquals(18, list.column(1).items.size());
        assertEquals(GameState.hillNames[8], Player.field(list.column(1).items.elementAt(8), "text"));
        // Hill 8 shows flag image 16, so the flag order does not follow the hill order.
        assertSame(MainCanvas.flagImages[16], Player.field(list.column(2).items.elementAt(8), "image"));

        p.choose(2);
        p.until("the hill's record", () -> p.menu() instanceof TextWindow, 2000);
        Vector lines = (Vector) Player.field(p.menu(), "lines");
        assertEquals(Player.text("BEST_RESULTS_HOLDER") + GameState.jumperNames[2], lines.elementAt(0));
        // The record shown is the hill's base distance minus 10, as a float followed by "m".
        assertEquals(Player.text("BEST_RESULTS_DISTANCE") + (Track.baseDistances[2] - 10) + "m", lines.elementAt(1));
        p.key(Player.SOFT2);
        p.until("the hills again", () -> p.menu() instanceof BestResultsScreen, 2000);
        p.key(Player.SOFT2);

        // a new record and the unlocked hills stay after quitting and starting again
        BestResultsScreen.recordBest(2, 150.0F, "Tom Berg");
        // This key sequence is what, by the asserts after the restart, leaves hill 17 and mode 2
        // unlocked.
        p.keys('8', '8', '8', '#');
        p.until("the main menu", () -> p.menu() instanceof MainMenu, 2000);
        p.quit();

        p.restart().toMainMenu();
        assertEquals(150.0F, BestResultsScreen.bestDistances[2], 0.0F);
        assertEquals("Tom Berg", BestResultsScreen.s_ResultHolder[2]);
        assertTrue(BestResultsScreen.trackUnlocked[17]);
        assertTrue(BestResultsScreen.modeUnlocked[2]);
    }
}
