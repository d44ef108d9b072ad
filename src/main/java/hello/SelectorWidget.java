/*
 * Widget that draws one image centred in its content area. The image is a jumper picture chosen by
 * index, or the lock picture when the index is -1. Key, action, activation and frame hooks do
 * nothing.
 */
package hello;

import javax.microedition.lcdui.Graphics;

public final class SelectorWidget extends Widget {
    private int selected;

    public SelectorWidget(int id) {
        this.selected = 0;
    }

    /**
     * Sets the inner box from the widget size and the LayoutConstants margins.
     */
    public final void layout() {
        this.padLeft = LayoutConstants.marginLeft;
        this.innerWidth = this.width - LayoutConstants.marginLeft - LayoutConstants.marginTop;
        this.padTop = LayoutConstants.marginRight;
        this.innerHeight = this.height - LayoutConstants.marginRight - LayoutConstants.marginBottom;
    }

    public final void advance(float dt) {
    }

    protected final void handleKey(int keyCode) {
    }

    protected final void onAction() {
    }

    protected final void onActivate() {
    }

    public final void setSelected(int selected) {
        this.selected = selected;
    }

    public final void paintContent(Graphics g) {
        // Anchor 3 is HCENTER|VCENTER, so the image is centred on the computed point. Any value
        // other than -1 must be a valid jumperImages index.
        g.drawImage(this.selected != -1 ? MainCanvas.jumperImages[this.selected] : MainCanvas.lockImage, LayoutConstants.cellSize + LayoutConstants.trackWidth / 2, LayoutConstants.cellOffset + LayoutConstants.trackTop / 2, 3);
    }
}
