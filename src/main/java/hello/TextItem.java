/*
 * Draws one string as a list cell via Widget.drawText, centered on the cell's midpoint when align
 * is 1 and otherwise drawn from its top-left.
 */
package hello;

import javax.microedition.lcdui.Graphics;

public final class TextItem extends Item {
    private String text;

    public TextItem(String text) {
        this.text = text;
    }

    public final void paint(Graphics g, int x, int y, int width, int align) {
        if (align == 1) {
            Widget.drawText(g, this.text, x + width / 2, y, 17);
        } else {
            Widget.drawText(g, this.text, x, y, 20);
        }

    }
}
