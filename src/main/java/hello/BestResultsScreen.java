/*
 * Keeps per-track best distances, their holders and the unlock flags in static arrays shared
 * across the game, and persists them as a single record in the "BestResults" record store.
 * resetDefaults seeds the arrays, loadResults overwrites them from the store, recordBest updates
 * them after a jump and saveResults writes them back in the same field order. The screen itself
 * lists the 18 tracks and opens a text window with the selected track's record.
 */
package hello;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class BestResultsScreen extends ListMenu {

	/**
	 * Unlock state per track, indexed like the other 18-entry arrays; it is saved and loaded ahead
	 * of the best results.
	 */
	public static boolean[] trackUnlocked = new boolean[18];
	/**
	 * Unlock state of the three modes; resetDefaults leaves only entry 0 set and unlockMode opens
	 * 1, then 2.
	 */
	public static boolean[] modeUnlocked = new boolean[3];

	/**
	 * Best distance per track, kept to one decimal place by recordBest.
	 */
	public final static float[] bestDistances = new float[18];

	/**
	 * Display name of whoever holds each best distance, parallel to bestDistances.
	 */
	public final static String[] s_ResultHolder = new String[18];

	/**
	 * Per-track index into MainCanvas.flagImages, used by buildLevels to pick each row's flag.
	 */
	public static final int[] imageIndexes = new int[] {
		10, 3, 13, 1, 8, 8, 16, 16, 16, 6, 2, 8, 8, 8, 10, 10, 3, 3
	};

	static
	{
		String[] resultTextIds = new String[] {
			"TRACK_ID_1",
			"TRACK_ID_2",
			"TRACK_ID_3",
			"TRACK_ID_4",
			"TRACK_ID_5",
			"TRACK_ID_6",
			"TRACK_ID_7",
			"TRACK_ID_8",
			"TRACK_ID_9",
			"TRACK_ID_10",
			"TRACK_ID_11",
			"TRACK_ID_12",
			"TRACK_ID_13",
			"TRACK_ID_14",
			"TRACK_ID_15",
			"TRACK_ID_16",
			"TRACK_ID_17",
			"TRACK_ID_18",
		};
	}

	public static void unlockTrack( int i )
	{
		trackUnlocked[i] = true;
	}

	/**
	 * The first call opens mode 1 and every later call sets mode 2, so calls after both are open
	 * change nothing.
	 */
	public static void unlockMode()
	{
		if( !modeUnlocked[1] )
		{
			modeUnlocked[1] = true;
		}
		else
		{
			modeUnlocked[2] = true;
		}
	}

	/**
	 * Truncates toward zero to tenths before comparing: 123.47 becomes 1234 tenths and is stored
	 * as 123.4. Only a strictly greater value replaces the distance and holder, so a tie keeps the
	 * earlier holder. Returns whether the record changed; hill must be 0 to 17.
	 */
	public static final boolean recordBest( int hill, float distance, String holder )
	{
		// keep one decimal place
		int tenths = ( int )( distance * 10 );
		distance = tenths / 10.0f;

		if( BestResultsScreen.bestDistances[hill] < distance )
		{
			BestResultsScreen.bestDistances[hill] = distance;
			BestResultsScreen.s_ResultHolder[hill] = holder;

			return true;
		}

		return false;
	}

	/**
	 * Each track gets a default holder cycling through the first seven jumper names (track 9 takes
	 * name 9 % 7 = 2) and a best 10 m below its base distance. Only tracks 0 to 2 and mode 0 start
	 * unlocked.
	 */
	public static void resetDefaults()
	{
		for( int i = 0; i < 18; i++ )
		{
			s_ResultHolder[i] = Midlet.font.remapString( GameState.jumperNames[i % 7] );

			bestDistances[i] = Track.baseDistances[i];

			bestDistances[i] -= 10.0f;
		}

		for( int i = 0; i < 18; i++ )
		{
			trackUnlocked[i] = ( i < 3 );
		}

		for( int i = 0; i < 3; i++ )
		{
			modeUnlocked[i] = ( i <= 0 );
		}
	}

	/**
	 * Reads record 1 when the store has any records, flags first and then bests, matching the
	 * order saveResults writes. With an empty store the arrays keep what they held before, such as
	 * the resetDefaults values. Store and stream exceptions are swallowed.
	 */
	public final static void loadResults()
	{
		RecordStore rs = null;

		DataInputStream dis = null;

		try
		{
			rs = RecordStore.openRecordStore( "BestResults", true );

			try
			{
				if( rs != null )
				{
					if( rs.getNumRecords() != 0 )
					{
						ByteArrayInputStream i = new ByteArrayInputStream( rs.getRecord( 1 ) );

						dis = new DataInputStream( i );

						readFlags( dis );

						readBests( dis );
					}
				}
			}
			finally
			{
				rs.closeRecordStore();
			}
		}
		catch( RecordStoreException ex )
		{
		}
		catch( IOException ex )
		{
		}

		// A holder still null at this point gets the localized not-set text, so the detail view
		// never shows null.
		for( int i = 0; i < 18; i++ )
		{
			if( s_ResultHolder[i] == null )
			{
				s_ResultHolder[i] = Midlet.texts.getText( "BEST_RESULTS_NOT_SET" );
			}
		}
	}

	/**
	 * Reads 18 float and UTF pairs. If the stream fails midway, tracks already read keep the new
	 * values and the rest keep their previous ones.
	 */
	private static void readBests( DataInputStream i )
	{
		try
		{
			for( int x = 0; x < 18; x++ )
			{
				bestDistances[x] = i.readFloat();

				s_ResultHolder[x] = i.readUTF();
			}
		}
		catch( IOException ex )
		{
			System.out.println( ex );
			ex.printStackTrace();
		}
	}

	/**
	 * Serializes everything into one buffer: 18 track flags, 3 mode flags, then each track's
	 * distance and holder. The buffer overwrites record 1 when the store has any record and is
	 * added as the first record otherwise, and the store is closed even if that write throws.
	 */
	public static final void saveResults()
	{
		RecordStore rs = null;

		try
		{
			rs = RecordStore.openRecordStore( "BestResults", true );
		}
		catch( RecordStoreException ex )
		{
			System.out.println( ex );
			ex.printStackTrace();
		}

		if( rs != null )
		{
			ByteArrayOutputStream b = new ByteArrayOutputStream();

			DataOutputStream d = new DataOutputStream( b );

			try
			{
				writeFlags( d );

				for( int x = 0; x < 18; x++ )
				{
					d.writeFloat( bestDistances[x] );

					// writeUTF cannot take null, so a missing holder is stored as the not-set
					// text.
					if( s_ResultHolder[x] != null )
					{
						d.writeUTF( s_ResultHolder[x] );
					}
					else
					{
						d.writeUTF( Midlet.texts.getText( "BEST_RESULTS_NOT_SET" ) );
					}
				}
			}
			catch( IOException ex )
			{
				System.out.println( ex );
				ex.printStackTrace();
			}

			final byte[] data = b.toByteArray();

			try
			{
				try
				{
					if( rs.getNumRecords() != 0 )
					{
						rs.setRecord( 1, data, 0, data.length );
					}
					else
					{
						rs.addRecord( data, 0, data.length );
					}
				}
				finally
				{
					rs.closeRecordStore();
				}
			}
			catch( RecordStoreException ex )
			{
				System.out.println( ex );
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Reads the 21 flags in exactly the order writeFlags emits them; changing one side without the
	 * other breaks existing saves.
	 */
	private static void readFlags( DataInputStream i ) throws IOException
	{
		for( int x = 0; x < 18; x++ )
		{
			BestResultsScreen.trackUnlocked[x] = i.readBoolean();
		}

		for( int x = 0; x < 3; x++ )
		{
			BestResultsScreen.modeUnlocked[x] = i.readBoolean();
		}
	}

	private static void writeFlags( DataOutputStream d ) throws IOException
	{
		for( int x = 0; x < 18; x++ )
		{
			d.writeBoolean( BestResultsScreen.trackUnlocked[x] );
		}

		for( int x = 0; x < 3; x++ )
		{
			d.writeBoolean( BestResultsScreen.modeUnlocked[x] );
		}
	}

	/**
	 * The three columns receive the number, name and flag of each row; buildLevels adds items to
	 * columns 0, 1 and 2, so they must exist first.
	 */
	public BestResultsScreen()
	{
		super();

		cursorEnabled = true;

		columns = new Vector();

		columns.addElement( new Column( 0.1f, 1 ) );

		columns.addElement( new Column( 0.7f, 4 ) );

		columns.addElement( new Column( 0.2f, 1 ) );

		buildLevels();

		enableText( true );

		setCaption( Midlet.texts.getText( "ID_WND_HEADER_SELECTHILL" ) );

		showArrows = true;

		setIcons( MainCanvas.okIcon, MainCanvas.backIcon );
	}

	/**
	 * Adds one row per track: its 1-based number such as "7.", the hill name and the flag chosen
	 * through imageIndexes.
	 */
	private void buildLevels()
	{
		for( int i = 0; i < 18; i++ )
		{
			String number = Midlet.font.remapString( "" + ( i + 1 ) + "." );
			String name = Midlet.font.remapString( GameState.hillNames[i] );
			Image flag = MainCanvas.flagImages[imageIndexes[i]];
			String s0 = number;
			String s1 = name;
			Image img = flag;

			ListMenu list = this;

			Column left = column( 0 );

			int index = left.items.size();

			TextItem ti0 = new TextItem( s0 );

			ti0.setVisible( true );

			list.addItem( ti0, 0 );

			TextItem ti1 = new TextItem( s1 );

			ti1.setVisible( true );

			list.addItem( ti1, 1 );

			ImageItem imgItem = new ImageItem( img, true );

			imgItem.setVisible( true );

			list.addItem( imgItem, 2 );
		}
	}

	/**
	 * Reinstates the OK and back icons each time the screen is shown.
	 */
	protected final void onShown()
	{
		setIcons( MainCanvas.okIcon, MainCanvas.backIcon );
	}

	public final void onCursorMoved()
	{
	}

	/**
	 * Shows the record for the row under cursor. The text is joined with "+", which setText is
	 * given as the line separator; a best of 123.4 reads "123.4m", while a best of zero or less
	 * shows " ... ".
	 */
	public final void onSelect( int idx )
	{
		String txt;

		String c;

		if( BestResultsScreen.bestDistances[cursor] > 0 )
		{
			c = BestResultsScreen.bestDistances[cursor] + "";
		}
		else
		{
			c = " ... ";
		}

		txt = Midlet.texts.getText( "BEST_RESULTS_HOLDER" ) + BestResultsScreen.s_ResultHolder[cursor] + Midlet.font.remapString( "+" ) +
			  Midlet.texts.getText( "BEST_RESULTS_DISTANCE" ) + Midlet.font.remapString( c + "m+" );

		TextWindow tw = new TextWindow( false, this );

		tw.setIcons( null, MainCanvas.backIcon );

		tw.setCaption( Midlet.texts.getText( "ID_WND_HEADER_BESTRESULT" ) );

		tw.enableText( true );
		tw.layout();

		tw.setText( txt, "+" );

		Midlet.getScreenManager().setScreen( tw );
	}

	/**
	 * The action key leaves for a new main menu.
	 */
	protected final void onAction()
	{
		Midlet.getScreenManager().setScreen( new MainMenu() );
	}

	/**
	 * Activation opens the same detail window as selecting the current cursor row.
	 */
	protected final void onActivate()
	{
		onSelect( cursor );
	}
}
