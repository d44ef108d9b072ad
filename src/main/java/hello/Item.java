/*
 * Base class for paintable entries that carry visibility and selectability flags. Subclasses draw
 * themselves at a given position, width and alignment.
 */
package hello;

import javax.microedition.lcdui.Graphics;

public abstract class Item {
    private boolean visible = true;
    protected boolean selectable = true;

    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean isSelectable() {
        return this.selectable;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public abstract void paint(Graphics g, int x, int y, int width, int align);
}
