/*
 * Runs a background thread that loops while the canvas reports it is running. Each pass sleeps for
 * the canvas frame delay, advances the canvas by the elapsed seconds, and then repaints. Any
 * exception stops the loop.
 */
package hello;

final class GameLoop extends Thread {

    private final MainCanvas canvas;

    private long lastTime;

    public GameLoop(MainCanvas c) {

        canvas = c;
        lastTime = System.currentTimeMillis();
    }

    public final void run() {
        while (MainCanvas.isRunning(canvas)) {
            try {
                Thread.sleep(MainCanvas.getFrameDelay(canvas));
                long t = System.currentTimeMillis();
                // Elapsed milliseconds become seconds: 40 ms gives a dt of 0.04.
                float dt = (float) (t - lastTime) / 1000F;
                lastTime = t;
                MainCanvas.updateFrame(canvas, dt);
                canvas.repaint();
                canvas.serviceRepaints();
            } catch (Exception e) {
                MainCanvas.setRunning(canvas, false);
            }
        }
    }
}
