package hello;

/**
 * The pause menu's "main menu": confirm leaves the game (keeping a championship to continue), back returns to the pause menu.
 */
public final class AbortGameDialog extends AbortMenu
{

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
