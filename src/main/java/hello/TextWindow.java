/*
 * Shows text split into 16-pixel lines inside a widget, centred horizontally, with key-driven
 * scrolling and a return to a parent widget on fire or action. setText or setTextLines fills the
 * lines, stores their total height and decides scrolling against the current innerHeight, so
 * layout should run first. paintContent shifts every line by scrollOffset.
 */
package hello;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class TextWindow extends Widget {

	private Vector lines = new Vector();

	private int textColor = -1;

	private int contentHeight = 0;

	private float scrollOffset = 0.0f;

	private boolean scrollable = false;

	private Widget parent = null;

	public final void layout()
	{
		Vector lns = lines;

		padLeft = LayoutConstants.marginLeft;
		innerWidth = width - LayoutConstants.marginLeft - LayoutConstants.marginTop;

		padTop = LayoutConstants.marginRight;
		innerHeight = height - LayoutConstants.marginRight - LayoutConstants.marginBottom;

		if( !hasFrame )
		{
			// Without a frame, the height follows the line count instead of the given size.
			innerHeight = lns.size() * 16;

			if( innerHeight % MainCanvas.windowHeight != 0 )
			{
				// Rounds up to a whole multiple of windowHeight. If windowHeight were 48, five
				// lines (80 pixels) would become 96.
				innerHeight = ( ( innerHeight / MainCanvas.windowHeight ) + 1 ) * MainCanvas.windowHeight;
			}

			height = innerHeight;
			padTop = 0;
		}
	}

	public final void advance( float time )
	{
		super.advance( time );
	}

	protected final void handleKey( int keyCode )
	{
		int action = canvas.getGameAction( keyCode );

		switch( action )
		{
		case Canvas.UP:
		if( scrollable )
		{
			// scrollOffset starts at 0 and only goes negative, so UP stops once the first line is
			// back at the top.
			if( scrollOffset < 0 )
			{
				scrollOffset += ( 16 );
			}
		}
		break;

		case Canvas.DOWN:
		if( scrollable )
		{
			// Lowest allowed offset. With 10 lines and a 96-pixel inner height, six lines fit, so
			// it is -64 and allows four steps down.
			int borderScroll = ( -( 16 ) ) * ( lines.size() - ( innerHeight / 16 ) );

			if( scrollOffset > borderScroll )
			{
				scrollOffset -= ( 16 );
			}
		}
		break;

		case Canvas.FIRE:
		if( parent != null )
		{
			// The parent is made current before onShown runs.
			Midlet.getScreenManager().setScreen( parent );
			parent.onShown();
		}
		break;
		}
	}

	protected void onAction()
	{
		if( parent != null )
		{
			Midlet.getScreenManager().setScreen( parent );
			parent.onShown();
		}
	}

	public final void setText( String text, String crlf )
	{
		lines = TextImageUtil.splitString( text, crlf );

		contentHeight = lines.size() << 4;

		updateScrollable();
	}

	public final void setTextLines( String text )
	{
		System.out.println( text );

		lines = TextImageUtil.splitString( text, "+" );

		contentHeight = lines.size() << 4;

		updateScrollable();
	}

	protected void onActivate()
	{
	}

	private void updateScrollable()
	{
		scrollable = ( contentHeight > innerHeight );

		showArrows = scrollable;
	}

	public final void paintContent( Graphics g )
	{
		int yy;

		int offset = 0;

		if( !hasFrame )
		{
			// Centres the lines vertically in the rounded-up height.
			offset = ( height - lines.size() * 16 ) / 2;
		}
		else
		{
			if( !scrollable )
			{
				// A scrolling framed window starts at the top instead of centring.
				offset = ( innerHeight - lines.size() * 16 ) / 2;
			}
		}

		g.setColor( textColor );

		g.setClip( left + LayoutConstants.marginLeft,
			top + LayoutConstants.marginRight,
			width - LayoutConstants.marginLeft - LayoutConstants.marginTop,
			height - LayoutConstants.marginRight - LayoutConstants.marginBottom );

		for( int i = 0; i < lines.size(); i++ )
		{
			yy = ( top ) + padTop + ( i << 4 ) + ( int )scrollOffset + offset;

			// Lines whose top falls outside the screen height are skipped.
			if( yy >= 0 && yy <= Midlet.viewHeight )
			{
				drawText( g, ( String )lines.elementAt( i ), ( left ) + ( width / 2 ), yy, Graphics.HCENTER | Graphics.TOP );
			}
		}
	}

	public TextWindow( boolean b )
	{
		scrollable = false;

		setShowArrows( scrollable );
	}

	public TextWindow( boolean b, Widget w )
	{
		scrollable = b;

		parent = w;

		setShowArrows( scrollable );
	}
}
