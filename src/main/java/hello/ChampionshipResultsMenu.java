/*
 * Builds a two-column standings table from the championship scores in their stored order, with
 * rank and name on the left and points on the right. Its selection and action handlers do nothing.
 */
package hello;

import java.util.Vector;

public final class ChampionshipResultsMenu extends ListMenu {
	public ChampionshipResultsMenu(GameState state) {
		int[] colors = {-14671776, -14671744, -53184};

		this.columns = new Vector();
		this.columns.addElement(new Column(0.6f, 4));
		this.columns.addElement(new Column(0.2f, 4));
		this.unusedColumns.addElement(Midlet.texts.getText("ID_RESULTS_NICK"));
		this.unusedColumns.addElement(Midlet.font.remapString(""));
		enableText(true);

		fillResults(state);

		useAltTiles = true;
		setCaption(Midlet.texts.getText("ID_CHAMPIONSHIPS_RESULTS"));
		setIcons(MainCanvas.okIcon, MainCanvas.cancelIcon);
	}

	private void fillResults(GameState state) {
		clearItems();

		Vector scores = state.championship.scores;

		for (int i = 0; i < scores.size(); ++i) {
			Score score = (Score)scores.elementAt(i);

			// Non-negative ids index the fixed jumper name table, and negative ids are named
			// through getJumperName. Ranks are 1-based, so the first row starts with "1.".
			if (score.jumperId >= 0) {
				int countryIndex = score.jumperId;
				addItem(new TextItem(Midlet.font.remapString((i + 1 + ".") + GameState.jumperNames[countryIndex])), 0);
			} else {
				addItem(new TextItem(Midlet.font.remapString((i + 1) + ".") + GameState.getJumperName(score.jumperId)), 0);
			}

			addItem(new TextItem(Midlet.font.remapString((score.points + ""))), 1);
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
