/*
 * Two-column menu with one row: a label showing the player count, next to an arrows image. On that
 * row, LEFT lowers the count and RIGHT or FIRE raises it, within 2 to 4, in the static
 * playerCount. Each change and each cursor move clears and rebuilds the row, so the label shows
 * the current number. Activation opens player selection and the back action returns to hill
 * selection.
 */
package hello;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Selects player count and navigates to hill selection.
 */
public final class PlayerCountMenu extends ListMenu {

    /**
     * Starts at 2; this menu keeps it between 2 and 4.
     */
    public static int playerCount = 2;

    public PlayerCountMenu() {
        this.columns = new Vector();
        this.columns.addElement(new Column(0.9F, 1));
        this.columns.addElement(new Column(0.1F, 8));
        this.buildItems();
        this.enableText(true);
        this.setCaption(Midlet.texts.getText("ID_WND_HEADER_NUM_PLAYERS"));
        this.setIcons(MainCanvas.okIcon, MainCanvas.backIcon);
    }

    private void buildItems() {
        String label = Midlet.texts.getText("EDIT_PLAYERS_NUM_PLAYERS") + Midlet.font.remapString("" + playerCount);
        Image arrows = MainCanvas.optionsArrows;
        this.column(0).items.size();
        TextItem labelItem = new TextItem(label);
        labelItem.setVisible(true);
        this.addItem(labelItem, 0);
        // The arrows item is told whether row 0 is under the cursor, which is why cursor moves
        // rebuild the row.
        ImageItem arrowsItem = new ImageItem(arrows, this.cursor == 0);
        arrowsItem.setVisible(true);
        this.addItem(arrowsItem, 1);
    }

    public final void onEvent(int event) {
        if (this.cursor == 0) {
            // Only LEFT, RIGHT and FIRE change anything; other events return before the rebuild.
            // At 4, RIGHT leaves the count unchanged but still rebuilds the row.
            if (event != Canvas.RIGHT && event != Canvas.FIRE) {
                if (event != Canvas.LEFT) {
                    return;
                }

                if (playerCount > 2) {
                    --playerCount;
                }
            } else if (playerCount < 4) {
                ++playerCount;
            }

            this.clearItems();
            this.buildItems();
        }

    }

    public final void onCursorMoved() {
        this.clearItems();
        this.buildItems();
    }

    public final void onSelect(int index) {
    }

    protected final void onAction() {
        Midlet.getScreenManager().setScreen(new SelectHillMenu());
    }

    protected final void onActivate() {
        Midlet.getScreenManager().setScreen(new PlayerSelectMenu(1));
    }

}
