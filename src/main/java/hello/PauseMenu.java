/*
 * Menu shown over a paused game, offering resume, help, options or the abort dialog by list
 * position. Resuming, which the second soft key also triggers, resumes the GameScreen and removes
 * the overlay.
 */
package hello;

public final class PauseMenu extends ListMenu
{
    public PauseMenu()
    {
        enableText(true);
        setCaption(Midlet.texts.getText("ID_PAUSE_MENU"));
        addText(Midlet.texts.getText("ID_MENU_RESUME"));
        addText(Midlet.texts.getText("ID_HELP"  ));
        addText(Midlet.texts.getText("ID_OPTIONS"  ));
        addText(Midlet.texts.getText("ID_MAIN_MENU"  ));
        setIcons(MainCanvas.okIcon, MainCanvas.backIcon);
    }

    protected final void onShown()
    {
        setIcons(MainCanvas.okIcon, MainCanvas.backIcon);
    }

    public final void onCursorMoved()
    {
    }

    public final void onSelect(int i)
    {
        switch (i)
        {
        case 0:
        	onAction();
            break;
                     
        case 1:
        	Midlet.getScreenManager().setScreen( new HelpMenu() );
        	break;
        	
        case 2:
        	Midlet.getScreenManager().setScreen( new OptionsScreen() );        	
        	break;

        case 3:
    		Midlet.getScreenManager().setScreen( new AbortGameDialog() );
        	break;
       	    
        default:
        	break;
        }

		// Direction flags are cleared after every choice, so taps on the menu, which also set them
		// through ScreenManager, do not steer the game.
		Midlet.clearKeys();

    }

    protected final void onAction()
    {
    	Midlet.getGameCanvas().resume();
		Midlet.getScreenManager().setScreen( null );
		Midlet.clearKeys();
    }
    
    /**
     * The first soft key selects the highlighted entry.
     */
    protected final void onActivate()
    {
        onSelect(cursor);
    }
    
  
    
}
