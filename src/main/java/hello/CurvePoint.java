package hello;

final class CurvePoint {

	public float time;

	public float height;

	public float distance;

	public int kind;

	public CurvePoint()
	{
		time = 0.0f;
		height = 0.0f;
		distance = 0.0f;
	}
}
