/*
 * Turns sound, graphics and German on in the options screen, checks the texts switch at once, then
 * quits and restarts the game in the same host and checks the settings and language come back.
 * Player keeps the record stores in memory, so the restart reads what the quit left behind.
 */
package hello;

import static org.junit.Assert.*;

import org.junit.Test;

public class OptionsTest {

    @Test
    public void soundGraphicsAndLanguageKeptAcrossARestart() {
        Player p = new Player().boot().toMainMenu();
        // toMainMenu answers the sound question with soft key 2, so sound starts off.
        assertFalse(OptionsScreen.soundOn);
        assertFalse(OptionsScreen.gfxOn);
        p.choose(2);
        p.until("options", () -> p.menu() instanceof OptionsScreen, 2000);
        ListMenu options = (ListMenu) p.menu();
        assertEquals(Player.text("OPTIONS_SOUND_OFF"), Player.rows(options).elementAt(0));

        p.key(Player.FIRE);
        p.until("sound on", () -> Player.rows(options).indexOf(Player.text("OPTIONS_SOUND_ON")) == 0, 2000);
        assertTrue(OptionsScreen.soundOn);
        p.key(Player.DOWN);
        // On row 1, right turns graphics on.
        p.key(Player.RIGHT);
        p.until("graphics on", () -> OptionsScreen.gfxOn, 2000);
        p.key(Player.DOWN);
        p.key(Player.FIRE);
        // Fire on row 2 changes the language; the options caption and rows switch to German while
        // still on screen.
        p.until("German", () -> Player.rows(options).indexOf("Sprache: Deutsch") == 2, 2000);
        assertEquals("Optionen", Player.field(options, "caption"));
        assertEquals("Ton: an", Player.rows(options).elementAt(0));
        p.key(Player.SOFT2);
        p.until("the main menu in German", () -> p.menu() instanceof MainMenu
                && "Hauptmen\u00fc".equals(Player.field(p.menu(), "caption")), 2000);

        p.quit();
        // The statics are reset so that the asserts after the restart pass only if the settings
        // are read back from storage.
        OptionsScreen.language = 0;
        OptionsScreen.gfxOn = false;

        p.restart();
        // The sound question is asked again, and its text must now be German.
        p.until("the sound question in German", () -> p.current() instanceof ChoiceScreen, 5000);
        assertEquals(1, OptionsScreen.language);
        assertTrue(OptionsScreen.gfxOn);
        assertEquals("Ton einschalten?", Player.text("SPLASH_ENABLESOUND"));
    }
}
