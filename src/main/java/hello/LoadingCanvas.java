/*
 * Shows a full-screen splash: a background fill, an optional centred image and a message, redrawn
 * every 70 ms by a RepaintThread that the constructor starts. The thread reads the running flag
 * and frame delay through the static accessors and ends once stop() clears the flag or a repaint
 * throws; painted becomes true after each paint.
 */
package hello;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Custom loading screen canvas.
 */
public final class LoadingCanvas extends Canvas {

    public static int currentId = -1;
    public Image image;
    private int backgroundColor;
    private String message;
    private int frameDelay;
    public boolean painted = false;
    private RepaintThread thread = null;
    private boolean running = false;

    public LoadingCanvas(String imagePath, int bgColor, String message) {
        this.backgroundColor = bgColor;
        this.message = message;
        this.frameDelay = 70;
        this.setFullScreenMode(true);

        // A missing path or failed load leaves image null, and paint then centres the message
        // alone.
        try {
            if (imagePath != null) {
                this.image = Image.createImage(imagePath);
            }
        } catch (Exception e) {
        }

        this.thread = new RepaintThread(this);
        this.thread.start();
        this.running = true;
    }

    /**
     * Stops the loading thread.
     */
    public final void stop() {
        // Clearing the flag only ends the thread after its current sleep and repaint finish.
        if (this.thread != null) {
            this.running = false;
        }
    }

    /**
     * Paints splash.
     */
    public final void paint(Graphics graphics) {
        int centerX = this.getWidth() >> 1;
        this.getHeight();
        graphics.setColor(this.backgroundColor);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        if (this.image != null) {
            // Anchor 3 is Graphics HCENTER|VCENTER, centring the image on the screen.
            graphics.drawImage(this.image, this.getWidth() >> 1, this.getHeight() >> 1, 3);
            // Passes 33, the Graphics BOTTOM|HCENTER value, with y at the full height.
            Widget.drawText(graphics, this.message, centerX, this.getHeight(), 33);
        } else {
            Widget.drawText(graphics, this.message, this.getWidth() >> 1, this.getHeight() >> 1, 1);
        }

        this.painted = true;
    }

    /**
     * Repaints current splash.
     */
    public final void repaintFrame() {
        // serviceRepaints blocks until paint has run, so each thread iteration waits for its
        // frame.
        this.repaint();
        this.serviceRepaints();
    }

    static boolean isRunning(LoadingCanvas canvas) {
        return canvas.running;
    }

    static int getFrameDelay(LoadingCanvas canvas) {
        return canvas.frameDelay;
    }

    static boolean setRunning(LoadingCanvas canvas, boolean running) {
        canvas.running = running;
        return running;
    }

}
