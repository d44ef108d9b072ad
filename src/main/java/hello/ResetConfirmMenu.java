package hello;

/**
 * Confirmation menu for data reset.
 */
public final class ResetConfirmMenu extends TextWindow {

    public ResetConfirmMenu() {
        super(false);
        this.layout();
        ((TextWindow) this).setTextLines(Midlet.texts.getText("RESET_GAME_DATA"));
        ((Widget) this).setIcons(MainCanvas.okIcon, MainCanvas.cancelIcon);
        ((Widget) this).enableText(true);
        ((Widget) this).setCaption(Midlet.texts.getText("GAME_TYPE_CHAMPIONSHIPS"));
    }

    protected final void onAction() {
        Midlet.getScreenManager().setScreen(new GameTypeMenu());
    }

    protected final void onActivate() {
        Midlet.getScreenManager().setScreen(new PlayerSelectMenu(1));
    }
}
