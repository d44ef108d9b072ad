package hello;

class Slot {

	public int index;

	public int count;

	Texture target;

	public Slot()
	{
	}
}
