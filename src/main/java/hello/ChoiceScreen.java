/*
 * A two-choice menu that decides sound before the game: confirming enables it, cancelling disables
 * it, and both then ask the midlet to load the game.
 */
package hello;

public final class ChoiceScreen extends TextMenuCanvas
{

    public ChoiceScreen(String title, String caption, int idx2, String icon, Midlet midlet)
    {
        super(title, caption, 0, icon );
        owner = midlet;
    }

    public final void onCancel()
    {
    	OptionsScreen.soundOn = false;
    	owner.loadGame();
    }

    public final void onConfirm()
    {
    	OptionsScreen.soundOn = true;
    	owner.loadGame();
    }
    
    /**
     * Static, so each new screen replaces the midlet that both choices call.
     */
    private static Midlet owner = null;

}
