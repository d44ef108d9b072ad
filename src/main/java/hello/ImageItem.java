/*
 * A list cell showing one image: align 1 centers it horizontally in the cell, any other value puts
 * it at the cell's top-left; a null image draws nothing.
 */
package hello;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageItem extends Item {
    private Image image;

    public ImageItem(Image image, boolean selectable) {
        this.image = image;
        this.selectable = selectable;
    }

    public final void paint(Graphics g, int x, int y, int width, int align) {
        if (this.image != null) {
            if (align == 1) {
                g.drawImage(this.image, x + width / 2, y, 17);
            } else {
                g.drawImage(this.image, x, y, 20);
            }
        }

    }
}
