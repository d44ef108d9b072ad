/*
 * Animates an angle that swings up to 30 degrees either side of a base angle along a cosine, then
 * draws one of eight images chosen by 45-degree sector with a speed label beneath it. update
 * advances the shared angle each frame and draw reads it.
 */
package hello;

import javax.microedition.lcdui.Graphics;

public final class SpeedDial {

	private int baseAngle = 0;

	private int angle = 0;
	private int speed = 3;

	private int drawX = LayoutConstants.panelWidth;
	private int drawY = LayoutConstants.panelHeight;

	private float phase = 0.0f;

	private boolean visible = true;

	public final void update( float gt )
	{
		phase += ( 0.5f ) * gt;

		// The cosine stays within -1..1, so before wrapping the angle stays within the base angle
		// plus or minus 30 degrees.
		angle = baseAngle + ( int )( 30 * Math.cos( phase ) );

		angle %= 360;

		if( angle < 0 )
		{
			angle += 360;
		}
	}

	public final void draw( Graphics g )
	{
		try
		{
			if( visible )
			{
				int i = Math.abs( angle ) % 360;
				// Maps the angle to a 45-degree sector index from 0 to 7, so 100 degrees selects
				// image 2.
				i /= 45;

				g.drawImage( MainCanvas.windImages[i], drawX, drawY, Graphics.BOTTOM | Graphics.HCENTER );

				String s = Midlet.font.remapString( speed + " M/S" );

				Widget.drawText( g, s, drawX, drawY, Graphics.HCENTER | Graphics.TOP );
			}
		}
		catch( Exception ex )
		{
		}
	}

	public SpeedDial( int base, int spd )
	{
		baseAngle = base;
		speed = spd;
	}
}
