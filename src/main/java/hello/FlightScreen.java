/*
 * Runs the landing and ride-out phase each frame. It advances the shared simulation in
 * Midlet.jumpGame. Once that simulation reaches state 4 or beyond, it files the jump in the race,
 * offers the distance as the hill's best and hands over to the HUD screen.
 */
package hello;

import javax.microedition.lcdui.Graphics;

/**
 * Landing and ride-out; when the skier stops or reaches the end the jump is stored and its result shown.
 */
public final class FlightScreen implements Updatable {

    public FlightScreen(float x, float y, float vx, float vy, boolean fell, boolean beyondK, int landing) {
    }

    public final void reset() {
    }

    public final void update(float dt) {
        // dt is scaled by 0.75 and turned into whole milliseconds, so a dt of 0.04 advances the
        // landing by 30.
        Midlet.jumpGame.updateLanding((int) (dt * 0.75F * 1000.0F));
        if (Midlet.jumpGame.getState() >= 4) {
            RaceController controller = Midlet.getGameCanvas().gameData;
            // The result is inserted before advanceRider, so the place belongs to the jumper who
            // just landed; the place is one more than the index insertResult returns.
            Physics.place = controller.insertResult() + 1;
            controller.advanceRider();
            BestResultsScreen.recordBest(TrackSelector.trackIndex, Physics.distance, Physics.jumperName);
            Midlet.getGameCanvas().setScreen(new HudScreen(false));
        }
    }

    public final void render(Graphics graphics) {
        if (!Midlet.getGameCanvas().isPaused()) {
            SpeedIcons.drawHudImages(graphics, null, MainCanvas.cancelIcon);
        }
    }

    public final void onKey(int key) {
        if (key == Midlet.softKey2Code) {
            GameScreen.showMenu();
        }
    }

    public final void onFire() {
    }
}
