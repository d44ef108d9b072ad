/*
 * Scores ski jumps: computeScore turns a distance and a landing grade into five judge notes and
 * total points, kept in static fields. playRound simulates computer jumpers one by one until it
 * reaches a human jumper or applyPosition returns -1, and in the latter case it shows
 * JumpSimScreen.
 */
package hello;

import java.util.Random;

public final class Physics
{

    private static int jumperId = 0;
	public static String jumperName = "Test";
    private static int state = 0;
    public static float distance;
    public static int place = 0;

    public static float judgeNotes[] = new float[5];
    public static float points = 0.0f;
    private static Random random = new Random();

    public static boolean isHumanJumper()
    {
        return state == 2;
    }

    /**
     * Negative jumper ids mark the human player (state 2); all others are computer jumpers.
     */
    public static void setJumper(Jump entry)
    {
        jumperId = entry.jumperId;
        jumperName = GameState.getJumperName(entry.jumperId);
        if(jumperId < 0)
            state = 2;
        else
            state = 1;
    }

    public static void computeScore(float jumpDistance, int landing, float skill)
    {
        // A distance of -1 means it is simulated from skill as criticalPoint + (skill - 50) / 4,
        // rounded down to a half metre: criticalPoint 120 and skill 71 give 125.25, stored as 125.
        if(jumpDistance == -1F)
        {
        	float result = TrackSelector.currentTrack.criticalPoint + (skill - 50) / 4.0f;
        	int whole = (int)result;
			float delta = (result-whole);
			
			// round down to the nearest half
			if (delta >= 0.5f)
				jumpDistance = whole + 0.5f;
			else 
				jumpDistance = whole;
        }
        distance = jumpDistance;
        for(int j = 0; j < judgeNotes.length; j++)
        {
            // Each note is 16.0 to 18.5 in half steps; landing grade 2 keeps it, grade 0 subtracts
            // 10 and any other grade subtracts 2.
            judgeNotes[j] = 17.0f + (-1.0f + random.nextInt(6)*0.5f);
                switch (landing) {
				default:
					judgeNotes[j] -= 2.0f;
					break;

				case 2:
					judgeNotes[j] -= 0.0f;
					break;

				case 0:
					judgeNotes[j] -= 10.0f;
					break;
				}            
        }

        float kPoint = TrackSelector.currentTrack.criticalPoint;
        
        // drop the lowest and the highest note
        float lowest = 20f;
        float highest = 0;
        float sum = 0;
        float result = 0;
        // With notes 16, 17, 17, 17.5 and 18.5, the three middle ones give 51.5.
        for(int l = 0; l < 5; l++) {
            lowest = Math.min(lowest,judgeNotes[l]);
            highest = Math.max(highest,judgeNotes[l]);
            sum += judgeNotes[l];
        }
        sum -= lowest;
        result = sum - highest;

        // Distance points are offset + metrePoints × (distance − K): K 120 and 125 m give 60 + 1.8
        // × 5 = 69.
        float metrePoints = 1.0f;
        float offset = 0.0f;

		// calculate coefs
    	if (kPoint >= 185)
    	{
    		metrePoints = 1.2f;
    		offset = 120 ;
        }else if(kPoint<= 90){
    		metrePoints = 2.0f;
    		offset = 60;	
    	 	}else
    	 	{
        		metrePoints = 1.8f;
        		offset = 60;
        	}	
		
        // truncate to one decimal place
        result += (int)((offset+metrePoints*(distance-kPoint))*10 ) / 10.0f;
        
        points = result < 0.0 ? 0.0F : result;
    }

    public static void playRound()
    {
        while(Midlet.getGameCanvas().gameData.applyPosition() != -1) 
        {
            if(isHumanJumper())
                return;
            // Landing grade 2 is chosen when a 0–100 draw is below the jumper's skill; otherwise a
            // 0–403 draw at or above skill gives grade 1, else grade 0.
            int rand  = random.nextInt(101);
            int skill = GameState.pointsTable[jumperId];
            computeScore(-1F, rand >= skill ? random.nextInt(404) >= skill ? 1 : 0 : 2, skill);
            Midlet.getGameCanvas().gameData.insertResult();
            Midlet.getGameCanvas().gameData.advanceRider();
        }

        Midlet.getGameCanvas().setScreen(new JumpSimScreen(0));
    }

}
