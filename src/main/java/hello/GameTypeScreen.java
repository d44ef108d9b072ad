/*
 * Shows the hill's intro window with the game type as its caption, and the hill's name and K-point
 * as its text. On entry it loads the game state if there is none yet, and loads a level when one
 * was given. A championship's intro also clears the saved in-game state. The fire action either
 * starts the jump scene or, when the race is already over, goes straight to the results table.
 */
package hello;

import javax.microedition.lcdui.Graphics;

/**
 * The hill's intro: the game type, the hill's name and K-point; any key starts the jump.
 */
public final class GameTypeScreen implements Screen {

    private static final String[] typeKeys = new String[]{"", "GAME_TYPE_TRAINING", "GAME_TYPE_COMPETITION",
            "GAME_TYPE_CHAMPIONSHIPS", "GAME_TYPE_ARCADE"};

    private int level;
    private TextWindow window = null;

    public GameTypeScreen(int level) {
        this.level = level;
    }

    /**
     * A level of -1 means the current level stays loaded.
     */
    public GameTypeScreen() {
        this.level = -1;
    }

    public final void onEnter() {
        RaceController controller = Midlet.getGameCanvas().gameData;
        // The session is created here only when none exists, so an intro reached from a continued
        // game keeps the loaded championship.
        if (controller.session == null) {
            controller.loadState(GameTypeMenu.gameMode);
        }
        if (this.level != -1) {
            Midlet.getGameCanvas().loadLevel(this.level);
        }
        if (controller.session.gameMode == 3) {
            GameScreen.clearState();
        }
        this.window = new TextWindow(false);
        this.window.enableText(true);
        this.window.layout();
        // typeKeys is indexed by the session's game mode; index 0 has an empty key.
        this.window.setCaption(Midlet.texts.getText(typeKeys[controller.session.gameMode]));
        // For track 0 with a K-point of 120 this builds "Kuusamo+K 120", then remaps it for the
        // game's font.
        this.window.setText(Midlet.font.remapString(GameState.hillNames[TrackSelector.trackIndex] + "+K "
                + TrackSelector.currentTrack.criticalPoint), "+");
    }

    public final void onExit() {
        this.window = null;
    }

    public final void onUpdate(float delta) {
    }

    public final void onPaint(Graphics graphics) {
        if (!Midlet.getGameCanvas().isPaused()) {
            SpeedIcons.drawHudImages(graphics, MainCanvas.okIcon, null);
            if (this.window != null) {
                this.window.render(graphics);
            }
        }
    }

    public final void onKeyPressed(int key) {
    }

    /**
     * Soft key 2 opens the in-game menu. Any other action starts the jump, unless the race is
     * over.
     */
    public final void onAction(int key) {
        if (key == Midlet.softKey2Code) {
            GameScreen.showMenu();
        } else if (Midlet.getGameCanvas().gameData.isRaceOver()) {
            // a championship left between two rounds goes on from the round's results
            Midlet.getGameCanvas().setScreen(new JumpSimScreen(0));
        } else {
            Midlet.getGameCanvas().setScreen(new SceneManager());
        }
    }
}
