/*
 * Quit confirmation screen: the first soft key (OK) ends the application through Midlet.exitApp,
 * while the second (cancel) returns to a newly built main menu.
 */
package hello;

public class AbortMenu extends TextWindow
{

    public AbortMenu()
    {
    	super(false);
    	layout();
    	setTextLines(Midlet.texts.getText("ABORT_GAME_TEXT"));
        setIcons(MainCanvas.okIcon, MainCanvas.cancelIcon);
        enableText(true);
        setCaption(Midlet.texts.getText("ABORT_GAME_HEADER"));
    }

  	

    protected void onActivate()
    {
    	Midlet.exitApp();
    }
    
    protected void onAction()
    {
        Midlet.getScreenManager().setScreen( new MainMenu() );
    }
   
}
