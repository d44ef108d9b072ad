/*
 * Shows the end of a race. In modes 1, 2, 4 and 5 it goes straight back to the menu. In
 * championship mode 3 it scores the round, builds the standings menu and scrolls it to the human
 * player. The first soft key then either finishes the championship, ends it early, or loads the
 * next stage hill and returns to the game canvas.
 */
package hello;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class RaceScene implements Screen {
	private ChampionshipResultsMenu resultsMenu;

	public final void onEnter() {
		switch (Midlet.getGameCanvas().gameData.session.gameMode) {
		case 1:
		case 2:
		case 4:
			Midlet.getInstance().showMenu();
			return;
		case 3:
			RaceController controller = Midlet.getGameCanvas().gameData;
			// The round is scored before the results menu is built, so the standings include this
			// race.
			controller.session.championship.scoreRound();
			this.resultsMenu = new ChampionshipResultsMenu(Midlet.getGameCanvas().gameData.session);
			this.resultsMenu.setCanvas(Midlet.getGameCanvas());
			this.resultsMenu.layout();
			// The cursor moves down once per row above the player, so the player's line starts
			// selected; a result of -1 means no movement.
			int selection = Midlet.getGameCanvas().gameData.session.championship.findScoreIndex(-(PlayerSelectMenu.selectedPlayer + 1));
			for (int i = 0; i < selection; ++i) {
				this.resultsMenu.moveDown();
			}
			break;
		case 5:
			Midlet.getInstance().showMenu();
			return;
		}
	}

	public final void onExit() {
	}

	public final void onUpdate(float deltaTime) {
	}

	public final void onPaint(Graphics graphics) {
		GameScreen canvas = Midlet.getGameCanvas();
		if (canvas.isPaused()) {
			return;
		}

		SpeedIcons.drawHudImages(graphics, MainCanvas.okIcon, MainCanvas.cancelIcon);
		if (Midlet.isChampionship() && resultsMenu != null) {
			this.resultsMenu.render(graphics);
		}
	}

	public final void onKeyPressed(int keyCode) {
	}

	public final void onAction(int action) {
		// Every action first reaches the results menu for scrolling, and the second soft key then
		// returns to the menu in any mode.
		if (this.resultsMenu != null) {
			this.resultsMenu.handleKey(action);
		}

		if (action == Midlet.softKey2Code) {
			GameScreen.showMenu();
			return;
		}

		if (action == Midlet.softKey1Code && Midlet.getGameCanvas().gameData.session.gameMode == 3) {
			RaceController controller = Midlet.getGameCanvas().gameData;

			boolean completed = false;
			if (controller.session.gameMode == 3) {
				int stage = controller.session.championship.round;
				// The championship is complete once its round counter has passed the last stage
				// hill.
				if (stage >= controller.session.championship.stageHills.length) {
					completed = true;
				}
			}

			if (completed) {
				Midlet.getGameCanvas().setScreen(new GameOverScreen(0));
			} else {
				GameState state = Midlet.getGameCanvas().gameData.session;
				int position = state.championship.findScoreIndex(-(PlayerSelectMenu.selectedPlayer + 1));
				// The player advances only from index 0 to 14 or when cheatFlag222 is set;
				// otherwise GameOverScreen(1) ends the run.
				if ((position != -1 && position < 15) || GameScreen.cheatFlag222) {
					// A loading canvas is shown and painted at once while the next screen is
					// built; then the game canvas is marked for clearing and made current again.
					LoadingCanvas loading = new LoadingCanvas(null, LoadingCanvas.currentId, Midlet.texts.getText("SPLASH_WAIT"));
					Display.getDisplay(Midlet.getInstance()).setCurrent(loading);
					loading.repaint();
					loading.serviceRepaints();

					int trackId = state.championship.stageHills[state.championship.round];
					BestResultsScreen.unlockTrack(trackId);
					Midlet.getGameCanvas().setScreen(new GameTypeScreen(trackId));
					loading.stop();
					Midlet.getGameCanvas().needsClear = true;
					Display.getDisplay(Midlet.getInstance()).setCurrent(Midlet.getGameCanvas());
				} else {
					Midlet.getGameCanvas().setScreen(new GameOverScreen(1));
				}
			}
		}
	}
}
