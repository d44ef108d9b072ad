/*
 * A full-screen canvas that owns the race session, the backdrop and the current in-race Screen,
 * and drives them from two paths. Key and pointer callbacks record input in the shared Midlet key
 * state and in a static queue, and update later drains that queue into the current screen before
 * advancing the backdrop and the screen. paint draws the jump game, backdrop, current screen and
 * then the screen-manager overlay, with optional debug overlays toggled by typed three-digit
 * codes. Static helpers check, save and delete the "GameState" record store.
 */
package hello;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

public final class GameScreen extends Canvas {
    private boolean paused;
    /**
     * Starts true, is cleared by the first paint, and afterwards makes showNotify open the pause
     * menu.
     */
    public boolean needsClear;
    public static Random random;
    public boolean hasWind;
    public int windSpeed;
    public int windType;
    /**
     * FIFO of TextImageUtil key events shared by all instances, filled by the key callbacks and
     * emptied only by update.
     */
    private static Vector pendingInputs;
    private Screen currentScreen;
    private Backdrop backdrop;
    public RaceController gameData;
    private int level;
    private long lastFrameTime;
    private long frameCounter;
    private long fpsSum;
    private long fpsDisplay;
    public static Graphics graphics;
    /**
     * Digits typed so far as a decimal number, for example keys 7,7,7 give 777; cheatDigitCount
     * says how many of its three places are filled.
     */
    private static int cheatCode;
    private static int cheatDigitCount;
    private static boolean showFpsDebug;
    private static boolean showMemoryBar;
    private static boolean cheatFlag100;
    private static boolean cheatFlag101;
    private static boolean cheatFlag102;
    private static boolean cheatFlag103;
    private static boolean cheatFlag104;
    private static boolean cheatFlag666;
    private static boolean cheatFlag555;
    public static boolean cheatFlag222;

