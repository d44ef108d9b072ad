/*
 * Runs the pre-jump countdown scene. reset prepares the shared game state, update advances the
 * waiting simulation and counts secondsLeft down by each frame's delta, and render draws the
 * jumper name and the remaining whole seconds on the top belt. The scene hands over to a new
 * JumperScreen on the same SceneManager in three ways: when the countdown drops below zero, when
 * any key other than soft key 2 is pressed, or when run fires as a TimerTask. Soft key 2 opens the
 * game menu instead.
 */
package hello;

import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

/**
 * Counts down before the jump and then switches to the jumper scene.
 */
public final class CountdownTask extends TimerTask implements Updatable {

    private SceneManager manager;
    /**
     * Seconds remaining; update lowers it and render truncates it to an int for display.
     */
    private float secondsLeft;

    public CountdownTask(SceneManager manager) {
        this.secondsLeft = 20.0F;
        this.manager = manager;
        this.secondsLeft = 15.0F;
    }

    public final void run() {
        this.manager.setScene(new JumperScreen(this.manager, 0.0F, 0.0F));
    }

    /**
     * Prepares the round before counting starts: frees memory, applies the stored position, plays
     * the round through Physics when the jumper is not human, and copies the selected player into
     * jumpGame.wind before jumpGame.reset runs, so reset sees that value.
     */
    public final void reset() {
        Midlet.collectGarbage();
        Midlet.getGameCanvas().gameData.applyPosition();
        if (!Physics.isHumanJumper()) {
            Physics.playRound();
        }

        Midlet.jumpGame.wind = PlayerSelectMenu.selectedPlayer;
        Midlet.jumpGame.reset();
    }

    public final void update(float f) {
        // The waiting simulation runs at three quarters of real time, in milliseconds: a 0.04 s
        // frame passes 0.75 * 0.04 * 1000 = 30.
        Midlet.jumpGame.updateWaiting((int)(0.75F * f * 1000.0F));
        secondsLeft -= f;
        // The test is strictly below zero, so a count that lands exactly on 0.0 switches scenes
        // one frame later.
        if (secondsLeft < 0.0F) {
            manager.setScene(new JumperScreen(manager, 0.0F, 0.0F));
        }
    }

    public final void render(Graphics graphics) {
        if (!Midlet.getGameCanvas().isPaused()) {
            graphics.drawImage(MainCanvas.topBelt, 0, 0, Graphics.LEFT | Graphics.TOP);
            graphics.drawImage(MainCanvas.timeBelt,
                               MainCanvas.topBelt.getWidth() + 4, 0,
                               Graphics.LEFT | Graphics.TOP);
            Widget.drawText(graphics,
                            Midlet.font.remapString(" " +
                    1 + ". ") + Physics.jumperName,
                            0, 0, Graphics.LEFT | Graphics.TOP);
            Widget.drawText(graphics,
                            Midlet.font.remapString(" " + (int)secondsLeft),
                            MainCanvas.topBelt.getWidth() + 18, 0,
                            Graphics.LEFT | Graphics.TOP);
            // Yellow dot while more than 15 seconds remain, green at 15 or fewer.
            graphics.drawImage(secondsLeft > 15.0F ? MainCanvas.yellowDot : MainCanvas.greenDot,
                               MainCanvas.topBelt.getWidth() + 9, 4,
                               Graphics.LEFT | Graphics.TOP);
            graphics.drawImage(MainCanvas.flagImages[11],
                               MainCanvas.topBelt.getWidth() - 4, 2,
                               Graphics.RIGHT | Graphics.TOP);
            SpeedIcons.drawHudImages(graphics, MainCanvas.okIcon, MainCanvas.cancelIcon);
        }
    }

    public final void onKey(int key) {
        if (key == Midlet.softKey2Code) {
            GameScreen.showMenu();
        } else {
            this.manager.setScene(new JumperScreen(this.manager, 0.0F, 0.0F));
        }
    }

    public final void onFire() {
    }

}
