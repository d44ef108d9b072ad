/*
 * Pauses a training jump in each of its phases, by soft key 2, by the pointer and by the host
 * pausing the midlet, and checks the pause menu's help, options and leave entries. It also checks
 * that destroying the midlet stores the records and ends the loop, and that typed codes show debug
 * displays. startTraining sets the shared field p that every helper and test uses, and
 * pauseAndResume waits for a phase, pauses, resumes and checks the phase did not move on.
 */
package hello;

import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest {

    /**
     * Set by startTraining at the start of each test.
     */
    private Player p;

    /** Soft key 2 pauses; soft key 2 in the pause menu resumes the same phase. */
    private void pauseAndResume(String phase, BooleanSupplier inPhase) {
        // Up to 15000 ms, since the later phases arrive only as the jump runs.
        p.until(phase, inPhase, 15000);
        p.key(Player.SOFT2);
        p.until("the pause menu in " + phase, () -> p.menu() instanceof PauseMenu, 2000);
        // The game canvas itself must report paused, not only show the menu.
        assertTrue(Midlet.getGameCanvas().isPaused());
        p.key(Player.SOFT2);
        p.until("the game again in " + phase, () -> !Midlet.getGameCanvas().isPaused() && p.menu() == null, 2000);
        // Still in the same phase after resuming, so the pause held the jump where it was.
        assertTrue(phase, inPhase.getAsBoolean());
    }

    private void startTraining() {
        p = new Player().boot().toMainMenu();
        // Game type row 2 (training), hill 0.
        p.startOnHill(2, 0);
        p.untilInGame();
    }

    @Test
    public void softKeyTwoPausesEachPhase() {
        startTraining();
        pauseAndResume("the intro", () -> p.gameScreen() instanceof GameTypeScreen);
        // Fire leaves the intro for the countdown, and the next fire starts the in-run.
        p.key(Player.FIRE);
        pauseAndResume("the countdown", () -> p.scene() instanceof CountdownTask);
        p.key(Player.FIRE);
        pauseAndResume("the in-run", () -> p.scene() instanceof JumperScreen);
        // No take-off key is pressed, so the jump runs on by itself through flight, landing and
        // result while each phase is caught and paused.
        pauseAndResume("the flight", () -> p.scene() instanceof SteeringControl);
        pauseAndResume("the landing", () -> p.scene() instanceof FlightScreen);
        pauseAndResume("the result", () -> p.gameScreen() instanceof HudScreen);
        // Soft key 1 moves from the result to the results table.
        p.key(Player.SOFT1);
        pauseAndResume("the results table", () -> p.gameScreen() instanceof JumpSimScreen);
        GameScreen canvas = Midlet.getGameCanvas();
        // The bottom-right corner pauses the game like soft key 2.
        p.pointer(canvas.getWidth() - 5, canvas.getHeight() - 5);
        p.until("the pointer's bottom-right corner pausing", () -> p.menu() instanceof PauseMenu, 2000);
    }

    @Test
    public void hostPauseThenHelpOptionsAndBackToTheMainMenu() throws Exception {
        startTraining();
        p.until("the intro", () -> p.gameScreen() instanceof GameTypeScreen, 5000);
        // A host pause followed by a start must bring up the pause menu.
        MIDletBridge.getMIDletAccess(p.midlet).pauseApp();
        MIDletBridge.getMIDletAccess(p.midlet).startApp();
        p.until("the pause menu", () -> p.menu() instanceof PauseMenu, 2000);

        // Pause menu rows: 1 help, 2 options, 3 leave to the main menu.
        p.choose(1);
        p.until("help", () -> p.menu() instanceof HelpMenu, 2000);
        p.key(Player.SOFT2);
        p.until("the pause menu after help", () -> p.menu() instanceof PauseMenu, 2000);
        p.choose(2);
        p.until("options", () -> p.menu() instanceof OptionsScreen, 2000);
        p.key(Player.SOFT2);
        p.until("the pause menu after options", () -> p.menu() instanceof PauseMenu, 2000);

        p.choose(3);
        p.until("leave the game?", () -> p.menu() instanceof AbortGameDialog, 2000);
        // Soft key 2 declines leaving; leaveGame then confirms with soft key 1, after which no
        // saved game may remain.
        p.key(Player.SOFT2);
        p.until("the pause menu again", () -> p.menu() instanceof PauseMenu, 2000);
        p.leaveGame();
        assertFalse(GameScreen.hasSavedGame());
    }

    @Test
    public void hostDestroyingTheMidletInTheGameSavesTheRecordsAndEndsTheLoop() throws Exception {
        startTraining();
        p.until("the intro", () -> p.gameScreen() instanceof GameTypeScreen, 5000);
        // A record is set in memory only; destroyApp must store it, because the value is zeroed
        // and reloaded before the assert.
        BestResultsScreen.bestDistances[0] = 123.5F;
        MIDletBridge.getMIDletAccess(p.midlet).destroyApp(true);
        assertFalse("the game loop ended", p.midlet.isRunning());
        BestResultsScreen.bestDistances[0] = 0.0F;
        BestResultsScreen.loadResults();
        assertEquals(123.5F, BestResultsScreen.bestDistances[0], 0.0F);
    }

    @Test
    public void codesInTheGameShowFrameRateAndMemory() {
        startTraining();
        p.until("the intro", () -> p.gameScreen() instanceof GameTypeScreen, 5000);
        // 99*999# turns on the frame rate display.
        p.keys('9', '9', '*', '9', '9', '9', '#');
        p.until("the frame rate shown", () -> Boolean.TRUE.equals(Player.field(GameScreen.class, null, "showFpsDebug")), 2000);
        // The closing # also acts as soft key 2, so it pauses the game; the next # resumes it.
        p.until("# pausing as soft key 2", () -> p.menu() instanceof PauseMenu, 2000);
        p.keys('7', '7', '7', '#');
        p.until("the memory bar shown", () -> Boolean.TRUE.equals(Player.field(GameScreen.class, null, "showMemoryBar")), 2000);
        p.until("# resuming as soft key 2", () -> p.menu() == null, 2000);
        p.keys('2', '2', '2', '#');
        // Checked without waiting, since keys already sleeps 60 ms after each key.
        assertTrue(GameScreen.cheatFlag222);
    }
}