    public GameScreen(int levelIndex) {
        this.paused = false;
        this.needsClear = true;
        this.hasWind = false;
        this.windSpeed = 0;
        this.windType = 0;
        this.currentScreen = null;
        this.backdrop = null;
        this.lastFrameTime = 0L;
        this.frameCounter = 0L;
        this.fpsSum = 0L;
        this.fpsDisplay = 0L;
        this.gameData = new RaceController();
        // nextInt(100) > 5 holds for 94 of the 100 values, windSpeed falls in -15..4, and windType
        // in 0..2.
        this.hasWind = random.nextInt(100) > 5;
        this.windSpeed = random.nextInt(20) - 15;
        this.windType = random.nextInt(3);
        int levelAdjusted = levelIndex;
        // A level of -1 resumes the stored session and takes the level from its season mode.
        if (levelIndex == -1) {
            this.gameData.session = GameState.load();
            levelAdjusted = this.gameData.session.season.mode;
        }
        this.level = levelAdjusted;
        // Levels cycle through three hill files, for example level 4 gives 1 + 4 % 3 = 2 and loads
        // "/skocznia2.lrs".
        Midlet.jumpGame.loadTrack("/skocznia" + (1 + levelAdjusted % 3) + ".lrs");
        Midlet.jumpGame.reset();
        this.setFullScreenMode(true);
        try {
            this.backdrop = new Backdrop();
            TrackSelector.trackIndex = levelAdjusted;
            this.backdrop.reset(levelAdjusted);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Changes level without reloading the hill file, then clears the screen-manager overlay.
     */
    public final void loadLevel(int level) {
        this.level = level;
        try {
            TrackSelector.trackIndex = level;
            this.backdrop.reset(level);
            Midlet.getScreenManager().setScreen(null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void pause() {
        this.paused = true;
    }

    public final void resume() {
        this.paused = false;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final void restartLevel() {
        this.setScreen(new GameTypeScreen(this.level));
    }

    public final void showIntro() {
        this.setScreen(new GameTypeScreen());
    }

    public static Graphics getGraphics() {
        return graphics;
    }

    protected final void paint(Graphics g) {
        Midlet.viewWidth = Midlet.canvasWidth = this.getWidth();
        Midlet.viewHeight = Midlet.canvasHeight = this.getHeight();
        // Frame rate statistics for the debug overlay
        if (this.lastFrameTime > 0L) {
            long now = System.currentTimeMillis();
            long elapsed = now - this.lastFrameTime;
            this.lastFrameTime = now;
            // A zero interval (two frames in the same millisecond) keeps the previous rate instead
            // of dividing by zero; for example a 40 ms interval gives 25.
            if (elapsed != 0L) {
                this.fpsDisplay = 1000L / elapsed;
            }
            this.fpsSum += this.fpsDisplay;
        } else {
            this.lastFrameTime = System.currentTimeMillis();
        }
        ++this.frameCounter;
        try {
            // Clear the whole screen on the first frame
            if (this.needsClear) {
                // Clearing the flag here also arms showNotify, so a later return to this canvas
                // pauses the game.
                this.needsClear = false;
                g.setColor(-15724528);
                g.fillRect(0, 0, this.getWidth(), this.getHeight());
            }
            graphics = g;
            Midlet.jumpGame.render();
            if (this.backdrop != null) {
                Backdrop.paint(g);
            }
            if (this.currentScreen != null) {
                this.currentScreen.onPaint(g);
            }
            // The screen manager draws after the in-race screen, so menus appear on top.
            Midlet.getScreenManager().render(g);
            if (showFpsDebug) {
                g.setColor(16740464);
                g.drawString("Curr: " + this.fpsDisplay, 0, 80, 0);
                // frameCounter is incremented before this point, so the average never divides by
                // zero.
                g.drawString("Avg: " + this.fpsSum / this.frameCounter, 0, 95, 0);
            }
            if (showMemoryBar) {
                // Fraction of the heap in use, for example 300 KB free of 1200 KB gives 0.75 and a
                // bar three quarters of the width.
                float usedRatio = 1.0F - (float) (Runtime.getRuntime().freeMemory() / 1024L)
                        / (Runtime.getRuntime().totalMemory() / 1024L);
                int barWidth = (int) (usedRatio * this.getWidth());
                g.setColor(4255808);
                g.fillRect(0, 0, this.getWidth(), 8);
                g.setColor(16728128);
                g.fillRect(0, 0, barWidth, 8);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any rendering failure replaces the canvas with a text box showing the exception.
            TextBox tb = new TextBox("Main thread " + "Exception", ex.toString(), 2000, 0);
            Display.getDisplay(Midlet.getInstance()).setCurrent(tb);
        }
    }

    /**
     * Called when the canvas becomes visible again; the game is paused and the pause menu shown,
     * except before the first frame.
     */
    protected final void showNotify() {
        if (!this.needsClear) {
            showMenu();
        }
    }

    /**
     * The outgoing screen gets onExit before the new one gets onEnter; screen must not be null.
     */
    public final void setScreen(Screen screen) {
        if (this.currentScreen != null) {
            this.currentScreen.onExit();
        }
        screen.onEnter();
        this.currentScreen = screen;
    }

    public final void keyReleased(int key) {
        // '#' and '*' are mapped to the right and left soft keys before any routing.
        if (key == KEY_POUND) {
            key = Midlet.softKey2Code;
        }
        if (key == KEY_STAR) {
            key = Midlet.softKey1Code;
        }
        // While an overlay screen is open it alone gets the release; the key state and the queue
        // are left untouched.
        if (Midlet.getScreenManager().getCurrentScreen() != null) {
            Midlet.getScreenManager().keyReleased(key);
            return;
        }
        Midlet.setKeyState(this.getGameAction(key), false);
        this.enqueueInput(key, false);
    }

    /**
     * Presses reach every consumer at once: the overlay, the key state, the queue and the code
     * entry.
     */
    public final void keyPressed(int key) {
        Midlet.getScreenManager().keyPressed(key);
        Midlet.setKeyState(this.getGameAction(key), true);
        this.enqueueInput(key, true);
        handleCheatKey(key);
    }

    protected final void pointerPressed(int x, int y) {
        int screenW = this.getWidth();
        int screenH = this.getHeight();
        // The bottom 16 pixels act as soft keys: on a 240-wide screen x above 180 fires soft key
        // 2, x below 60 fires soft key 1, and the middle does nothing.
        if (y > screenH - 16) {
            if (x > 3 * (screenW / 4)) {
                this.currentScreen.onAction(Midlet.softKey2Code);
            } else if (x < screenW / 4) {
                this.currentScreen.onAction(Midlet.softKey1Code);
            }
            return;
        }
        // Elsewhere the top and bottom quarters count as up and down, and the left and right
        // quarters of the middle band as left and right.
        if (y < screenH / 4) {
            Midlet.setKeyState(UP, true);
        } else if (y > 3 * (screenH / 4)) {
            Midlet.setKeyState(DOWN, true);
        } else if (x < screenW / 4) {
            Midlet.setKeyState(LEFT, true);
        } else if (x > 3 * (screenW / 4)) {
            Midlet.setKeyState(RIGHT, true);
        }
    }

    protected final void pointerReleased(int x, int y) {
        // Any release clears all held directions, not just the one the press set.
        Midlet.clearKeys();
    }

    // Three digits build a code, '#' toggles the matching option, '*' resets the code
    public static void handleCheatKey(int key) {
        switch (key) {
            case Canvas.KEY_STAR:
                cheatCode = 0;
                cheatDigitCount = 0;
                break;
            case Canvas.KEY_POUND:
                // Only the listed codes act, each option toggling; the code is kept after '#', so
                // pressing '#' again toggles the same option back.
                switch (cheatCode) {
                    case 999 -> showFpsDebug = !showFpsDebug;
                    case 666 -> cheatFlag666 = !cheatFlag666;
                    case 777 -> showMemoryBar = !showMemoryBar;
                    case 555 -> cheatFlag555 = !cheatFlag555;
                    case 222 -> cheatFlag222 = !cheatFlag222;
                    // Sets all 18 track flags and 3 mode flags to unlocked; it does not toggle
                    // them.
                    case 888 -> {
                        for (int j = 0; j < 18; ++j) {
                            BestResultsScreen.trackUnlocked[j] = true;
                        }
                        for (int j = 0; j < 3; ++j) {
                            BestResultsScreen.modeUnlocked[j] = true;
                        }
                    }
                    case 100 -> cheatFlag100 = !cheatFlag100;
                    case 101 -> cheatFlag101 = !cheatFlag101;
                    case 102 -> cheatFlag102 = !cheatFlag102;
                    case 103 -> cheatFlag103 = !cheatFlag103;
                    case 104 -> cheatFlag104 = !cheatFlag104;
                }
                break;
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                // Key codes 48 to 57 are the '0' to '9' keys; a fourth digit starts a new code, so
                // 1,2,3,4 leaves 400.
                int number = key - 48;
                if (cheatDigitCount == 3) {
                    cheatCode = 0;
                    cheatDigitCount = 0;
                }
                if (cheatDigitCount == 0) {
                    cheatCode += number * 100;
                }
                if (cheatDigitCount == 1) {
                    cheatCode += number * 10;
                }
                if (cheatDigitCount == 2) {
                    cheatCode += number;
                }
                ++cheatDigitCount;
                break;
        }
    }

    private void enqueueInput(int keyCode, boolean pressed) {
        pendingInputs.addElement(new TextImageUtil(keyCode, pressed));
    }

    /**
     * Returns false and keeps queued input while paused; otherwise drains the queue in arrival
     * order, then advances the backdrop and the current screen.
     */
    public final boolean update(float dt) {
        if (this.paused) {
            return false;
        }
        while (pendingInputs.size() > 0) {
            TextImageUtil input = (TextImageUtil) pendingInputs.elementAt(0);
            pendingInputs.removeElementAt(0);
            // Releases become onAction and presses onKeyPressed; with no current screen, events
            // are still removed and so discarded.
            if (!input.pressed) {
                if (this.currentScreen != null) {
                    this.currentScreen.onAction(input.keyCode);
                    continue;
                }
                continue;
            }
            if (this.currentScreen != null) {
                this.currentScreen.onKeyPressed(input.keyCode);
            }
        }
        if (this.backdrop != null) {
            Backdrop.update(dt);
        }
        if (this.currentScreen != null) {
            this.currentScreen.onUpdate(dt);
        }
        return true;
    }

    /**
     * Pauses the running canvas and shows the pause menu as an overlay.
     */
    public static void showMenu() {
        GameScreen canvas = Midlet.getGameCanvas();
        canvas.paused = true;
        Midlet.getScreenManager().setScreen(new PauseMenu());
    }

    public static void clearState() {
        try {
            // Stores the current session; any failure, such as a missing session, is silently
            // ignored.
            Midlet.getGameCanvas().gameData.session.save();
        } catch (Exception ex) {
        }
    }

    public static boolean hasSavedGame() {
        boolean hasSave = false;
        try {
            // Opens without creating the store, so a missing store throws and the result stays
            // false; the result is true only if at least one record exists.
            RecordStore rs = RecordStore.openRecordStore("GameState", false);
            if (rs != null && rs.getNumRecords() != 0) {
                hasSave = true;
            }
            rs.closeRecordStore();
        } catch (Exception ex) {
        }
        return hasSave;
    }

    public static void deleteSavedGame() {
        try {
            // A failed delete, including when no store exists, is ignored.
            RecordStore.deleteRecordStore("GameState");
        } catch (Exception ex) {
        }
    }

    static {
        random = new Random();
        pendingInputs = new Vector();
        cheatDigitCount = 0;
        showFpsDebug = false;
        showMemoryBar = false;
        // Options 100, 101, 102 and 104 start enabled, so their codes first turn them off.
        cheatFlag100 = true;
        cheatFlag101 = true;
        cheatFlag102 = true;
        cheatFlag103 = false;
        cheatFlag104 = true;
        cheatFlag666 = false;
        cheatFlag555 = false;
        cheatFlag222 = false;
    }
}
