/*
 * MIDlet entry point and holder of shared global state. startApp loads the font, saved settings
 * and the text table, then shows a splash; initGame configures the jump physics, builds the main
 * menu on MainCanvas and starts its loop. startGame and startRace swap MainCanvas for a loading
 * screen, build a GameScreen and start a thread running run(), which advances the game in 150 ms
 * steps until showMenu or destroyApp clears running. Direction flags, soft key codes, screen
 * sizes, font and texts are static, so menus and the game reach them without an instance.
 */
package hello;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet implements Runnable {
	
	/**
	 * Time of the previous loop pass and the milliseconds not yet fed to the game; both are reset
	 * whenever the game is not advancing, so paused time is not replayed.
	 */
	private long curTime;
	private long timeFilter;

	public static String appVersion = "";

	private boolean firstGameStart = true;
	private boolean paused = false;
	public static JumpGame jumpGame;
	
	/**
	 * Loop flag for the game thread; showMenu and destroyApp clear it so run() returns at its next
	 * pass.
	 */
	private boolean running = false;
	public final boolean isRunning() {
		return running;
	}
	
	// Screen dimensions
	public static int canvasWidth;
	public static int canvasHeight;	
	public static int offsetX;
	public static int offsetY;	
    public static int viewWidth;
	public static int viewHeight;	
	
	public static BitmapFont font = null;
	public static StringTable texts = null;
	
	private static Midlet instance = null;
	public static GameScreen gameCanvas = null;

	private static ScreenManager screenManager = new ScreenManager();
	
	private Player player = null;
	public static String menuMusicPath = "/mainMenu.mid";

	private static BestResultsScreen bestResults;

	public static boolean initialized = false;
	
	public static boolean multilanguage = true;
	
	/**
	 * Direction flags set by setKeyState, including from pointer taps in ScreenManager, and
	 * cleared together by clearKeys.
	 */
	private static boolean up = false;
	private static boolean down = false;
	private static boolean left = false;
	private static boolean right = false;
	private static boolean fxEnabled = false;
		
	public static boolean isUp() {
        return up;
    }
	
	public static boolean isDown() {
        return down;
    }
	
	public static boolean isLeft() {
        return left;
    }
	
	public static boolean isRight() {
        return right;
    }
	
	public static ScreenManager getScreenManager() { 
		return screenManager; 
	}
	
	public Midlet() {
		instance = this;

	}

  
    public static void clearKeys() 
    {
		up		= false;
	    down	= false;
	    left	= false;
	    right   = false;
    }

	/**
	 * Key codes of the two soft keys, read from the application properties with defaults -6 and
	 * -7; ScreenManager compares released keys against them.
	 */
	public static int softKey1Code = 0;
	public static int softKey2Code = 0;
	
    
    public static void setKeyState(int keyCode, boolean isPressed)
    {
        switch (keyCode)
        {
            case Canvas.UP:
            	up = isPressed;
                break;
            
            case Canvas.DOWN:
            	down = isPressed;
                break;
                
            case Canvas.RIGHT:
            	right = isPressed;
                break;
                
            case Canvas.LEFT:
            	left = isPressed;
                break;
        }
    }
	public static boolean isChampionship()
	{
		// Championship means a session exists with game mode 3; any missing link in the chain
		// counts as not championship.
		if (gameCanvas == null || gameCanvas.gameData == null || gameCanvas.gameData.session == null)
			return false;
		
		if (gameCanvas.gameData.session.gameMode == 3)
			return true;
		

		return false;
	}
	public static Midlet getInstance() {
		return instance;
	}
	public static GameScreen getGameCanvas() {
		return gameCanvas;
	}
		public final void playMidi(String path) {
			// Nothing plays when sound is off in the options; a loop count of -1 repeats the MIDI
			// until stopMidi closes the player.
			if( !OptionsScreen.soundOn )
				return;
			try {
				player = Manager.createPlayer(
						getClass().getResourceAsStream(path), "audio/midi");
			
				player.realize();
				player.prefetch();
				player.setLoopCount( -1 );
				player.start();
			}
		    catch (Exception exception)
		    {
		        exception.printStackTrace();
		        log(2, "Playing mid failed");
		    }
		}
  	
		public final void stopMidi() {

			try {
				if(player != null)
				{
					player.stop();
					player.close();
					player = null;
				}	
			} catch ( Exception e ) {
			}	
		}
		
  public final void startGame( ) 
  {

	 // Menu music is stopped here only when the Options_FxOnOff property is true.
	 if(fxEnabled)
	 {
	 	stopMidi( );
    }
    	
	// The menu screen and MainCanvas are released first, then the loading canvas is forced to draw
	// before the GameScreen is built on this thread.
	screenManager.setScreen(null);
    MainCanvas.destroyInstance();
	LoadingCanvas curCanvas = new LoadingCanvas(null, LoadingCanvas.currentId, texts.getText("SPLASH_WAIT"));

	Display.getDisplay(this).setCurrent(curCanvas);
	curCanvas.repaint();
	curCanvas.serviceRepaints();
	
	// Game mode 3 always starts on hill 0; other modes use the hill picked in SelectHillMenu.
	if (GameTypeMenu.gameMode == 3 )
		gameCanvas = new GameScreen(0);
	else
		gameCanvas = new GameScreen(SelectHillMenu.selectedHill);

	gameCanvas.restartLevel();

    // The game thread starts before the game canvas becomes current; the loop advances the game
    // only while that canvas is shown.
    startGameLoop();
    Display.getDisplay(this).setCurrent(gameCanvas);
    curCanvas.stop();
	
	
	
   }	
  private void startGameLoop()
  {
	  // Resetting curTime here keeps the loading time out of the first frame's delta.
	  curTime = System.currentTimeMillis();
	  timeFilter = 0;
	  running = true;
	  new Thread( this ).start();
  }
  
  /**
   * Same hand-over as startGame, but the GameScreen is built with -1 and opens with its intro
   * instead of restartLevel.
   */
  public final void startRace( ) 
  {

	  if(fxEnabled)
	 {
	 	stopMidi( );
    }
    	
	screenManager.setScreen(null);
    MainCanvas.destroyInstance();
	LoadingCanvas curCanvas = new LoadingCanvas(null, LoadingCanvas.currentId, texts.getText("SPLASH_WAIT"));

	Display.getDisplay(this).setCurrent(curCanvas);
	curCanvas.repaint();
	curCanvas.serviceRepaints();
	gameCanvas = new GameScreen(-1);
	gameCanvas.showIntro();

    startGameLoop();
	curCanvas.stop();
    Display.getDisplay(this).setCurrent(gameCanvas);
	
   }	  
  public final void showMenu() 
  {
      // Clearing running ends the game thread; MainCanvas is created anew because starting a game
      // destroyed it, and the menu is laid out before the canvas becomes current.
      running = false;
      MainCanvas.createInstance();
      ListMenu menu = new MainMenu();
	  screenManager.setScreen( menu );
	  menu.layout();
      Display.getDisplay(this).setCurrent( MainCanvas.getInstance() );

      MainCanvas.getInstance().setFullScreenMode( true );
      MainCanvas.getInstance().startLoop();
  }

    public final void showTitleScreen()
    {
	    Canvas mainMenu = new ChoiceScreen(texts.getText("GAME_TITLE"),
	    		texts.getText("SPLASH_ENABLESOUND"), 0, "/sndTube1.png", this);
	        Display.getDisplay(this).setCurrent(mainMenu);
	        mainMenu.repaint();
	        mainMenu.serviceRepaints();
	    }
	    
		/**
		 * Sets JumpGame's tuning values before its init(), then loads the first track and resets
		 * it.
		 */
		public final void initGame()
	    {
		  	  playMidi(menuMusicPath);
	  	  appVersion = getStringProperty("MIDlet-Version", "1.0.0");
	        MainCanvas.loadImages();   
	        initialized = true;    
			multilanguage = getBooleanProperty ("EnableMultilanguage", true) ;
			fxEnabled 	  = getBooleanProperty ("Options_FxOnOff", false) ;

			softKey1Code = getIntProperty("SoftButton1_Code", -6);
			softKey2Code = getIntProperty("SoftButton2_Code", -7);		
	        Texture.initTextures(2, 2, 1);  
	  	  jumpGame = new JumpGame();
	  	  
	  	jumpGame.setLaunchSpeed(90.0f);
	  	jumpGame.setTakeoffSpeed(30.0f);

	  	jumpGame.flightGravity = 150.0f;
	  	jumpGame.gravity = -20.0f;
	  	jumpGame.setCameraOffsetX(60.0f);
	  	jumpGame.setCameraTargetY(240.0f);
	  	jumpGame.setJumpCameraY(140.0f);
	  	jumpGame.setLandingThreshold(60.0f);
	  	jumpGame.setMaxTakeoffGap(300.0f);
	  	jumpGame.setWind(0.0f);
	  	jumpGame.scaleFactor = LayoutConstants.scale;
        jumpGame.init();    									  		
        		jumpGame.loadTrack("/skocznia1.lrs");

        jumpGame.reset();    	
        	  
	  	    MainCanvas.createInstance();       
	        MainMenu mainMenu = new MainMenu();
	        // The screen manager gets the canvas before the first setScreen, because setScreen
	        // hands that canvas to each new screen.
	        screenManager.setCanvas( MainCanvas.getInstance() );
	        screenManager.setScreen( mainMenu );
	        bestResults = new BestResultsScreen();
	        BestResultsScreen.resetDefaults();
	        BestResultsScreen.loadResults();

			viewWidth = canvasWidth = MainCanvas.getInstance().getWidth();
			viewHeight = canvasHeight = MainCanvas.getInstance().getHeight();
			offsetX = 0;
			offsetY = 0;
			


  		Backdrop.track = new SnowParticles();
        Backdrop.track.initParticles(canvasWidth/2, 1);	
	        
	        
	        Display.getDisplay( this ).setCurrent( MainCanvas.getInstance() );
	        
	        MainCanvas.getInstance().startLoop();
	        
	        try {
	        	System.getProperty("supports.mixing").compareTo("true");
	        } catch (Exception e) {
	        }
	    }

  public void startApp() 
  {
        if ( firstGameStart )
        {
	  	    font = BitmapFont.load("/snowboard_font.fte");
	     
	       softKey1Code = getIntProperty("SoftButton1_Code", -6);
	       softKey2Code = getIntProperty("SoftButton2_Code", -7);
	        OptionsScreen.loadSettings();
	    	OptionsScreen.loadConfig();
	
			// A stored language of -1 falls back to language 1 before the text table is read.
			if ( OptionsScreen.language == -1 ) {
				OptionsScreen.language = 1;
			}

	    	// The font must already be loaded here, since texts are converted to its glyph indexes
	    	// while the table is read.
	    	texts = StringTable.load("/gameTexts.EEE", OptionsScreen.language );
			
	    	SplashCanvas splash = new SplashCanvas();
			Display.getDisplay( this ).setCurrent( splash );

			firstGameStart = false;
        } else {
            // Returning from pause while in a game: pause it and show the pause menu
            if ( running ) 
            {
            	gameCanvas.pause();
            	screenManager.setScreen( new PauseMenu() );	
			}
        }
        paused = false;
    }
    
    public final void loadGame() 
    {        
            LoadingCanvas curCanvas = new LoadingCanvas("/splashEN.png", LoadingCanvas.currentId, texts.getText("ID_GAME_LOADING"));
    		Display.getDisplay( this ).setCurrent( curCanvas );
    		curCanvas.repaint();
    		SplashLoader loadThread = new SplashLoader(this, curCanvas);
    	  	loadThread.start();
    }
    
    public final boolean getBooleanProperty (String key, boolean defaultValue)
	{
		try
		{
			String value = getAppProperty(key);
			// A missing property gives null, whose compareTo throws, so the default applies; any
			// value other than exactly "true" gives false.
			return (value.compareTo("true") == 0);
		}
		catch (Exception exception)
		{
			return defaultValue;
		}
	}

	// props
	public final int getIntProperty (String key, int defaultValue)
	{
		int result;
		try
		{
			// A missing or non-numeric property makes parseInt throw, which returns the default.
			result = Integer.parseInt(getAppProperty(key));
		}
		catch (Exception exception)
		{
			return defaultValue;
		}
		return result;
	}

	public final String getStringProperty (String key, String defaultValue)
	{
		try
		{
			String result = getAppProperty(key);
			return (result != null) ? result : defaultValue;
		}
		catch (Exception exception)
		{
			return defaultValue;
		}
	}

    
	public static void log (int number, String str)
	{
			System.out.println(System.currentTimeMillis() + ": " + str);
	}
	
	
    public void pauseApp() 
    {
    	paused = true;
    }

    public void destroyApp( boolean unconditional )
    {
    	// Settings and best results are saved before the loop flag is cleared and MainCanvas is
    	// released.
    	OptionsScreen.saveConfig();
    	BestResultsScreen.saveResults();

    	running = false;
    	MainCanvas.destroyInstance();
    }
    
	
	public static void exitApp()
    {
        // exitApp goes through destroyApp so the same saving runs; afterwards getInstance returns
        // null.
        instance.destroyApp( true );
        instance.notifyDestroyed();
        instance = null;
    }
	
	
	public static void collectGarbage() {
		Runtime.getRuntime().gc();
	}
	
	/**
	 * Length in milliseconds of one full simulation step; it matches the 0.15 s passed to update.
	 */
	final long FIXED_STEP = 150;
	
	public void run()
    {
    	while (running)
        {
			if (gameCanvas != null)
			{
				long now = System.currentTimeMillis();
				long dt = now - curTime;
				timeFilter += dt;
				curTime = now;
				boolean needsRepaint = false;
				
				// Any exception in a pass is discarded and the loop continues.
				try 
				{
					if ( !paused && gameCanvas.isShown() ) 
					{
						if ( !gameCanvas.isPaused() )
						{
							// Elapsed time is fed as whole 150 ms steps and then one shorter step
							// for the rest: with 340 ms pending, two 0.15 s updates run and then
							// one of 0.04 s. Exactly 150 ms goes through the remainder branch
							// because the test is strict.
							while (timeFilter > FIXED_STEP)
							{
								timeFilter -= FIXED_STEP;
								needsRepaint |= gameCanvas.update( 0.15f );
							}
							
							if (timeFilter > 0)
							{
								needsRepaint |= gameCanvas.update( (float)timeFilter/1000.0f );
								timeFilter = 0;
							}
							
							if ( needsRepaint ) 
							{
								gameCanvas.repaint();
								gameCanvas.serviceRepaints();
							}
						} 
						else 
						{
							// While the game itself is paused, the clock is held and the screen
							// manager, for example the pause menu, gets the raw delta in
							// milliseconds.
							curTime = System.currentTimeMillis();
							timeFilter = 0;
							screenManager.update( dt );
							gameCanvas.repaint();
							gameCanvas.serviceRepaints();
						}
					} else {
						// When the app is paused or the canvas is hidden, the time is dropped so
						// it is not replayed on return.
						curTime = System.currentTimeMillis();
						timeFilter = 0;
					}
				}catch (Exception exp) {}
			}     
			// Let a frame's time pass: the jump advances in whole milliseconds
			try { Thread.sleep(20); } catch (Exception exp) {}
        }
    }
	
}
