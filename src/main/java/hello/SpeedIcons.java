/*
 * Static HUD helpers: they load the steering sprites and speed tiles, format speeds held in
 * tenths, and draw a pair of images at the bottom corners of the canvas.
 */
package hello;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpeedIcons
{

	public static Sprite stearingIcon = null;
	public static Sprite stearingAxeIcon = null;

	public static Image[] speedAxes;
	
    /**
     * Each asset loads only while its field is still null, so repeated calls reuse what is loaded.
     * Any exception returns false but keeps the fields already set, so a retry loads only the
     * rest.
     */
    public static boolean loadIcons()
    {
    	try
        {
    		
	        if(stearingIcon == null)
	        {
	            Image icon = Image.createImage("/stearing_icon.png");
	            stearingIcon = new Sprite(icon, icon.getWidth(), icon.getHeight());
	        }
	        
	        if(stearingAxeIcon == null)
	        {
	            Image icon = Image.createImage("/stearing_icon_axe.png");
	            stearingAxeIcon = new Sprite(icon, icon.getWidth(), icon.getHeight());
	        }
	        	
			if(speedAxes == null ) {
				speedAxes = TextImageUtil.loadTiles("/speed_axes.png", 3, 2);
			}
        }catch (Exception e)
        {
        	return false;
        }
		return true;
	}


    /**
     * Treats the value as tenths and puts a dot before the last digit. For example, 57 gives 5 and
     * 7, which makes "5.7", and 3 makes "0.3".
     */
    public static String formatSpeed(int i)
    {
        String result = "";
            int lastDigit = i % 10;
        	int firstDigit = i / 10;
    	 
        result = firstDigit + "." + lastDigit;
    	
    	return new String( result );
    }

    public static void drawImageAt(Graphics g, Image img, int x, int y)
    {
        g.drawImage(img, x, y, 0);
    }  
    
    public static void drawHudImages(Graphics graphics, Image image1, Image image2)
    {
        // Both images are anchored at their bottom edge, this many pixels above the canvas bottom.
        int i = Midlet.canvasHeight - LayoutConstants.padding;
		if(image1 != null)
	        graphics.drawImage(image1, 0, i, Graphics.LEFT | Graphics.BOTTOM);
		// A null image on either side is skipped, so one corner can be drawn alone.
		if(image2 != null)
	        graphics.drawImage(image2,  Midlet.canvasWidth , i, Graphics.RIGHT | Graphics.BOTTOM);
    }
}
