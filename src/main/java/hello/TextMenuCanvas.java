/*
 * Full-screen message canvas that draws a title, text lines split on "+" and an optional footer
 * image over a solid colour, then routes touches and keys to the subclass's onConfirm or onCancel.
 */
package hello;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class TextMenuCanvas extends Canvas {

	private Vector lines = new Vector();

	private int backgroundColor;

	private String title;

	private Image footerImage;

	/**
	 * The left quarter cancels, the right quarter confirms and the middle is ignored; on a 240-px
	 * screen x below 60 cancels and x above 180 confirms.
	 */
	protected void pointerPressed( int x, int y )
	{
		int cw = ( super.getWidth() );
		int ch = ( super.getHeight() );

		if( x < cw / 4 )
		{
			onCancel();
		}
		else
		if( x > 3 * ( cw / 4 ) )
		{
			onConfirm();
		}
	}

	/**
	 * Soft key 2 and # cancel; soft key 1, FIRE and * confirm; any other key does nothing.
	 */
	protected void keyReleased( int x )
	{
		if( Midlet.softKey2Code != x &&
			x != Canvas.KEY_POUND )
		{
			if( x == Midlet.softKey1Code ||
				Canvas.FIRE == super.getGameAction( x ) ||
				x == Canvas.KEY_STAR )
			{
				onConfirm();
			}
		}
		else
		{
			onCancel();
		}
	}

	public void paint( Graphics g )
	{
		// Publishes the current canvas size through Midlet before drawing.
		Midlet.canvasHeight = super.getHeight();
		Midlet.canvasWidth = super.getWidth();

		int wh = ( super.getHeight() );
		int ww = ( super.getWidth() );

		// background

		g.setColor( backgroundColor );
		g.fillRect( 0, 0, ww, wh );

		// title
		Widget.drawText( g, title, ww / 2, 0, Graphics.TOP | Graphics.HCENTER );

		// lines and footer image are centred vertically as one block ( row height 16 )
		int top = ( ( wh - ( lines.size() * 16 ) ) - ( ( footerImage != null ) ? footerImage.getHeight() : 0 ) ) / 2;

		// Example: height 200, three lines and a 20-px footer give top (200 - 48 - 20) / 2 = 66,
		// so lines start at 66, 82 and 98.
		int y = 0;

		for( int i = 0; i < lines.size(); i++ )
		{
			y = ( i << 4 ) + top;

			Widget.drawText( g, ( String )lines.elementAt( i ), ww / 2, y, Graphics.HCENTER | Graphics.TOP );
		}

		if( footerImage != null )
		{
			// The footer goes one row below the last line's top, at 114 in that example; with no
			// lines y stays 0 and the footer lands at 16.
			y += 16;

			g.drawImage( footerImage, ww / 2, y, Graphics.TOP | Graphics.HCENTER );
		}

		SpeedIcons.drawHudImages( g, MainCanvas.okIcon, MainCanvas.cancelIcon );
	}

	public abstract void onCancel();

	public abstract void onConfirm();

	/**
	 * Replaces the shared MainCanvas soft-key icons with freshly loaded images. Icons load before
	 * the footer, so a missing or null footer path leaves the icons set and footerImage null, and
	 * the exception is swallowed.
	 */
	public TextMenuCanvas( String t, String l, int c, String footer )
	{
		int color = c;
		String text = l;
		String caption = t;

		backgroundColor = color;

		title = caption;

		super.setFullScreenMode( true );

		lines = TextImageUtil.splitString( text, "+" );

		lines.size();

		try
		{
			MainCanvas.cancelIcon = Image.createImage( "/sb_cancel.png" );
			MainCanvas.backIcon = Image.createImage( "/sb_back.png" );
			MainCanvas.okIcon = Image.createImage( "/sb_ok.png" );

			footerImage = Image.createImage( footer );
		}
		catch( Exception ex )
		{
		}
	}
}
