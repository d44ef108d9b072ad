/*
 * Holds the game's settings in static fields and offers three of them as rows of a one-column list
 * menu. loadConfig reads the settings from a record in the "Configuration" record store and falls
 * back to application properties through loadSettings when reading fails; saveConfig writes them
 * back in the same field order. Selecting a row, or pressing left or right on it, changes the
 * matching setting, keeps language within the loaded table's range and rebuilds the rows. The
 * rebuild also reloads the text table when the language changed. The back action returns to the
 * main menu, or to the pause menu while a game runs.
 */
package hello;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Options/settings screen. Controls sound, GFX, language and easy mode.
 */
public final class OptionsScreen extends ListMenu {

    public static boolean soundOn;
    public static boolean easyMode;
    public static boolean gfxOn;
    public static int language;
    /**
     * Row positions compared against the cursor; rebuildItems adds sound at 0, graphics at 1 and
     * language at 2.
     */
    private static int soundIndex;
    private static int gfxIndex;
    private static int easyModeIndex;
    private static int languageIndex;
    private static String netResultsUrl;
    private static String netResultsLogin;
    private static String netResultsPassword;
    private static String netResultsCode;
    /**
     * Text keys for language names, indexed by language.
     */
    private static String[] languageKeys;

    public OptionsScreen() {
        this.columns = new Vector();
        this.columns.addElement(new Column(1.0F, 1));
        this.enableText(true);
        this.setCaption(Midlet.texts.getText("ID_OPTIONS"));
        this.rebuildItems();
        this.setIcons(MainCanvas.okIcon, MainCanvas.backIcon);
    }

    /**
     * Loads settings from properties.
     */
    public static void loadSettings() {
        // Property defaults: language 0, sound on, easy mode off, graphics off.
        language = Midlet.getInstance().getIntProperty("Options_Language", 0);
        soundOn = Midlet.getInstance().getBooleanProperty("Options_MusicOnOff", true);
        easyMode = Midlet.getInstance().getBooleanProperty("Options_EasyMode", false);
        gfxOn = Midlet.getInstance().getBooleanProperty("Options_GFXOnOff", false);
        netResultsUrl = Midlet.getInstance().getStringProperty("netResultsURL", "http://localhost:8080/");
        netResultsLogin = Midlet.getInstance().getStringProperty("netResultsLogin", "Anonymous");
        netResultsPassword = Midlet.getInstance().getStringProperty("netResultsPassword", "");
        netResultsCode = Midlet.getInstance().getStringProperty("netResultsCode", "");
    }

