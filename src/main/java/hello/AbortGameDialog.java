package hello;

public final class AbortGameDialog extends TextWindow
{

    public AbortGameDialog()
    {
    	super(false);
    	layout();
    	setTextLines(Midlet.texts.getText("ABORT_GAME_TEXT"));
        setIcons(MainCanvas.spareImageM, MainCanvas.spareImageK);
        enableText(true);
        setCaption(Midlet.texts.getText("ABORT_GAME_HEADER"));
    }

    protected final void onActivate()
    {
    	if (Midlet.getGameCanvas().gameData.session.gameMode == 3)
    		GameScreen.clearState();
    	Midlet.getInstance().showMenu();
    }

    protected final void onAction()
    {
        Midlet.getScreenManager().setScreen( new PauseMenu() );
    }

}
