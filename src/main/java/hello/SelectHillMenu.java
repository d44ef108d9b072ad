/*
 * Lists 18 hills in three columns: number, name and flag. It stores the chosen index in the static
 * selectedHill and moves on according to GameTypeMenu.gameMode. Locked hills show a lock image and
 * cannot be chosen.
 */
package hello;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class SelectHillMenu extends ListMenu {

    public static int selectedHill;

    public SelectHillMenu() {
        this.cursorEnabled = true;
        this.columns = new Vector();
        this.columns.addElement(new Column(0.1F, 1));
        this.columns.addElement(new Column(0.7F, 4));
        this.columns.addElement(new Column(0.2F, 1));
        this.buildItems();
        this.enableText(true);
        this.showArrows = true;
        this.setCaption(Midlet.texts.getText("ID_WND_HEADER_SELECTHILL"));
        this.setIcons(MainCanvas.okIcon, MainCanvas.backIcon);
    }

    public final void onCursorMoved() {
    }

    /**
     * A locked hill is ignored, so the menu stays open and selectedHill keeps its old value. For
     * an unlocked hill, training (mode 1) starts the game directly, arcade (mode 4) asks for the
     * player count, and other modes go to player selection.
     */
    public final void onSelect(int hill) {
        if (BestResultsScreen.trackUnlocked[hill]) {
            selectedHill = hill;
            if (GameTypeMenu.gameMode == 1) {
                Midlet.getInstance().startGame();
            } else if (GameTypeMenu.gameMode == 4) {
                Midlet.getScreenManager().setScreen(new PlayerCountMenu());
            } else {
                Midlet.getScreenManager().setScreen(new PlayerSelectMenu(1));
            }
        }
    }

    // One row per hill: number, name and flag (or lock when the hill is not unlocked).
    private void buildItems() {
        Image flag = null;

        // Each of hillNames, trackUnlocked and imageIndexes is indexed by i, so each needs at
        // least 18 entries.
        for (int i = 0; i < 18; ++i) {
            // Labels are one-based: hill 0 shows as "1.".
            String number = Midlet.font.remapString(i + 1 + ".");
            String name = Midlet.font.remapString(GameState.hillNames[i]);
            if (BestResultsScreen.trackUnlocked[i]) {
                // Unlocked hills map through imageIndexes to a flag image rather than using i
                // directly.
                flag = MainCanvas.flagImages[BestResultsScreen.imageIndexes[i]];
            } else {
                flag = MainCanvas.flagLockImage;
            }

            this.column(0).items.size();
            TextItem numberItem = new TextItem(number);
            numberItem.setVisible(true);
            this.addItem(numberItem, 0);
            TextItem nameItem = new TextItem(name);
            nameItem.setVisible(true);
            this.addItem(nameItem, 1);
            ImageItem flagItem = new ImageItem(flag, true);
            flagItem.setVisible(true);
            this.addItem(flagItem, 2);
        }

    }

    protected final void onAction() {
        GameTypeMenu menu = new GameTypeMenu();
        // gameMode keeps its value until a new type is chosen on the returned menu.
        Midlet.getScreenManager().setScreen(menu);
    }

    protected final void onActivate() {
        this.onSelect(this.cursor);
    }

}
