/*
 * Boots the game, sees the splash canvas, answers the sound question with soft key 2 and checks
 * that sound stays off and the main menu's first row is the start text.
 */
package hello;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashSoundQuestionLoadingAndMainMenu() {
        Player p = new Player().boot();
        Player.until("the splash", () -> p.current() instanceof SplashCanvas, 2000);
        p.toMainMenu();
        assertFalse(OptionsScreen.soundOn);
        assertEquals(Player.text("ID_START"), Player.rows((ListMenu) p.menu()).elementAt(0));
    }
}
