/*
 * Holds a texture with its x and y position.
 */
package hello;

class Slot {

	public int x;

	public int y;

	Texture texture;

	public Slot()
	{
	}
}
