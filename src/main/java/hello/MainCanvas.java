/*
 * Full-screen MIDP canvas kept as one shared instance, holding the game's static images and
 * routing input and painting. loadImages fills the image fields; key and pointer events update
 * Midlet's key state and go to the screen manager. Each paint refreshes the screen size and draws
 * the game, the backdrop, the logo and then the screens. startLoop runs a GameLoop thread on this
 * canvas, and the static helpers read or clear its running flag, give its frame delay and advance
 * the game, screens and backdrop by one frame.
 */
package hello;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainCanvas extends Canvas {

    /**
     * Width of one of the nine slices of windowBackground.png, set by loadImages.
     */
    public static int windowWidth;

    public static int windowHeight;

    public static int smallWindowWidth;

    public static int smallWindowHeight;

    public static Image[] windowFrames = new Image[9];

    public static Image[] smallWindowFrames = new Image[9];

    public static Image logoBackground;

    public static Image[] frameImages = new Image[2];

    public static Image[] jumperImages = new Image[3];

    public static Image[] windImages = new Image[8];

    public static Image cancelIcon;

    public static Image backIcon;

    public static Image okIcon;

    public static Image scrollDown;

    public static Image scrollUp;

    public static Image scrollLeft;

    public static Image scrollRight;

    public static Image optionsArrows;

    public static Image yellowDot;

    public static Image greenDot;

    public static Image lockImage;

    public static Image flagLockImage;

    /**
     * Eighteen slots; loadImages fills indices 0 to 16.
     */
    public static Image flagImages[] = new Image[18];

    public static Image bottomBelt;

    public static Image bottomBeltSmall;

    public static Image topBelt;

    public static Image topBeltSmall;

    public static Image timeBelt;

    private GameLoop loopThread;

    /**
     * Also set by the constructor, so the most recently built canvas is the one getInstance
     * returns.
     */
    private static MainCanvas instance;

    private boolean running;

    private int frameDelay;

    public static MainCanvas getInstance() {
        return instance;
    }

    public static void createInstance() {
        instance = new MainCanvas();
    }

    public static void destroyInstance() {
        // Only clears the running flag that isRunning reports; the thread is not joined or
        // interrupted here.
        if (instance != null && instance.loopThread != null) {
            instance.running = false;
        }
        instance = null;
    }

    public MainCanvas() {
        loopThread = null;
        running = false;

        setFullScreenMode(true);
        frameDelay = 50;
        instance = this;
        getWidth();
        getHeight();
    }

    public final void startLoop() {
        loopThread = new GameLoop(this);
        // Set before start, so the new thread already sees running as true when it begins.
        running = true;
        loopThread.start();
    }

    protected final void pointerPressed(int x, int y) {
        Midlet.getScreenManager().onPointerPressed(x, y);
    }

    protected final void pointerReleased(int x, int y) {
        // Any pointer release clears all key state through Midlet.clearKeys, not just one key.
        Midlet.clearKeys();
    }

    public final void keyPressed(int keyCode) {
        Midlet.setKeyState(getGameAction(keyCode), true);
        Midlet.getScreenManager().keyPressed(keyCode);
        // Screens receive the key before the cheat-key check runs.
        GameScreen.handleCheatKey(keyCode);
    }

    protected final void keyReleased(int key) {
        // The # and * keys are released as the second and first soft key codes; keyPressed passes
        // them through unmapped.
        if (key == KEY_POUND) {
            key = Midlet.softKey2Code;
        }
        if (key == KEY_STAR) {
            key = Midlet.softKey1Code;
        }
        Midlet.setKeyState(getGameAction(key), false);
        Midlet.getScreenManager().keyReleased(key);
    }

    protected final void paint(Graphics g) {
        Midlet.viewWidth = Midlet.canvasWidth = getWidth();
        Midlet.viewHeight = Midlet.canvasHeight = getHeight();
        // Published before render, which is called without a Graphics argument.
        GameScreen.graphics = g;
        Midlet.jumpGame.render();
        Backdrop.track.paint(g);
        if (logoBackground != null) {
            // Anchor 0 is treated as top-left, so the logo is drawn from the canvas origin;
            // screens are drawn after it and stay on top.
            g.drawImage(logoBackground, 0, 0, 0);
        }
        Midlet.getScreenManager().render(g);
    }

    /**
     * Returns false as soon as any required image fails to load, and images assigned before the
     * failure stay set. Only the logo and the wind images are optional, and their failures are
     * ignored.
     */
    public static boolean loadImages() {
        try {
            try {
                logoBackground = Image.createImage("/logoBackgroundEN.png");
            } catch (Exception ll) {
            }
            frameImages[0] = Image.createImage("/misc_frame_01.png");
            frameImages[1] = Image.createImage("/misc_frame_02.png");
            scrollUp = Image.createImage("/scrollUp.png");
            scrollDown = Image.createImage("/scrollDown.png");
            optionsArrows = Image.createImage("/options_arrows.png");
            scrollLeft = Image.createImage("/scroll_left.png");
            scrollRight = Image.createImage("/scroll_right.png");
            Image i = Image.createImage("/windowBackground.png");
            windowFrames = TextImageUtil.splitImage(i, 9, 1);
            // windowWidth and windowHeight give one frame's size, the width being a ninth of the
            // image's.
            windowWidth = i.getWidth() / 9;
            windowHeight = i.getHeight();
            i = Image.createImage("/windowBackgroundSmall.png");
            smallWindowFrames = TextImageUtil.splitImage(i, 9, 1);
            smallWindowWidth = i.getWidth() / 9;
            smallWindowHeight = i.getHeight();
            jumperImages[0] = Image.createImage("/skoczek1.png");
            jumperImages[1] = Image.createImage("/skoczek2.png");
            jumperImages[2] = Image.createImage("/skoczek3.png");
            try {
                // A missing wind image stops the loop; images already loaded keep their slots and
                // later slots stay as they were.
                for (int f = 0; f < 8; f++) {
                    windImages[f] = Image.createImage((new StringBuffer()).append("/wind_").append(f + 1).append(".png").toString());
                }

            } catch (Exception l) {
            }
            bottomBelt = Image.createImage("/bottom_belt.png");
            bottomBeltSmall = Image.createImage("/bottom_belt_small.png");
            topBelt = Image.createImage("/top_belt.png");
            topBeltSmall = Image.createImage("/top_belt_small.png");
            timeBelt = Image.createImage("/time_belt.png");
            lockImage = Image.createImage("/lock.png");
            flagImages[0] = Image.createImage("/countryFlagSZW.png");
            flagImages[1] = Image.createImage("/countryFlagSUI.png");
            flagImages[2] = Image.createImage("/countryFlagPOL.png");
            flagImages[3] = Image.createImage("/countryFlagNOR.png");
            flagImages[4] = Image.createImage("/countryFlagKOR.png");
            flagImages[5] = Image.createImage("/countryFlagKAZ.png");
            flagImages[6] = Image.createImage("/countryFlagJAP.png");
            flagImages[7] = Image.createImage("/countryFlagITA.png");
            flagImages[8] = Image.createImage("/countryFlagGER.png");
            flagImages[9] = Image.createImage("/countryFlagFRA.png");
            flagImages[10] = Image.createImage("/countryFlagFIN.png");
            flagImages[11] = Image.createImage("/countryFlagEUR.png");
            flagImages[12] = Image.createImage("/countryFlagEST.png");
            flagImages[13] = Image.createImage("/countryFlagCZE.png");
            flagImages[14] = Image.createImage("/countryFlagCAN.png");
            flagImages[15] = Image.createImage("/countryFlagBLR.png");
            flagImages[16] = Image.createImage("/countryFlagAUT.png");
            yellowDot = Image.createImage("/yellow_dot.png");
            greenDot = Image.createImage("/green_dot.png");
            flagLockImage = Image.createImage("/flag_lock.png");
            SpeedIcons.loadIcons();
            return true;
        } catch (Exception e) {
            return false;
        }
    }




    static boolean isRunning(MainCanvas s) {
        return s.running;
    }

    static int getFrameDelay(MainCanvas s) {
        return s.frameDelay;
    }

    static void updateFrame(MainCanvas s, float dt) {
        // Passes half of dt times 1000, cut to an int: dt 0.05 gives 25.
        Midlet.jumpGame.updateWaiting((int) (0.5F * dt * 1000F));
        Midlet.getScreenManager().update(dt);
        Backdrop.track.update();
    }

    /**
     * Clears running and returns false whatever b is.
     */
    static boolean setRunning(MainCanvas s, boolean b) {
        s.running = false;
        return false;
    }
}
