/*
 * Game object contract: reset, timed update, drawing, and key and fire input.
 */
package hello;

import javax.microedition.lcdui.Graphics;

public interface Updatable {
		
		public void reset();
		
		public void update(float dt);
		
		public void render(Graphics g);
		
		public void onKey(int key);
		
		public void onFire();
			
}
