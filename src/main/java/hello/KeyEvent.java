/*
 * Holds one queued key change: the key code and whether it was pressed.
 */
package hello;

final class KeyEvent {
	KeyEvent( int keyCode, boolean pressed)
	{
		this.keyCode = keyCode;
		this.pressed = pressed;
	}
	public int keyCode;
	public boolean pressed;
}
