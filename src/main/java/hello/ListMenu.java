/*
 * Abstract scrolling list drawn in 16-pixel rows, where each column keeps its own vector of items
 * and row n is the nth item of every column. layout sizes the inner area and resets the cursor and
 * the visible window from scrollStart up to visibleCount. UP and DOWN move the cursor, skip a
 * hidden next row and slide the window; FIRE passes the cursor row to onSelect.
 */
package hello;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class ListMenu extends Widget {
    protected Vector columns;
    protected Vector unusedColumns;
    private int scrollStart;
    /**
     * Used as the exclusive end row of the visible window rather than a count; layout sets it to
     * innerHeight / 16 and scrolling shifts it together with scrollStart.
     */
    private int visibleCount;
    protected boolean cursorEnabled;
    protected int cursor;
    private boolean initialized;
    private boolean dirty;
    private static int gap = 4;
    private static int cursorColor = -6242144;

    public ListMenu() {
        this.columns = null;
        this.unusedColumns = new Vector();
        this.scrollStart = 0;
        this.visibleCount = 0;
        this.cursorEnabled = true;
        this.cursor = 0;
        this.initialized = false;
        this.dirty = false;

        this.columns = new Vector();
        this.columns.addElement(new Column(1.0F, 1));
    }

    public abstract void onSelect(int index);

    public abstract void onCursorMoved();

    protected final Column column(int n) {
        return (Column)this.columns.elementAt(n);
    }

    protected void onAction() {
    }

    protected void onActivate() {
    }

    public final void moveDown() {
        int step = 1;
        int size = this.column(0).items.size();
        if (this.cursor < size - 1) {
            // Hidden rows are skipped over
            if (this.isItemHidden(this.cursor + 1)) {
                ++step;
            }

            // A skip that would pass the last row cancels the move entirely: with size 5, cursor 3
            // and row 4 hidden, 3 + 2 >= 5, so the cursor stays on 3.
            if (this.cursor + step >= size) {
                return;
            }

            this.cursor += step;
            this.onCursorMoved();
            // Slides the window by the same step when the cursor leaves its bottom: scrollStart 0,
            // visibleCount 5 and cursor 4 moving to 5 give a window of rows 1 to 5.
            if (this.cursor >= this.visibleCount) {
                this.scrollStart += step;
                this.visibleCount += step;
            }
        }

    }

    public final void paintContent(Graphics g) {
        g.setClip(this.left + this.padLeft, this.top + this.padTop, this.innerWidth, this.innerHeight);
        int offset;
        // Centers rows vertically: if all rows fit, the leftover height is split, e.g. innerHeight
        // 100 with 4 rows gives (100 - 64) / 2 = 18; otherwise only the window's rows are
        // measured.
        if ((offset = this.innerHeight - (this.column(0).items.size() << 4)) < 0) {
            offset = this.innerHeight - (this.visibleCount - this.scrollStart << 4);
        }

        offset /= 2;

        for(int row = this.scrollStart; row < this.visibleCount && row < this.column(0).items.size(); ++row) {
            int y = this.top + this.padTop + ((row - this.scrollStart) << 4) + offset;
            if (row == this.cursor && this.cursorEnabled) {
                g.setColor(cursorColor);
                // The cursor bar is inset by innerWidth / 32 on the left and narrowed by
                // innerWidth / 16, and its height is taken from LayoutConstants.labelWidth.
                g.fillRect(this.left + this.padLeft + this.innerWidth / 32, y, this.innerWidth - this.innerWidth / 16, LayoutConstants.labelWidth);
            }

            int x = this.left + this.padLeft;

            for(int columnIndex = 0; columnIndex < this.columns.size(); ++columnIndex) {
                Column column = this.column(columnIndex);
                float columnWidth = (float)this.innerWidth * column.widthWeight;
                Item item = (Item)column.items.elementAt(row);
                // A non-selectable item is not painted, but its column's width still advances x
                // below.
                if (item.isSelectable()) {
                    item.paint(g, x, y, (int)columnWidth, column.align);
                }

                x = (int)(x + columnWidth) + gap;
            }
        }

        // Resets the clip to the whole canvas, or to the Midlet view size when no canvas is
        // attached, so later drawing is not cut to the list area.
        if (canvas != null) {
            g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
        } else {
            g.setClip(0, 0, Midlet.viewWidth, Midlet.viewHeight);
        }
    }

    public final void layout() {
        if (!this.useAltTiles) {
            this.padLeft = LayoutConstants.marginLeft;
            this.innerWidth = this.width - LayoutConstants.marginLeft - LayoutConstants.marginTop;
            this.padTop = LayoutConstants.marginRight;
            this.innerHeight = this.height - LayoutConstants.marginRight - LayoutConstants.marginBottom;
        } else {
            this.padLeft = 7;
            this.innerWidth = this.width - 7;
            this.padTop = 0;
            this.innerHeight = this.height - 9;
        }

        this.scrollStart = 0;
        this.cursor = 0;
        // Every layout puts the cursor back at row 0; e.g. innerHeight 100 fits 6 whole rows.
        this.visibleCount = this.innerHeight / 16;
    }

    protected void handleKey(int keyCode) {
        int gameAction = canvas.getGameAction(keyCode);
        if (this.cursorEnabled) {
            switch(gameAction) {
                case Canvas.UP:
                    int step = 1;
                    if (this.cursor > 0) {
                        if (this.isItemHidden(this.cursor - 1)) {
                            ++step;
                        }

                        if (this.cursor - step < 0) {
                            return;
                        }

                        this.cursor -= step;
                        this.onCursorMoved();
                        // Mirrors moveDown: the window slides up by the step once the cursor
                        // passes above scrollStart.
                        if (this.cursor < this.scrollStart) {
                            this.scrollStart -= step;
                            this.visibleCount -= step;
                            // Clamps the window at row 0 while keeping its length: scrollStart 1
                            // and step 2 give -1, so visibleCount gains 1 back and scrollStart
                            // becomes 0.
                            if (this.scrollStart < 0) {
                                this.visibleCount += -1 * this.scrollStart;
                                this.scrollStart = 0;
                            }
                        }
                    }

                    return;
                case Canvas.DOWN:
                    this.moveDown();
                    return;
                case Canvas.FIRE:
                    if (this.cursor != -1) {
                        this.onSelect(this.cursor);
                    }
                    break;
                default:
            }
        }
    }

    public final void clearItems() {
        for(int i = 0; i < this.columns.size(); ++i) {
            Column column = this.column(i);
            // Replaces each column's item vector but keeps the columns; the cursor and window are
            // left unchanged.
            column.items = new Vector();
        }

    }

    /**
     * paintContent reads elementAt(row) from every column while the row count comes from column 0,
     * so each column needs an item for every row.
     */
    public final void addItem(Item item, int columnIndex) {
        this.column(columnIndex).items.addElement(item);
    }

    public final void addText(String text) {
        this.column(0).items.addElement(new TextItem(text));
    }

    private boolean isItemHidden(int index) {
        Item item;
        return !(item = (Item)this.column(0).items.elementAt(index)).isVisible();
    }
}
