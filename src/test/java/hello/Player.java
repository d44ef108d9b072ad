package hello;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Plays the game the way a player does: boots hello.Midlet under MicroEmulator's Headless device and
 * presses its keys; reads what the screens show.
 */
final class Player {

    /**
     * Device key codes passed straight to keyPressed. They are negative, so they never clash with
     * the digit, '*' and '#' codes that keys() sends as chars.
     */
    static final int SOFT1 = -6;
    static final int SOFT2 = -7;
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;
    static final int FIRE = -5;

    Midlet midlet;

    /**
     * Each test boots a new host; a game still running from an earlier test is left first.
     */
    Player boot() {
        if (Midlet.getInstance() != null && Midlet.getInstance().isRunning()) {
            // an earlier test's game: leave it the game's own way, so that its loop ends before the host restarts
            Midlet.getInstance().showMenu();
        }
        // Record stores are kept in memory. The system class loader makes the game's classes the
        // ones whose statics the tests read and set.
        Headless.main(new String[]{"--appclassloader", "system", "--rms", "memory", "hello.Midlet"});
        midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
        return this;
    }

    /** Starts the game again in the same host, with the same record stores. */
    Player restart() {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
        return this;
    }

    /** From the splash through the sound question (sound off) to the main menu. */
    Player toMainMenu() {
        // SOFT2 answers "no" to sound. The game counts as at the main menu only once MainCanvas is
        // also the shown displayable, so loading gets 10 s.
        until("the sound question", () -> current() instanceof ChoiceScreen, 5000);
        key(SOFT2);
        until("the main menu", () -> menu() instanceof MainMenu && current() == MainCanvas.getInstance(), 10000);
        return this;
    }

    /**
     * Jumps from the hill's intro: starts the countdown and the in-run, presses fire just before the edge
     * (when takeoff is true), keeps the balance and presses fire all through the flight, then waits for the result.
     */
    void jump(boolean takeoff) {
        // A later round may skip the intro and go straight to the scene.
        until("the hill's intro", () -> gameScreen() instanceof GameTypeScreen || gameScreen() instanceof SceneManager, 5000);
        if (gameScreen() instanceof GameTypeScreen) {
            key(FIRE);
        }
        until("the countdown", () -> scene() instanceof CountdownTask, 5000);
        key(FIRE);
        until("the in-run", () -> scene() instanceof JumperScreen, 5000);
        if (takeoff) {
            // FIRE goes at speed 105. It also goes if the in-run has already ended, so a run that
            // never gets that fast does not hang the wait.
            until("speed near the edge", () -> Midlet.jumpGame.getSpeed() >= 105.0F || !(scene() instanceof JumperScreen), 15000);
            key(FIRE);
        }
        until("the flight", () -> scene() instanceof SteeringControl, 15000);
        int held = 0;
        while (scene() instanceof SteeringControl) {
            Object control = scene();
            // Steers against the angle: a negative steerAngle holds RIGHT, otherwise LEFT.
            int side = ((Float) field(control, "steerAngle")).floatValue() < 0 ? RIGHT : LEFT;
            // Only one direction is ever held: the old one is released before the new one is
            // pressed.
            if (side != held) {
                if (held != 0) {
                    release(held);
                }
                press(side);
                held = side;
            }
            key(FIRE);
            pause(30);
        }
        // held is still 0 if the flight ended before the first pass.
        release(held);
        until("the result", () -> gameScreen() instanceof HudScreen, 20000);
    }

    /** Main menu: Start, then the game type's row. */
    void startType(int row) {
        choose(0);
        until("game types", () -> menu() instanceof GameTypeMenu, 2000);
        choose(row);
    }

    /** Main menu: Start, the game type's row, then the hill. */
    void startOnHill(int typeRow, int hill) {
        startType(typeRow);
        until("hills", () -> menu() instanceof SelectHillMenu, 2000);
        choose(hill);
    }

    /** Main menu: Quit, confirmed; the game exits. */
    void quit() {
        choose(5);
        until("the quit question", () -> menu() instanceof AbortMenu, 2000);
        key(SOFT1);
        until("the game gone", () -> Midlet.getInstance() == null, 2000);
    }

    /** Pause menu: Main menu, confirmed; back in the main menu. */
    void leaveGame() {
        choose(3);
        until("leave the game?", () -> menu() instanceof AbortGameDialog, 2000);
        key(SOFT1);
        until("the main menu", () -> menu() instanceof MainMenu && current() == MainCanvas.getInstance(), 5000);
    }

    void untilInGame() {
        until("the game shown", () -> current() == Midlet.getGameCanvas() && Midlet.getGameCanvas().isShown(), 5000);
    }

    /** The rows of the results table, first column. */
    Vector table() {
        return rows((ListMenu) field(gameScreen(), "resultsMenu"));
    }

    Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /**
     * Null while the game plays with no menu over it.
     */
    Widget menu() {
        return Midlet.getScreenManager().getCurrentScreen();
    }

    Screen gameScreen() {
        GameScreen canvas = Midlet.getGameCanvas();
        // Null before the game canvas exists, so callers' instanceof checks just fail.
        return canvas == null ? null : (Screen) field(canvas, "currentScreen");
    }

    Updatable scene() {
        Screen s = gameScreen();
        // Null outside a SceneManager, for the same reason.
        return s instanceof SceneManager ? (Updatable) field(s, "scene") : null;
    }

    void key(int code) {
        press(code);
        release(code);
    }

    void press(int code) {
        access().keyPressed(code);
    }

    void release(int code) {
        access().keyReleased(code);
    }

    void keys(int... codes) {
        for (int i = 0; i < codes.length; i++) {
            key(codes[i]);
            // Without a gap the game could miss keys of a code sequence.
            pause(60);
        }
    }

    void pointer(int x, int y) {
        access().pointerPressed(x, y);
        access().pointerReleased(x, y);
    }

    /** Chooses the row of a list menu by moving the cursor down from the top and pressing fire. */
    void choose(int row) {
        // Assumes the cursor starts on the top row, so the number of DOWN presses equals the row.
        ListMenu list = (ListMenu) menu();
        for (int i = 0; i < row; i++) {
            key(DOWN);
        }
        // Waits for the cursor to arrive so that FIRE is not taken on an earlier row.
        until("the cursor on row " + row, () -> list.cursor == row, 2000);
        key(FIRE);
    }

    /** The texts of a list menu's rows, first column. */
    static Vector rows(ListMenu list) {
        Vector texts = new Vector();
        Vector items = list.column(0).items;
        for (int i = 0; i < items.size(); i++) {
            texts.addElement(field(items.elementAt(i), "text"));
        }
        return texts;
    }

    static String text(String key) {
        return Midlet.texts.getText(key);
    }

    private DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static Object field(Object owner, String name) {
        return field(owner.getClass(), owner, name);
    }

    /** A field the screens keep to themselves (a static one when owner is null). */
    static Object field(Class type, Object owner, String name) {
        try {
            // getDeclaredField sees only a class's own fields, so the search walks up the
            // superclasses. A null owner reads a static field.
            for (Class c = type; c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(owner);
                } catch (NoSuchFieldException e) {
                }
            }
            // No class in the chain declares the name.
            throw new IllegalArgumentException(name);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void until(String what, BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition is tested before the deadline, so one already true returns at once.
        // Polling is every 20 ms, and a timeout fails the test with the awaited name.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            pause(20);
        }
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
