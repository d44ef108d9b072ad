/*
 * Background thread behind the loading splash: it polls until the splash reports it has been
 * painted, then calls the midlet's game initialisation and takes the splash down.
 */
package hello;

final class SplashLoader extends Thread
{
	private final LoadingCanvas splash;
	private final Midlet midlet;
	
    SplashLoader(Midlet midlet, LoadingCanvas canvas)
    {
        this.midlet = midlet;
        splash = canvas;
    }

    public final void run()
    {
        long loadStart = System.currentTimeMillis();
        do
        {
            // wait until the splash is painted, at most 5 seconds
            if(!splash.painted && System.currentTimeMillis() - loadStart <= 5000L)
                try
                {
                    Thread.sleep(100L);
                }
                catch(Exception e) { }
            else
                try
                {
                	// The loop ends right after this call whether it returns or throws, so
                	// initialisation is attempted once.
                	midlet.initGame();
                	
                    break;
                
                }
                catch(Exception e)
                {
                    break;
                }
        } while(true);

        // Runs on both exit paths, so a failed initialisation still stops the splash and releases
        // its image.
        splash.stop();
        splash.image = null;
    }
}
