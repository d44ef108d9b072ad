/*
 * Runs the in-run phase: each frame advances Midlet.jumpGame's run and draws the jumper's name,
 * the speed and a flag on the top belts. reset starts the run in the shared simulation. When
 * updateRun reports state 2, control passes to a SteeringControl scene in the same SceneManager.
 * Fire presses are passed straight to the simulation to time the takeoff.
 */
package hello;

import javax.microedition.lcdui.Graphics;

/**
 * The in-run: the skier gathers speed down to the edge; fire times the takeoff.
 */
public final class JumperScreen implements Updatable {

    private SceneManager manager;

    public JumperScreen(SceneManager manager, float x, float y) {
        this.manager = manager;
    }

    public final void reset() {
        Midlet.jumpGame.startRun();
    }

    public final void update(float dt) {
        // The frame time is scaled by 0.75 to milliseconds, as in the landing phase. A return of 2
        // means the run has ended at the edge.
        if (Midlet.jumpGame.updateRun((int) (dt * 0.75F * 1000.0F)) == 2) {
            this.manager.setScene(new SteeringControl(this.manager, 0.0F, 0.0F, 0.0F, false));
        }
    }

    public final void render(Graphics graphics) {
        if (!Midlet.getGameCanvas().isPaused()) {
            int beltWidth = MainCanvas.topBelt.getWidth();
            graphics.drawImage(MainCanvas.topBelt, 0, 0, Graphics.LEFT | Graphics.TOP);
            graphics.drawImage(MainCanvas.timeBelt, beltWidth + 4, 0, Graphics.LEFT | Graphics.TOP);
            Widget.drawText(graphics, Midlet.font.remapString(" 1. ") + Physics.jumperName, 0, 0, Graphics.LEFT | Graphics.TOP);
            // Speed is multiplied by 10 and truncated, so one decimal of it reaches formatSpeed as
            // an integer.
            Widget.drawText(graphics,
                    Midlet.font.remapString(SpeedIcons.formatSpeed((int) (Midlet.jumpGame.getSpeed() * 10.0F))),
                    beltWidth + 6, 0, Graphics.LEFT | Graphics.TOP);
            graphics.drawImage(MainCanvas.flagImages[11], beltWidth - 4, 2, Graphics.RIGHT | Graphics.TOP);
            SpeedIcons.drawHudImages(graphics, null, MainCanvas.cancelIcon);
        }
    }

    public final void onKey(int key) {
        if (key == Midlet.softKey2Code) {
            GameScreen.showMenu();
        }
    }

    /**
     * Each press goes to the simulation, which uses it to set the takeoff factor.
     */
    public final void onFire() {
        Midlet.jumpGame.updateTakeoffFactor();
    }
}
