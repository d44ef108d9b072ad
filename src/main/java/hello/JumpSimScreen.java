/*
 * Shows the results table of the session after a round, with the cursor moved down to the given
 * row. Soft key 1 starts the next round while the series' round index is below 2. If no human is
 * in the new round's jumps, it shows NotQualifiedScreen instead of the jump. From the last round
 * it moves on to RaceScene.
 */
package hello;

import javax.microedition.lcdui.Graphics;

/**
 * The results table after a round, the cursor on the given place; soft key 1 goes on to the next round.
 */
public final class JumpSimScreen implements Screen {

    private int position;
    private StageResultsMenu resultsMenu = null;

    public JumpSimScreen(int position) {
        this.position = position;
    }

    public final void onEnter() {
        this.resultsMenu = new StageResultsMenu(Midlet.getGameCanvas().gameData.session);
        this.resultsMenu.setCanvas(Midlet.getGameCanvas());
        this.resultsMenu.layout();
        // The cursor starts at the top, so moving down position times lands on that row; a
        // position of 0 leaves it on the first row.
        for (int i = 0; i < this.position; ++i) {
            this.resultsMenu.moveDown();
        }
    }

    public final void onExit() {
        this.resultsMenu = null;
    }

    public final void onUpdate(float delta) {
    }

    public final void onPaint(Graphics graphics) {
        if (!Midlet.getGameCanvas().isPaused()) {
            SpeedIcons.drawHudImages(graphics, MainCanvas.okIcon, MainCanvas.cancelIcon);
            this.resultsMenu.render(graphics);
        }
    }

    public final void onKeyPressed(int key) {
    }

    public final void onAction(int key) {
        // Every key reaches the results menu first, including the soft keys handled below.
        this.resultsMenu.handleKey(key);
        if (key == Midlet.softKey2Code) {
            GameScreen.showMenu();
        } else if (key == Midlet.softKey1Code) {
            Series season = Midlet.getGameCanvas().gameData.session.season;
            // The rounds are indexed 0 to 2, so this branch runs after the first two rounds and
            // the standings follow the third.
            if (season.roundIndex < 2) {
                season.runNextRound();
                Round round = (Round) season.rounds.elementAt(season.roundIndex);
                boolean humanJumps = false;
                // Human jumpers have negative ids. Finding even one means a player is still in the
                // competition.
                for (int i = 0; i < round.jumps.size(); ++i) {
                    if (((Jump) round.jumps.elementAt(i)).jumperId < 0) {
                        humanJumps = true;
                    }
                }
                if (humanJumps) {
                    Midlet.getGameCanvas().setScreen(new SceneManager());
                } else {
                    Midlet.getGameCanvas().setScreen(new NotQualifiedScreen());
                }
            } else {
                Midlet.getGameCanvas().setScreen(new RaceScene());
            }
        }
    }
}
