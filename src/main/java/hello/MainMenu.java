/*
 * Top-level menu whose six entries, by list position, open the game type choice, best results,
 * options, help, a credits window built on the spot, or the quit dialog. The first soft key
 * reaches onSelect through onActivate with the cursor; the second soft key does nothing.
 */
package hello;

public final class MainMenu extends ListMenu
{

    public MainMenu()
    {
        enableText(true);
        setCaption(Midlet.texts.getText("ID_MAIN_MENU"));
        addText(Midlet.texts.getText("ID_START"));
        addText(Midlet.texts.getText("ID_BEST_RESULTS"));
        addText(Midlet.texts.getText("ID_OPTIONS"));
        addText(Midlet.texts.getText("ID_HELP"));
        addText(Midlet.texts.getText("ID_CREDITS"));
        addText(Midlet.texts.getText("ID_QUIT"));
        
       setIcons(MainCanvas.okIcon, null);
    }
    
    protected final void onShown()
    {
        setIcons(MainCanvas.okIcon, null);
    }
    
    public final void onCursorMoved()
    {
    }

    public final void onSelect(int i)
    {
        switch (i)
        {
        case 0:
            Midlet.getScreenManager().setScreen( new GameTypeMenu() );
        	break;
                     
        case 1:
        	Midlet.getScreenManager().setScreen( new BestResultsScreen() );
        	break;

        case 2:
        	Midlet.getScreenManager().setScreen( new OptionsScreen() );        
        	break;
        	
        case 3:
        	Midlet.getScreenManager().setScreen( new HelpMenu() );
        	break;
        	
        case 4:
        // Credits window with only a back icon; its text joins the title, the version label, the
        // version number and the credits text.
        TextWindow tw = new TextWindow(true, this);
        tw.setIcons(null, MainCanvas.backIcon);
        tw.setCaption(Midlet.texts.getText("ID_AUTHORS"));
        tw.enableText( true );
        tw.layout();

        String SP = "+"; 

        String AUTH = Midlet.texts.getText("GAME_TITLE");
        // Texts from the table are stored as glyph indexes, so literal pieces such as the
        // separator and the version are passed through font.remapString before joining; SP itself
        // is handed unmapped to setText as the separator.
        AUTH += Midlet.font.remapString( SP );
        
        AUTH += Midlet.texts.getText("GAME_VERSION");
        
        AUTH += Midlet.font.remapString(Midlet.appVersion);

        AUTH += Midlet.font.remapString( SP );
         
        AUTH += Midlet.texts.getText("ID_CREDITS_TEXT");
        
        
        tw.setText( AUTH, SP );
        
        Midlet.getScreenManager().setScreen( tw );

        	    break;
        	    
        case 5:
        	Midlet.getScreenManager().setScreen( new AbortMenu() );
       	    break;
        	
        default:
            break;
        }
    }
    protected final void onActivate()
    {
        onSelect(cursor);
    }
    protected final void onAction()
    {
    
    }
   
}
