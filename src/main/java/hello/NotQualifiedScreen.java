/*
 * Shows a text window saying the player did not qualify. The window is built in onEnter and
 * dropped in onExit, and paint skips it when it is absent. Soft key 2 opens the game menu; any
 * other action goes to a RaceScene when the session's game mode is 3, and otherwise back to the
 * main menu through the Midlet.
 */
package hello;

import javax.microedition.lcdui.Graphics;

/**
 * Shows the message that the player did not qualify for the serie.
 */
public final class NotQualifiedScreen implements Screen {

    private TextWindow window = null;

    public final void onEnter() {
        // Built on each entry, so caption and text come from whichever text table Midlet.texts
        // holds at that moment.
        this.window = new TextWindow(false);
        this.window.enableText(true);
        this.window.layout();
        this.window.setCaption(Midlet.texts.getText("NOT_QUALIFIED_SERIE_HEADER"));
        this.window.setText(Midlet.texts.getText("NOT_QUALIFIED_SERIE_INFO"), "+");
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
                graphics.translate(0, 0);
                this.window.render(graphics);
                graphics.translate(0, 0);
            }
        }
    }

    public final void onKeyPressed(int key) {
    }

    public final void onAction(int key) {
        if (key == Midlet.softKey2Code) {
            GameScreen.showMenu();
        } else {
            // 3 is the value GameTypeMenu stores for championship; here it is read from the
            // session, not from the static field.
            if (Midlet.getGameCanvas().gameData.session.gameMode == 3) {
                Midlet.getGameCanvas().setScreen(new RaceScene());
                return;
            }

            Midlet.getInstance().showMenu();
        }
    }
}
