package hello;

import java.util.Vector;

public final class PlayerSelectMenu extends ListMenu {
	public static Vector playerNames = new Vector();
	public static int selectedPlayer = 0;
	private int selectedIndex = 0;

	public PlayerSelectMenu(int lastSelected) {
		playerNames = new Vector();
		int count = 1;
		for (int i = 1; i <= count; ++i) {
			playerNames.addElement(Midlet.texts.get("EDIT_PLAYERS_DEFAULT_PLAYER") + i);
		}

		this.cursorEnabled = false;
		refreshInfo();
		this.customBox = true;
		this.boxX = LayoutConstants.iconSize;
		this.boxY = LayoutConstants.boardWidth;
		this.boxWidth = LayoutConstants.boardHeight;
		this.boxHeight = LayoutConstants.boardTop;
		setWidgetEnabled(true);
		setHudImages(Images.spareImageM, Images.spareImageL);
		this.widget = new SelectorWidget(0);
		((SelectorWidget)this.widget).setLeft(LayoutConstants.cellSize);
		((SelectorWidget)this.widget).setTop(LayoutConstants.cellOffset);
		((SelectorWidget)this.widget).setWidth(LayoutConstants.trackWidth);
		((SelectorWidget)this.widget).setHeight(LayoutConstants.trackTop);
		((SelectorWidget)this.widget).enableText(true);
		((SelectorWidget)this.widget).setCaption(Midlet.texts.get("ID_PLAYER_SELECTION"));
		column(0).align = 4;
		refreshSelection();
	}

	protected final void onAction() {
		GameTypeMenu menu = new GameTypeMenu();
		Midlet.getScreenManager().setScene(menu);
	}

	protected final void onActivate() {
		if (BestResultsScreen.modeUnlocked[this.selectedIndex]) {
			selectedPlayer = this.selectedIndex;
			Midlet.getInstance().startGame();
		}
	}

	protected final void handleKey(int keyCode) {
		switch (canvas.getGameAction(keyCode)) {
		case 2:
			--this.selectedIndex;
			if (this.selectedIndex < 0) {
				this.selectedIndex = 2;
			}
			refreshInfo();
			break;
		case 5:
			++this.selectedIndex;
			if (this.selectedIndex >= 3) {
				this.selectedIndex = 0;
			}
			refreshInfo();
			break;
		case 8:
			onActivate();
			break;
		}

		refreshSelection();
	}

	private void refreshInfo() {
		clearItems();
		int type = GameTypeMenu.selectedType;
		if (type == 4) {
			GameTypeMenu.selectedType = 2;
			addText((Midlet.texts.get("ID_JUMPER_NAME") + GameState.getJumperName(-(this.selectedIndex + 1))));
			GameTypeMenu.selectedType = 4;
		} else {
			addText((Midlet.texts.get("ID_JUMPER_NAME") + GameState.getJumperName(-(this.selectedIndex + 1))));
		}
		addText((Midlet.texts.get("ID_JUMPER_EXPERIENCE") + Midlet.texts.get("HUMAN_PLAYER_EXPERIENCE_" + (this.selectedIndex + 1))));
		addText((Midlet.texts.get("ID_JUMPER_AGE") + Midlet.texts.get("HUMAN_PLAYER_AGE_" + (this.selectedIndex + 1))));
		setHudImages(Images.spareImageM, Images.spareImageL);
	}

	private void refreshSelection() {
		SelectorWidget widget = (SelectorWidget)this.widget;
		if (BestResultsScreen.modeUnlocked[this.selectedIndex]) {
			widget.setSelected(this.selectedIndex);
		} else {
			widget.setSelected(-1);
		}
	}

	public final void onCursorMoved() {
	}

	public final void onSelect(int index) {
	}
}
