/*
 * Loops while the owner's running flag is true, sleeping for the owner's frame delay and then
 * forcing a blocking repaint; any exception clears the flag and ends the loop.
 */
package hello;

final class RepaintThread extends Thread {

    private final LoadingCanvas owner;

    RepaintThread(LoadingCanvas owner) {
        this.owner = owner;
    }

    public final void run() {
        while (LoadingCanvas.isRunning(this.owner)) {
            try {
                Thread.sleep((long) LoadingCanvas.getFrameDelay(this.owner));
                this.owner.repaintFrame();
            } catch (Exception e) {
                LoadingCanvas.setRunning(this.owner, false);
            }
        }

    }

}
