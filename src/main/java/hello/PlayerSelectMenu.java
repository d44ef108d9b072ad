/*
 * Lets the player cycle with left and right through three human jumper profiles, showing name,
 * experience and age for the current one. Fire starts the game only if that profile's
 * BestResultsScreen.modeUnlocked entry is set. The choice is published through the static
 * selectedPlayer, which other screens turn into the jumper id -(selectedPlayer + 1). A
 * SelectorWidget child mirrors the choice and shows no selection while the profile is locked.
 */
package hello;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public final class PlayerSelectMenu extends ListMenu {
	public static Vector playerNames = new Vector();
	public static int selectedPlayer = 0;
	private int selectedIndex = 0;

	public PlayerSelectMenu(int lastSelected) {
		playerNames = new Vector();
		int count = 1;
		// With count 1, playerNames gets a single default name: the text followed by 1.
		for (int i = 1; i <= count; ++i) {
			playerNames.addElement(Midlet.texts.getText("EDIT_PLAYERS_DEFAULT_PLAYER") + i);
		}

		this.cursorEnabled = false;
		refreshInfo();
		this.left = LayoutConstants.iconSize;
		this.top = LayoutConstants.boardWidth;
		this.width = LayoutConstants.boardHeight;
		this.height = LayoutConstants.boardTop;
		enableBar(true);
		setIcons(MainCanvas.okIcon, MainCanvas.backIcon);
		this.child = new SelectorWidget(0);
		((SelectorWidget)this.child).setLeft(LayoutConstants.cellSize);
		((SelectorWidget)this.child).setTop(LayoutConstants.cellOffset);
		((SelectorWidget)this.child).setWidth(LayoutConstants.trackWidth);
		((SelectorWidget)this.child).setHeight(LayoutConstants.trackTop);
		((SelectorWidget)this.child).enableText(true);
		((SelectorWidget)this.child).setCaption(Midlet.texts.getText("ID_PLAYER_SELECTION"));
		column(0).align = 4;
		refreshSelection();
	}

	protected final void onAction() {
		// Back returns to the game type menu without changing selectedPlayer.
		GameTypeMenu menu = new GameTypeMenu();
		Midlet.getScreenManager().setScreen(menu);
	}

	protected final void onActivate() {
		if (BestResultsScreen.modeUnlocked[this.selectedIndex]) {
			selectedPlayer = this.selectedIndex;
			Midlet.getInstance().startGame();
		}
	}

	protected final void handleKey(int keyCode) {
		// Left and right wrap around the three profiles, from 0 to 2 and from 2 to 0. The selector
		// is refreshed after every key, even keys that change nothing.
		switch (canvas.getGameAction(keyCode)) {
		case Canvas.LEFT:
			--this.selectedIndex;
			if (this.selectedIndex < 0) {
				this.selectedIndex = 2;
			}
			refreshInfo();
			break;
		case Canvas.RIGHT:
			++this.selectedIndex;
			if (this.selectedIndex >= 3) {
				this.selectedIndex = 0;
			}
			refreshInfo();
			break;
		case Canvas.FIRE:
			onActivate();
			break;
		}

		refreshSelection();
	}

	private void refreshInfo() {
		clearItems();
		int type = GameTypeMenu.gameMode;
		// Mode 4 is switched to 2 only for the name lookup and restored straight after, so
		// getJumperName runs as in mode 2 while gameMode stays 4.
		if (type == 4) {
			GameTypeMenu.gameMode = 2;
			addText((Midlet.texts.getText("ID_JUMPER_NAME") + GameState.getJumperName(-(this.selectedIndex + 1))));
			GameTypeMenu.gameMode = 4;
		} else {
			addText((Midlet.texts.getText("ID_JUMPER_NAME") + GameState.getJumperName(-(this.selectedIndex + 1))));
		}
		// Text keys use the 1-based profile number, so index 1 reads HUMAN_PLAYER_EXPERIENCE_2 and
		// HUMAN_PLAYER_AGE_2.
		addText((Midlet.texts.getText("ID_JUMPER_EXPERIENCE") + Midlet.texts.getText("HUMAN_PLAYER_EXPERIENCE_" + (this.selectedIndex + 1))));
		addText((Midlet.texts.getText("ID_JUMPER_AGE") + Midlet.texts.getText("HUMAN_PLAYER_AGE_" + (this.selectedIndex + 1))));
		setIcons(MainCanvas.okIcon, MainCanvas.backIcon);
	}

	private void refreshSelection() {
		SelectorWidget widget = (SelectorWidget)this.child;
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
