/*
 * Shows the game title on black until a key press or a two-second timer thread, whichever comes
 * first, calls finish.
 */
package hello;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The first screen: the game's title, until a key is pressed or a short time has passed.
 */
public final class SplashCanvas extends Canvas implements Runnable {

    private boolean finished = false;

    public SplashCanvas() {
        setFullScreenMode(true);
        new Thread(this).start();
    }

    public final void run() {
        try {
            Thread.sleep(2000L);
        } catch (Exception e) {
        }
        finish();
    }

    /**
     * Synchronized on the finished flag, so the timer thread and a key press together open the
     * title screen only once; later calls do nothing.
     */
    private synchronized void finish() {
        if (!finished) {
            finished = true;
            Midlet.getInstance().showTitleScreen();
        }
    }

    protected final void keyPressed(int keyCode) {
        finish();
    }

    protected final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        Widget.drawText(g, Midlet.texts.getText("GAME_TITLE"), getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
    }
}
