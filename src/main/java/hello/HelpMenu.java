/*
 * A help menu listing four topics; choosing one opens a text window with that topic's caption and
 * text. The back action returns to the main menu when no game is running and to the pause menu
 * during a game.
 */
package hello;

public final class HelpMenu extends ListMenu {

  public HelpMenu() {
    this.addText(Midlet.texts.getText("HELP_MENU_CONTROLS"));
    this.addText(Midlet.texts.getText("HELP_MENU_SINGLE_COMPETITION"));
    this.addText(Midlet.texts.getText("HELP_MENU_CHAMPIONSHIPS"));
    this.addText(Midlet.texts.getText("HELP_MENU_HOTSEAT"));
    this.setIcons(MainCanvas.okIcon, MainCanvas.backIcon);
    this.enableText(true);
    this.setCaption(Midlet.texts.getText("ID_SELECT_HELP_MENU"));
  }

  public final void onCursorMoved() {
  }

  public final void onSelect(int selected) {
    TextWindow window = new TextWindow(true, this);
    String helpText = "";
    window.enableText(true);
    // A selection outside 0..3 opens a window with no caption and empty text.
    switch(selected) {
      case 0:
        helpText = Midlet.texts.getText("HELP_CONTROLS");
        window.setCaption(Midlet.texts.getText("HELP_MENU_CONTROLS"));
        break;
      case 1:
        helpText = Midlet.texts.getText("HELP_SINGLE_COMPETITION");
        window.setCaption(Midlet.texts.getText("HELP_MENU_SINGLE_COMPETITION"));
        break;
      case 2:
        helpText = Midlet.texts.getText("HELP_CHAMPIONSHIPS");
        window.setCaption(Midlet.texts.getText("HELP_MENU_CHAMPIONSHIPS"));
        break;
      case 3:
        helpText = Midlet.texts.getText("HELP_HOTSEAT");
        window.setCaption(Midlet.texts.getText("HELP_MENU_HOTSEAT"));
    }
    window.setIcons(null, MainCanvas.backIcon);
    window.layout();
    // The window is laid out before its text is set, matching the order used on the game-over
    // screen.
    window.setText(helpText, "+");
    Midlet.getScreenManager().setScreen(window);
  }

  protected final void onAction() {
    if (!Midlet.getInstance().isRunning()) {
      ListMenu menu = new MainMenu();
      Midlet.getScreenManager().setScreen(menu);
      // Layout runs after the menu becomes the current screen.
      menu.layout();
    } else {
      Midlet.getScreenManager().setScreen(new PauseMenu());
    }
  }

  /**
   * Activation opens help for whichever row the cursor is on.
   */
  protected final void onActivate() {
    this.onSelect(this.cursor);
  }
}
