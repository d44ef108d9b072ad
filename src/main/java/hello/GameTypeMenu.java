/*
 * Menu that lists four game types in a fixed order and maps the chosen row to the static gameMode
 * read by other screens: championship 3, competition 2, training 1, arcade 4. Championship opens
 * ChampionshipMenu when a saved game exists and player selection otherwise; the other three go to
 * hill selection. The back action returns to the main menu.
 */
package hello;

/**
 * Selects game type: championship, competition, training or arcade.
 */
public final class GameTypeMenu extends ListMenu {

    public static int gameMode;

    public GameTypeMenu() {
        this.addText(Midlet.texts.getText("GAME_TYPE_CHAMPIONSHIPS"));
        this.addText(Midlet.texts.getText("GAME_TYPE_COMPETITION"));
        this.addText(Midlet.texts.getText("GAME_TYPE_TRAINING"));
        this.addText(Midlet.texts.getText("GAME_TYPE_ARCADE"));
        this.setIcons(MainCanvas.okIcon, MainCanvas.backIcon);
        this.enableText(true);
        this.setCaption(Midlet.texts.getText("ID_SELECT_GAME_MODE"));
    }

    public final void onCursorMoved() {
    }

    public final void onSelect(int index) {
        // An index outside 0 to 3 matches no case, so gameMode and the screen stay unchanged.
        switch (index) {
            case 0:
                gameMode = 3;
                if (!GameScreen.hasSavedGame()) {
                    Midlet.getScreenManager().setScreen(new PlayerSelectMenu(1));
                } else {
                    Midlet.getScreenManager().setScreen(new ChampionshipMenu());
                }
                break;
            case 1:
                gameMode = 2;
                Midlet.getScreenManager().setScreen(new SelectHillMenu());
                break;
            case 2:
                gameMode = 1;
                Midlet.getScreenManager().setScreen(new SelectHillMenu());
                break;
            case 3:
                gameMode = 4;
                Midlet.getScreenManager().setScreen(new SelectHillMenu());
        }

    }

    protected final void onAction() {
        ListMenu menu = new MainMenu();
        Midlet.getScreenManager().setScreen(menu);
        menu.layout();
    }

    protected final void onActivate() {
        // Activation selects the row under the cursor.
        this.onSelect(this.cursor);
    }

}
