/*
 * Base for framed windows: holds position, size, caption, icons and display flags, and render
 * draws them in a fixed order of scroll arrows, scroll bar, caption strip, a tiled frame, an
 * optional child widget and finally the subclass's paintContent. Subclasses supply key handling,
 * layout and content, while advance accumulates the time that animates the arrows. useAltTiles
 * switches between a normal and a small tile set for the frame and the bar offset.
 */
package hello;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Widget {
	
	public static int unsetValue = -1;

	public boolean useAltTiles = false;

	// geometry
	protected int left, top, width, height;

	protected int padLeft, padTop, innerWidth, innerHeight;

	// state
	protected boolean hasFrame = true;

	private boolean showText = false;
	protected boolean showArrows = false;
	private boolean showBar = false;

	// text
	private String caption;

	/**
	 * As an RGB colour, -1 keeps only its low 24 bits, so drawIcons sets white.
	 */
	private static int fontColor = -1;

	// owner
	protected Canvas canvas = null;

	// nested
	protected Widget child = null;

	// icons
	private Image leftIcon, rightIcon;

	// misc
	private float animTime;

	public final void setCaption( String cap )
	{
		caption = cap;
	}

	public final void setCanvas( Canvas cv )
	{
		canvas = cv;
	}

	public final void setLeft( int l )
	{
		left = l;
	}

	public final void setTop( int t )
	{
		top = t;
	}

	public final void setWidth( int w )
	{
		width = w;
	}

	public final void setHeight( int h )
	{
		height = h;
	}

	public final void enableText( boolean on )
	{
		showText = on;
	}

	public final void setShowArrows( boolean show )
	{
		showArrows = show;
	}

	public final void enableBar( boolean on )
	{
		showBar = on;
	}

	public final void setIcons( Image l, Image r )
	{
		leftIcon = l;
		rightIcon = r;
	}

	protected abstract void handleKey( int keyCode );

	public abstract void paintContent( Graphics g );

	public abstract void layout();

	protected abstract void onActivate();

	protected abstract void onAction();

	protected void onShown()
	{
	}

	public static void drawText( Graphics g, String s, int x, int y, int anchor )
	{
		Midlet.font.drawString( g, s, x, y, anchor );
	}

	/**
	 * Later draws cover earlier ones, so frame tiles paint over arrows, bar and caption where they
	 * overlap, and paintContent paints over the child.
	 */
	public final void render( Graphics graphice )
	{
		if( showArrows )
		{
			// The offset cycles 0 to 3, one step per 0.1 of accumulated time; the up arrow rises
			// and the down arrow falls by it.
			int animOffset = (int)( animTime * 10 ) % 4;

			graphice.drawImage( MainCanvas.scrollUp, ( left ) + ( ( innerWidth - MainCanvas.scrollUp.getWidth() ) / 2 ), ( top ) + ( innerHeight + 4 ) - animOffset, Graphics.LEFT | Graphics.TOP );

			graphice.drawImage( MainCanvas.scrollDown, ( left ) + ( ( innerWidth - MainCanvas.scrollUp.getWidth() ) / 2 ), ( top ) + ( innerHeight ) + animOffset, Graphics.RIGHT | Graphics.TOP );
		}

		if( showBar )
		{
			// The bar's vertical offset below the inner area depends on the tile set in use.
			int ys = useAltTiles ? LayoutConstants.shiftY : LayoutConstants.rowGap;

			int xs = ( left ) + 9;

			graphice.drawImage( MainCanvas.scrollLeft, xs, ( top ) + ( innerHeight ) + ys, Graphics.LEFT | Graphics.TOP );
			graphice.drawImage( MainCanvas.scrollRight, xs + MainCanvas.scrollLeft.getWidth(), ( top ) + ( innerHeight ) + ys, Graphics.LEFT | Graphics.TOP );
		}

		if( showText )
		{
			int y0 = ( top );

			int tmw = Midlet.font.measure( caption );

			int tw = ( MainCanvas.frameImages[0].getWidth() );

			// The caption strip is as many whole tiles as fit within the text width plus one end
			// tile, starting at x 0 rather than left; a 70-px caption with 16-px tiles gives 4
			// tiles and then the end piece at 64.
			int pieces = ( tmw / tw );

			for( int i = 0; i < pieces; i++ )
			{
				graphice.drawImage( MainCanvas.frameImages[0], i * tw, y0 + LayoutConstants.offsetX / 2, 0 );
			}

			graphice.drawImage( MainCanvas.frameImages[1], ( pieces ) * tw, y0 + LayoutConstants.offsetX / 2, 0 );

			drawText( graphice, caption, LayoutConstants.spacing, y0 + LayoutConstants.offsetY, 0 );
		}

		if( !useAltTiles )
		{
			int x0 = ( left );
			int y0 = ( top );

			int ox = 0;
			int oy = 0;

			// Integer division draws only whole tiles, so width 100 with 16-px tiles covers 96 px.
			int nw = ( ( width / MainCanvas.windowWidth ) );
			int nh = ( ( height / MainCanvas.windowHeight ) );

			for( int x = 0; x < nw; x++ )
			{
				oy = 0;

				for( int y = 0; y < nh; y++ )
				{
					int wt;

					// Picks one of nine pieces: in a 3 by 3 grid the top row uses 0, 1, 2, the
					// middle 6, 8, 7 and the bottom 3, 4, 5. With a single column or row the first
					// matching branch wins, so a lone tile is piece 0.
					if( hasFrame )
					{
						if( x == 0 &&
							y == 0 )
						{
							wt = 0;
						}
						else if( x == nw - 1 && y == 0 )
						{
							wt = 2;
						}
						else if( x > 0 && y == 0 )
						{
							wt = 1;
						}
						else if( x == 0 && y == nh - 1 )
						{
							wt = 3;
						}
						else if( x == nw - 1 && y == nh - 1 )
						{
							wt = 5;
						}
						else if( x > 0 && y == nh - 1 )
						{
							wt = 4;
						}
						else if( x == 0 )
						{
							wt = 6;
						}
						else if( x == nw - 1 )
						{
							wt = 7;
						}
						else
						{
							wt = 8;
						}
					}
					else
					{
						// Without a frame every tile is the plain centre piece.
						wt = 8;
					}

					ox = x * MainCanvas.windowWidth;
					oy = y * MainCanvas.windowHeight;

					graphice.drawImage( MainCanvas.windowFrames[wt], ox + x0, oy + y0, 0 );
				}
			}
		}
		else
		{
			int x0 = ( left );
			int y0 = ( top );

			int ox = 0;
			int oy = 0;

			// Same nine-piece layout as above, using the small tile set and its tile size.
			int nw = ( ( width / MainCanvas.smallWindowWidth ) );
			int nh = ( ( height / MainCanvas.smallWindowHeight ) );

			for( int x = 0; x < nw; x++ )
			{
				oy = 0;

				for( int y = 0; y < nh; y++ )
				{
					int wt;

					if( hasFrame )
					{
						if( x == 0 &&
							y == 0 )
						{
							wt = 0;
						}
						else if( x == nw - 1 && y == 0 )
						{
							wt = 2;
						}
						else if( x > 0 && y == 0 )
						{
							wt = 1;
						}
						else if( x == 0 && y == nh - 1 )
						{
							wt = 3;
						}
						else if( x == nw - 1 && y == nh - 1 )
						{
							wt = 5;
						}
						else if( x > 0 && y == nh - 1 )
						{
							wt = 4;
						}
						else if( x == 0 )
						{
							wt = 6;
						}
						else if( x == nw - 1 )
						{
							wt = 7;
						}
						else
						{
							wt = 8;
						}
					}
					else
					{
						wt = 8;
					}

					ox = x * MainCanvas.smallWindowWidth;
					oy = y * MainCanvas.smallWindowHeight;

					graphice.drawImage( MainCanvas.smallWindowFrames[wt], ox + x0, oy + y0, 0 );
				}
			}
		}

		// The child is rendered before paintContent, so this widget's own content lies on top of
		// it.
		if( child != null )
		{
			child.render( graphice );
		}

		paintContent( graphice );
	}

	/**
	 * Clips to the whole view so the icons can sit outside the widget's bounds, anchored to the
	 * bottom-left and bottom-right corners and raised by the padding.
	 */
	public final void drawIcons( Graphics g )
	{
		g.setClip( 0, 0, Midlet.viewWidth, Midlet.viewHeight );
		g.setColor( fontColor );

		g.setFont( Font.getDefaultFont() );

		if( leftIcon != null )
		{
			g.drawImage( leftIcon, 0, Midlet.viewHeight - LayoutConstants.padding, Graphics.BOTTOM | Graphics.LEFT );
		}

		if( rightIcon != null )
		{
			g.drawImage( rightIcon, Midlet.viewWidth, Midlet.viewHeight - LayoutConstants.padding, Graphics.BOTTOM | Graphics.RIGHT );
		}
	}

	public void onEvent( int eventId )
	{
	}

	/**
	 * Accumulates elapsed time for the arrow animation; nothing here resets it.
	 */
	public void advance( float time )
	{
		animTime += time;
	}

	/**
	 * Position and size start from LayoutConstants until the setters change them.
	 */
	public Widget()
	{
		left = LayoutConstants.fontSize;
		top = LayoutConstants.barWidth;

		width = LayoutConstants.screenWidthRef;
		height = LayoutConstants.screenHeightRef;
	}
}
