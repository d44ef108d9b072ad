/*
 * Shows the championship menu with Start and Continue entries: Start asks for a reset
 * confirmation, Continue starts the race, and back returns to the game type menu.
 */
package hello;

public final class ChampionshipMenu extends ListMenu {
	public ChampionshipMenu() {
		enableText(true);
		setCaption(Midlet.texts.getText("GAME_TYPE_CHAMPIONSHIPS"));
		addText(Midlet.texts.getText("ID_START"));
		addText(Midlet.texts.getText("ID_CONTINUE"));
		setIcons(MainCanvas.okIcon, MainCanvas.backIcon);
	}

	protected final void onShown() {
		setIcons(MainCanvas.okIcon, MainCanvas.backIcon);
	}

	public final void onCursorMoved() {
	}

	public final void onSelect(int index) {
		switch (index) {
		case 0:
			Midlet.getScreenManager().setScreen(new ResetConfirmMenu());
			break;
		case 1:
			Midlet.getInstance().startRace();
		}
	}

	protected final void onAction() {
		Midlet.getScreenManager().setScreen(new GameTypeMenu());
	}

	protected final void onActivate() {
		// Fire uses the current cursor row, so activation and selection share one path.
		onSelect(this.cursor);
	}
}
