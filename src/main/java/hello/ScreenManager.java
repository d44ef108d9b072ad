/*
 * Holds the one active menu screen, drawing it with its icons and passing input to it. Key presses
 * and releases from the canvas are queued and handled later in update, after the screen advances,
 * while pointer taps act at once.
 */
package hello;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ScreenManager {
	private Canvas canvas;
	private Vector pendingKeys;
	private Widget currentScreen;

	public final void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	public ScreenManager(){
		pendingKeys = new Vector();
		currentScreen = null;
	}
	
	public final Widget getCurrentScreen() {
		return currentScreen;
	}

	public final void setScreen(Widget screen) {
		this.currentScreen = screen;
		if (this.currentScreen != null) {
			currentScreen.setCanvas(canvas);
			currentScreen.layout();
		}
	}

	public final void render(Graphics g) {
		if (currentScreen != null) {
			currentScreen.render(g);
			currentScreen.drawIcons(g);
		}
	}

	public final void update(float dt) {
		if (currentScreen != null) {
			currentScreen.advance(dt);

			// Process pending keys
			while (pendingKeys.size() > 0) {
				KeyEvent key = (KeyEvent) pendingKeys.elementAt(0);
				pendingKeys.removeElementAt(0);
				if (!key.pressed) {
					if( key.keyCode == Midlet.softKey1Code )
					{
						currentScreen.onActivate();
					}else if( key.keyCode == Midlet.softKey2Code )
					{
						currentScreen.onAction();
					}else {
						currentScreen.handleKey(key.keyCode);
						currentScreen.onEvent(canvas.getGameAction( key.keyCode ));
					}

				}				
			}
		}
	}

	private void queueKey(int keyCode, boolean pressed) {
		pendingKeys.addElement(new KeyEvent(keyCode, pressed));
	}

	/**
	 * The bottom 16 pixels act as soft keys: on a screen 240 wide, x above 180 calls onAction, x
	 * below 60 calls onActivate, and the middle sends FIRE.
	 */
	public final void onPointerPressed(int x, int y) {
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		// if cursor near bottom
		if (y > h - 16) {
			if( x >  3 * (w / 4)) {
				currentScreen.onAction();
				return;
				} else if ( x < w / 4) {
				currentScreen.onActivate();
				return;
			} 
				currentScreen.handleKey(canvas.getKeyCode(Canvas.FIRE));
				return;
			
		}
		
		
		// Elsewhere the top and bottom quarters win over the side quarters; each sends the key,
		// the game action and a pressed direction flag, and the centre does nothing.
		if (y < h / 4) {
			currentScreen.handleKey(canvas.getKeyCode(Canvas.UP));
			currentScreen.onEvent(Canvas.UP);
			Midlet.setKeyState(Canvas.UP, true);
			return;
		} else if (y > 3 * (h / 4)) {
			currentScreen.handleKey(canvas.getKeyCode(Canvas.DOWN));
			currentScreen.onEvent(Canvas.DOWN);
			Midlet.setKeyState(Canvas.DOWN, true);
			return;
		} else if (x < w / 4) {
			currentScreen.handleKey(canvas.getKeyCode(Canvas.LEFT));
			currentScreen.onEvent(Canvas.LEFT);
			Midlet.setKeyState(Canvas.LEFT, true);
			return;
		} else if (x > 3 * (w / 4)) {
			currentScreen.handleKey(canvas.getKeyCode(Canvas.RIGHT));
			currentScreen.onEvent(Canvas.RIGHT);
			Midlet.setKeyState(Canvas.RIGHT, true);
			return;
		} 		
	}

	protected final void keyPressed(int keyCode) {
		if (currentScreen != null) 
			queueKey(keyCode, true);
	}

	protected final void keyReleased(int keyCode) {
		if (currentScreen != null) 
			queueKey(keyCode, false);
	}
}
