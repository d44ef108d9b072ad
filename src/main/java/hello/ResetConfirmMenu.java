/*
 * Confirmation window showing the reset-game-data text under the championship caption. Confirming
 * opens player selection and the back action returns to the game type menu.
 */
package hello;

/**
 * Confirmation menu for data reset.
 */
public final class ResetConfirmMenu extends TextWindow {

    public ResetConfirmMenu() {
        super(false);
        this.layout();
        ((TextWindow) this).setTextLines(Midlet.texts.getText("RESET_GAME_DATA"));
        this.setIcons(MainCanvas.okIcon, MainCanvas.cancelIcon);
        this.enableText(true);
        this.setCaption(Midlet.texts.getText("GAME_TYPE_CHAMPIONSHIPS"));
    }

    protected final void onAction() {
        Midlet.getScreenManager().setScreen(new GameTypeMenu());
    }

    protected final void onActivate() {
        Midlet.getScreenManager().setScreen(new PlayerSelectMenu(1));
    }
}
