/*
 * Holds a track profile as points read from a stream and answers lookups by linear interpolation
 * between neighbouring points. Lookups by x (heightAt, distanceAtX) and by distance along the
 * curve (positionAt) scan from the start and use the first point beyond the query, so points must
 * be stored in ascending x and distance. The kind of a segment's first point is passed back
 * through a one-element int array.
 */
package hello;

import java.io.DataInputStream;
import java.io.IOException;

public final class CurveTable {

	private CurvePoint[] points;

	private int pointCount = 0;
	private float startOffset;
	private float endOffset;
	private float totalLength;

	public final CurvePoint pointAt( int index )
	{
		return points[index];
	}

	/**
	 * Example: points at x 0 and 10 with heights 10 and 20; x = 4 gives f = 0.4 and height 14.
	 * Before the first point or past the last it returns -10000 and leaves info unchanged.
	 */
	public final float heightAt( float x, int[] info )
	{
		for( int i = 0; i < pointCount; i++ )
		{
			if( x < points[i].x )
			{
				if( i == 0 )
				{
					break;
				}

				CurvePoint p0 = points[i - 1];
				CurvePoint p1 = points[i];

				float f = ( x - p0.x ) / ( p1.x - p0.x );

				info[0] = p0.kind;

				return p0.height + f * ( p1.height - p0.height );
			}
			else if( x == points[i].x )
			{
				info[0] = points[i].kind;

				return points[i].height;
			}
		}

		return -10000.0f;
	}

	/**
	 * Writes x and height into pos. A distance before the first point, or at or beyond the last
	 * point's distance, yields (0, 0) and leaves info unchanged.
	 */
	public final void positionAt( float d, float[] pos, int[] info )
	{
		for( int i = 0; i < pointCount; i++ )
		{
			if( points[i].distance > d )
			{
				if( i == 0 )
				{
					break;
				}

				CurvePoint p0 = points[i - 1];
				CurvePoint p1 = points[i];

				float k = ( d - p0.distance ) / ( p1.distance - p0.distance );

				pos[0] = p0.x + k * ( p1.x - p0.x );
				pos[1] = p0.height + k * ( p1.height - p0.height );

				info[0] = p0.kind;

				return;
			}
		}

		pos[0] = 0;
		pos[1] = 0;
	}

	/**
	 * Interpolates distance the same way heightAt interpolates height, returning -1 outside the
	 * range of x.
	 */
	public final float distanceAtX( float x )
	{
		for( int i = 0; i < pointCount; i++ )
		{
			if( x < points[i].x )
			{
				if( i == 0 )
				{
					break;
				}

				CurvePoint p0 = points[i - 1];
				CurvePoint p1 = points[i];

				float f = ( x - p0.x ) / ( p1.x - p0.x );

				return p0.distance + f * ( p1.distance - p0.distance );
			}
			else if( x == points[i].x )
			{
				return points[i].distance;
			}
		}

		return -1.0f;
	}

	/**
	 * Stream layout: point count, then per point x, height and distance as floats and kind as an
	 * int, then start offset, end offset and total length.
	 */
	public final void load( DataInputStream dis ) throws IOException
	{
		pointCount = dis.readInt();

		points = new CurvePoint[pointCount];

		for( int i = 0; i < pointCount; i++ )
		{
			points[i] = new CurvePoint();

			points[i].x = dis.readFloat();
			points[i].height = dis.readFloat();
			points[i].distance = dis.readFloat();

			points[i].kind = dis.readInt();
		}

		startOffset = dis.readFloat();
		endOffset = dis.readFloat();

		totalLength = dis.readFloat();
	}

	public final float getStartOffset()
	{
		return startOffset;
	}

	final float getEndOffset()
	{
		return endOffset;
	}

	public final float getTotalLength()
	{
		return totalLength;
	}

	public CurveTable()
	{
		points = null;
	}
}
