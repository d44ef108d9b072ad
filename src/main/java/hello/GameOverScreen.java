/*
 * Shows the end-of-game dialog for a numeric outcome and, on any action, deletes the saved game
 * and returns to the main menu. onEnter builds the dialog and onExit drops it, so onPaint draws
 * only the HUD icon while no dialog exists.
 */
package hello;

import javax.microedition.lcdui.Graphics;

public final class GameOverScreen implements Screen {

  private int outcome;
  private TextWindow dialog;

  public GameOverScreen(int outcome) {
    this.outcome = -1;
    this.dialog = null;
    this.outcome = outcome;
  }

  public final void onEnter() {
    Midlet.collectGarbage();
    this.dialog = new TextWindow(false);
    this.dialog.enableText(true);
    this.dialog.layout();
    this.dialog.setCaption(Midlet.texts.getText("ID_GAMEOVER"));
    // Outcome 0 gets the TEXT2 message and also unlocks a mode below, 1 gets the plain message,
    // and any other value leaves the dialog with only its caption.
    switch (this.outcome) {
      case 0:
        this.dialog.setText(Midlet.texts.getText("ID_GAMEOVER_TEXT2"), "+");
        break;
      case 1:
        this.dialog.setText(Midlet.texts.getText("ID_GAMEOVER_TEXT"), "+");
    }
    if (this.outcome == 0) {
      BestResultsScreen.unlockMode();
    }
  }

  public final void onExit() {
    this.dialog = null;
  }

  public final void onUpdate(float dt) {
  }

  public final void onPaint(Graphics g) {
    SpeedIcons.drawHudImages(g, MainCanvas.okIcon, null);
    if (this.dialog != null) {
      g.translate(0, 0);
      this.dialog.render(g);
      g.translate(0, 0);
    }
  }

  public final void onKeyPressed(int code) {
  }

  public final void onAction(int code) {
    // Every action code ends the game the same way, so the saved session cannot be resumed
    // afterwards.
    GameScreen.deleteSavedGame();
    Midlet.getInstance().showMenu();
  }
}
