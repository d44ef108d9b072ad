/*
 * Forwards lifecycle, update, paint and input calls to one current Updatable, starting with a
 * CountdownTask on enter; setScene resets each scene as it becomes current.
 */
package hello;

import javax.microedition.lcdui.Graphics;

/**
 * Manages current gameplay scene updates and transitions.
 */
public final class SceneManager implements Screen {

    private Updatable scene;

    public SceneManager() {
        this.scene = null;
    }

    /**
     * Sets the new scene to render/update.
     */
    public final void setScene(Updatable scene) {
        this.scene = scene;
        // A null scene throws here because reset is called on it.
        scene.reset();
    }

    public final void onEnter() {
        this.setScene(new CountdownTask(this));
    }

    public final void onExit() {
    }

    public final void onUpdate(float delta) {
        // The scene is null until onEnter or setScene, so earlier calls throw.
        this.scene.update(delta);
    }

    public final void onPaint(Graphics graphics) {
        this.scene.render(graphics);
    }

    public final void onKeyPressed(int key) {
        // The key code is ignored; every press becomes onFire.
        this.scene.onFire();
    }

    public final void onAction(int key) {
        this.scene.onKey(key);
    }
}
