/*
 * Holds no state; both constructors build nothing that is kept.
 */
package hello;

final class TextHolder {

	public TextHolder()
	{
		new String("");
		new String("");
	}

	public TextHolder(String text, String name)
	{
	}
}
