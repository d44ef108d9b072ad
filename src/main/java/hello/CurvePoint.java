/*
 * One sample of a track curve, read and interpolated by CurveTable.
 */
package hello;

final class CurvePoint {

	public float x;

	public float height;

	public float distance;

	public int kind;

	public CurvePoint()
	{
		x = 0.0f;
		height = 0.0f;
		distance = 0.0f;
	}
}
