/*
 * Contract for a MIDP screen: enter/exit hooks, timed updates, painting, and input callbacks.
 */
package hello;

import javax.microedition.lcdui.Graphics;

public interface Screen  {

  void onEnter();

  void onExit();

  void onUpdate(float dt);

  void onPaint(Graphics g);

  void onAction(int action);

  void onKeyPressed(int key);
}