    /**
     * Loads config from RecordStore.
     */
    public static boolean loadConfig() {
        RecordStore store = null;

        try {
            store = RecordStore.openRecordStore("Configuration", true);
            store.enumerateRecords(null, null, true);
            DataInputStream input = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            language = input.readInt();
            soundOn = input.readBoolean();
            easyMode = input.readBoolean();
            gfxOn = input.readBoolean();
            netResultsUrl = input.readUTF();
            netResultsLogin = input.readUTF();
            netResultsPassword = input.readUTF();
            netResultsCode = input.readUTF();
        } catch (Exception e) {
            loadSettings();
        }

        try {
            if (store != null) {
                store.closeRecordStore();
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Saves config to RecordStore.
     */
    public static void saveConfig() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(bytes);

        try {
            output.writeInt(language);
            output.writeBoolean(soundOn);
            output.writeBoolean(easyMode);
            output.writeBoolean(gfxOn);
            output.writeUTF(netResultsUrl);
            output.writeUTF(netResultsLogin);
            output.writeUTF(netResultsPassword);
            output.writeUTF(netResultsCode);
        } catch (IOException e) {
        }

        byte[] data = bytes.toByteArray();

        try {
            RecordStore store = RecordStore.openRecordStore("Configuration", true);
            try {
                if (store.getNumRecords() != 0) {
                    store.setRecord(1, data, 0, data.length);
                } else {
                    store.addRecord(data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
        }

    }

    private void addMenuItem(String text) {
        this.addItem(new TextItem(text), 0);
    }

    /**
     * Clears and re-adds the rows. When language differs from the table currently loaded, it first
     * loads the text table for that language and refreshes caption and icons, so they appear in
     * the new language. If the background image fails to load, the old one stays.
     */
    private void rebuildItems() {
        this.clearItems();
        if (language != StringTable.currentLanguage) {
            Midlet.texts = StringTable.load("/gameTexts.EEE", language);
            this.setCaption(Midlet.texts.getText("ID_OPTIONS"));
            this.setIcons(MainCanvas.okIcon, MainCanvas.backIcon);

            try {
                MainCanvas.logoBackground = Image.createImage("/logoBackgroundEN.png");
            } catch (Exception e) {
            }
        }

        if (soundOn) {
            this.addMenuItem(Midlet.texts.getText("OPTIONS_SOUND_ON"));
        } else {
            this.addMenuItem(Midlet.texts.getText("OPTIONS_SOUND_OFF"));
        }

        if (gfxOn) {
            this.addMenuItem(Midlet.texts.getText("OPTIONS_GFX_ON"));
        } else {
            this.addMenuItem(Midlet.texts.getText("OPTIONS_GFX_OFF"));
        }

        // The language row joins the label with the language's name, looked up through
        // languageKeys.
        this.addMenuItem(Midlet.texts.getText("ID_LANGUAGE") + Midlet.texts.getText(languageKeys[language]));
    }

    public final void onCursorMoved() {
    }

    /**
     * Toggles the setting on the given row. Toggling sound also stops or starts the menu music,
     * and the language row advances only when Midlet.multilanguage is set. Past the last language
     * it wraps: with 5 languages, 4 becomes 5 and then 0.
     */
    public final void onSelect(int index) {
        if (index == soundIndex) {
            soundOn = !soundOn;
            if (!soundOn) {
                Midlet.getInstance().stopMidi();
            } else {
                Midlet.getInstance().playMidi(Midlet.menuMusicPath);
            }
        } else if (index == gfxIndex) {
            gfxOn = !gfxOn;
        } else if (index == easyModeIndex) {
            easyMode = !easyMode;
        } else if (index == languageIndex && Midlet.multilanguage) {
            ++language;
        }

        if (language < 0) {
            language = Midlet.texts.getLanguageCount();
        }

        if (language >= Midlet.texts.getLanguageCount()) {
            language = 0;
        }

        this.rebuildItems();
    }

    /**
     * Handles ListMenu event.
     */
    public final void onEvent(int event) {
        // RIGHT turns a setting on and LEFT turns it off rather than toggling; on the language row
        // they step forward and back. Music starts only when sound goes from off to on.
        if (event == Canvas.RIGHT) {
            if (this.cursor == soundIndex) {
                if (!soundOn) {
                    soundOn = true;
                    Midlet.getInstance().playMidi(Midlet.menuMusicPath);
                }
            } else if (this.cursor == gfxIndex) {
                gfxOn = true;
            } else if (this.cursor == easyModeIndex) {
                easyMode = true;
            } else if (this.cursor == languageIndex && Midlet.multilanguage) {
                ++language;
            }
        } else if (event == Canvas.LEFT) {
            if (this.cursor == soundIndex) {
                if (soundOn) {
                    Midlet.getInstance().stopMidi();
                    soundOn = false;
                }
            } else if (this.cursor == gfxIndex) {
                gfxOn = false;
            } else if (this.cursor == easyModeIndex) {
                easyMode = false;
            } else if (this.cursor == languageIndex && Midlet.multilanguage) {
                --language;
            }
        }

        if (!soundOn) {
            Midlet.getInstance().stopMidi();
        }

        // Wraps both ways: from 0, LEFT gives -1 and then count - 1; from the last index, RIGHT
        // gives count and then 0.
        if (language < 0) {
            language = Midlet.texts.getLanguageCount() - 1;
        }

        if (language >= Midlet.texts.getLanguageCount()) {
            language = 0;
        }

        this.rebuildItems();
    }

    protected final void onAction() {
        if (!Midlet.getInstance().isRunning()) {
            ListMenu menu = new MainMenu();
            Midlet.getScreenManager().setScreen(menu);
            menu.layout();
        } else {
            Midlet.getScreenManager().setScreen(new PauseMenu());
        }

    }

    protected final void onActivate() {
        this.onSelect(this.cursor);
    }

    static {
        soundOn = true;
        easyMode = false;
        gfxOn = true;
        language = 0;
        soundIndex = 0;
        gfxIndex = 1;
        easyModeIndex = 3;
        languageIndex = 2;
        netResultsUrl = new String();
        netResultsLogin = new String();
        netResultsPassword = new String();
        netResultsCode = new String();
        languageKeys = new String[]{"ID_LANGUAGE_ENGLISH", "ID_LANGUAGE_GERMAN", "ID_LANGUAGE_FRENCH", "ID_LANGUAGE_SPANISH", "ID_LANGUAGE_ITALIAN"};
    }

}
