package hello;

import javax.microedition.lcdui.Graphics;

public final class SelectorWidget extends Widget {
    private int selected;

    public SelectorWidget(int id) {
        this.selected = 0;
    }

    public final void layout() {
        this.padLeft = Layout.marginLeft;
        this.innerWidth = this.width - Layout.marginLeft - Layout.marginTop;
        this.padTop = Layout.marginRight;
        this.innerHeight = this.height - Layout.marginRight - Layout.marginBottom;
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
        g.drawImage(this.selected != -1 ? MainCanvas.jumperImages[this.selected] : MainCanvas.lockImage, Layout.cellSize + Layout.trackWidth / 2, Layout.cellOffset + Layout.trackTop / 2, 3);
    }
}
