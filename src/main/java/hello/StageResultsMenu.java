/*
 * Builds a three-column results table for the season's current round: rank and name, distance in
 * metres, and points. Rows follow the round's pending order, which insertResult keeps sorted by
 * points. Only round indexes 0 to 2 are filled, each with its own caption, and the handlers do
 * nothing.
 */
package hello;

import java.util.Vector;

public final class StageResultsMenu extends ListMenu {
	public StageResultsMenu(GameState state) {
		this.columns = new Vector();
		this.columns.addElement(new Column(0.44f, 4));
		this.columns.addElement(new Column(0.28f, 4));
		this.columns.addElement(new Column(0.28f, 8));
		this.unusedColumns.addElement(Midlet.texts.getText("ID_RESULTS_NICK"));
		this.unusedColumns.addElement(Midlet.font.remapString(""));
		this.unusedColumns.addElement(Midlet.font.remapString(""));
		enableText(true);

		clearItems();

		Series series = state.season;

		switch (series.roundIndex) {
		case 0:
			fillStageRows((Round)series.rounds.elementAt(0), Midlet.texts.getText("SCOMP_RESULTS_0"));
			break;
		case 1:
			fillStageRows((Round)series.rounds.elementAt(1), Midlet.texts.getText("SCOMP_RESULTS_1"));
			break;
		case 2:
			fillStageRows((Round)series.rounds.elementAt(2), Midlet.texts.getText("SCOMP_RESULTS_2"));
			break;
		}

		useAltTiles = true;
		setIcons(MainCanvas.okIcon, MainCanvas.backIcon);
	}

	private void fillStageRows(Round round, String header) {
		setCaption(header);

		for (int position = 0; position < round.pending.size(); ++position) {
			Jump jump = (Jump)round.pending.elementAt(position);

			// Computer jumpers use the fixed name table. Human jumpers in mode 4 use an
			// ARCADE_PLAYER_ text keyed by the positive id, so jumper -2 reads ARCADE_PLAYER_2;
			// other modes use getJumperName.
			if (jump.jumperId >= 0) {
				addItem(new TextItem(Midlet.font.remapString((position + 1 + ".") + GameState.jumperNames[jump.jumperId])), 0);
			} else if (GameTypeMenu.gameMode == 4) {
				addItem(new TextItem((Midlet.font.remapString((position + 1) + ".") + Midlet.texts.getText("ARCADE_PLAYER_" + -jump.jumperId))), 0);
			} else {
				addItem(new TextItem((Midlet.font.remapString((position + 1) + ".") + GameState.getJumperName(jump.jumperId))), 0);
			}

			addItem(new TextItem(Midlet.font.remapString((jump.distance + "M"))), 1);
			// Points are cut, not rounded, to one decimal: 97.86 becomes 978 tenths and prints as
			// 97.8PT.
			addItem(new TextItem(Midlet.font.remapString((((int)(jump.points * 10f)) / 10f + "PT"))), 2);
		}
	}

	public final void onCursorMoved() {
	}

	public final void onSelect(int index) {
	}

	protected final void onActivate() {
	}

	protected final void onAction() {
	}
}
