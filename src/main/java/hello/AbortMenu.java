package hello;

public final class AbortMenu extends TextWindow
{

    public AbortMenu()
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
    	Midlet.exitApp();
    }
    
    protected final void onAction()
    {
        Midlet.getScreenManager().setScreen( new MainMenu() );
    }
   
}
