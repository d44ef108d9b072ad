/*
 * Drives a booted game through its main-menu screens with Player's key and pointer events, waiting
 * on each screen change with until and then checking the menu's state. The tests cover cursor
 * movement by keys and by pointer, the help topics and their scrolling text, the credits, the quit
 * question, and the 888# code that unlocks hills and jumpers. Each test boots its own game and
 * reaches the main menu first, reading screens' private fields through Player.field.
 */
package hello;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class MenuTest {

    @Test
    public void keysAndPointerMoveChooseAndGoBack() {
        Player p = new Player().boot().toMainMenu();
        ListMenu main = (ListMenu) p.menu();
        p.key(Player.DOWN);
        // The cursor is polled, not read at once, giving the menu up to 2000 ms to take the key.
        p.until("the cursor on Best results", () -> main.cursor == 1, 2000);
        p.key(Player.FIRE);
        p.until("best results", () -> p.menu() instanceof BestResultsScreen, 2000);
        // Soft key 2 (code -7) backs out of best results to the main menu.
        p.key(Player.SOFT2);
        p.until("the main menu again", () -> p.menu() instanceof MainMenu, 2000);

        // The menu is fetched again so that the cursor is read from the screen shown now, not from
        // the earlier reference.
        ListMenu again = (ListMenu) p.menu();
        int w = MainCanvas.getInstance().getWidth();
        int h = MainCanvas.getInstance().getHeight();
        // Two taps near the bottom edge must leave the cursor on row 2, and one near the top must
        // bring it back to row 1.
        p.pointer(w / 2, h - 30);
        p.pointer(w / 2, h - 30);
        p.until("the pointer's bottom quarter moving down", () -> again.cursor == 2, 2000);
        p.pointer(w / 2, 10);
        p.until("the pointer's top quarter moving up", () -> again.cursor == 1, 2000);
        // The bottom-left corner chooses like fire, so with the cursor on row 1 best results
        // opens.
        p.pointer(5, h - 5);
        p.until("the bottom-left corner choosing", () -> p.menu() instanceof BestResultsScreen, 2000);
        // The bottom-right corner goes back like soft key 2.
        p.pointer(w - 5, h - 5);
        p.until("the bottom-right corner going back", () -> p.menu() instanceof MainMenu, 2000);

        // The main menu's rows run 0 to 5 (Quit is row 5), so with row 5 hidden, five moveDown
        // calls must stop on row 4, the last visible row.
        ListMenu hidden = (ListMenu) p.menu();
        ((Item) hidden.column(0).items.lastElement()).setVisible(false);
        for (int i = 0; i < 5; i++) {
            hidden.moveDown();
        }
        assertEquals("a hidden last row is not passed", 4, hidden.cursor);
    }

    @Test
    public void helpHasFourScrollingTopics() {
        Player p = new Player().boot().toMainMenu();
        // Row 3 of the main menu is help.
        p.choose(3);
        p.until("help", () -> p.menu() instanceof HelpMenu, 2000);
        // The topic text keys, in the order of the help menu's rows.
        String[] topics = {"HELP_CONTROLS", "HELP_SINGLE_COMPETITION", "HELP_CHAMPIONSHIPS", "HELP_HOTSEAT"};
        for (int i = 0; i < topics.length; i++) {
            p.choose(i);
            p.until("topic " + i, () -> p.menu() instanceof TextWindow, 2000);
            TextWindow window = (TextWindow) p.menu();
            // The window keeps its text as wrapped lines; more than one line and a first line that
            // prefixes the topic text show the whole text was laid out.
            Vector lines = (Vector) Player.field(window, "lines");
            assertTrue(topics[i], lines.size() > 1);
            assertTrue(Player.text(topics[i]).startsWith((String) lines.elementAt(0)));
            // Only a scrollable window is pressed down; a negative scrollOffset shows the text
            // moved up.
            if (((Boolean) Player.field(window, "scrollable")).booleanValue()) {
                p.key(Player.DOWN);
                p.until("the text scrolling", () -> ((Float) Player.field(window, "scrollOffset")).floatValue() < 0, 2000);
            }
            p.key(Player.SOFT2);
            p.until("back to the topics", () -> p.menu() instanceof HelpMenu, 2000);
        }
        p.key(Player.SOFT2);
        p.until("the main menu", () -> p.menu() instanceof MainMenu, 2000);
    }

    @Test
    public void creditsShowTitleVersionAndCredits() {
        Player p = new Player().boot().toMainMenu();
        // Row 4 of the main menu is credits.
        p.choose(4);
        p.until("credits", () -> p.menu() instanceof TextWindow, 2000);
        Vector lines = (Vector) Player.field(p.menu(), "lines");
        assertEquals(Player.text("GAME_TITLE"), lines.elementAt(0));
        // The version line is the GAME_VERSION text with "1.0.0" appended.
        assertEquals(Player.text("GAME_VERSION") + "1.0.0", lines.elementAt(1));
        assertTrue(Player.text("ID_CREDITS_TEXT").startsWith((String) lines.elementAt(2)));
        p.key(Player.SOFT2);
        p.until("the main menu", () -> p.menu() instanceof MainMenu, 2000);
    }

    @Test
    public void quitAsksFirstThenExits() {
        Player p = new Player().boot().toMainMenu();
        // Row 5 is quit; soft key 2 declines the question, then Player.quit confirms it with soft
        // key 1 and waits for the game to end.
        p.choose(5);
        p.until("the quit question", () -> p.menu() instanceof AbortMenu, 2000);
        p.key(Player.SOFT2);
        p.until("the main menu", () -> p.menu() instanceof MainMenu, 2000);
        p.quit();
    }

    @Test
    public void code888UnlocksEveryHillAndJumper() {
        Player p = new Player().boot().toMainMenu();
        // On a fresh boot hill 3 and jumper mode 1 are still locked.
        assertFalse(BestResultsScreen.trackUnlocked[3]);
        assertFalse(BestResultsScreen.modeUnlocked[1]);
        // The chars widen to their key codes, so this types 888 and #.
        p.keys('8', '8', '8', '#');
        // Hill 17 and mode 2 being open are taken as everything unlocked.
        p.until("all unlocked", () -> BestResultsScreen.trackUnlocked[17] && BestResultsScreen.modeUnlocked[2], 2000);
        p.choose(0);
        p.until("game types", () -> p.menu() instanceof GameTypeMenu, 2000);
        p.choose(2);
        p.until("hills", () -> p.menu() instanceof SelectHillMenu, 2000);
        // Column 2 of row 17 in the hill list must hold the very flag image that imageIndexes maps
        // hill 17 to.
        Object flag = Player.field(((ListMenu) p.menu()).column(2).items.elementAt(17), "image");
        assertSame(MainCanvas.flagImages[BestResultsScreen.imageIndexes[17]], flag);
    }
}
