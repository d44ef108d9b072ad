package hello;

public final class ChampionshipMenu extends ListMenu {
	public ChampionshipMenu() {
		setTitleVisible(true);
		setTitle(Midlet.texts.get("GAME_TYPE_CHAMPIONSHIPS"));
		addText(Midlet.texts.get("ID_START"));
		addText(Midlet.texts.get("ID_CONTINUE"));
		setHudImages(Images.spareImageM, Images.spareImageL);
	}

	protected final void onShown() {
		setHudImages(Images.spareImageM, Images.spareImageL);
	}

	public final void onCursorMoved() {
	}

	public final void onSelect(int index) {
		switch (index) {
		case 0:
			Midlet.getScreenManager().setScene(new ResetConfirmMenu());
			break;
		case 1:
			Midlet.getInstance().startRace();
		}
	}

	protected final void onAction() {
		Midlet.getScreenManager().setScene(new GameTypeMenu());
	}

	protected final void onActivate() {
		onSelect(this.cursor);
	}
}
