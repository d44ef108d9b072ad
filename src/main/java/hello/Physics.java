package hello;

import java.util.Random;

public final class Physics
{

    private static int trackIndex = 0;
	public static String name = new String("Test");
    private static int state = 0;
    public static float target;
    public static int counter = 0;

    public static float samples[] = new float[5];
    public static float score = 0.0f;
    private static Random random = new Random();

    public static boolean isGameOver()
    {
        return state == 2;
    }

    public static void setTrack(Jump entry)
    {
        trackIndex = entry.jumperId;
        name = GameState.getJumperName(entry.jumperId);
        if(trackIndex < 0)
            state = 2;
        else
            state = 1;
    }

    public static void computeScore(float f, int idx, float points)
    {
        if(f == -1F)
        {
        	float result = TrackSelector.currentTrack.criticalPoint + (points - 50) / 4.0f;
        	int a = (int)result;
			float delta = (result-a);
			
			// round down to the nearest half
			if (delta >= 0.5f)
				f = a + 0.5f;
			else 
				f = a;
        }
        target = f;
        for(int j = 0; j < samples.length; j++)
        {
            samples[j] = 17.0f + (-1.0f + (float)random.nextInt(6)*0.5f);
                switch (idx) {
				default:
					samples[j] -= 2.0f;
					break;

				case 2:
					samples[j] -= 0.0f;
					break;

				case 0:
					samples[j] -= 10.0f;
					break;
				}            
        }

        float x = TrackSelector.currentTrack.criticalPoint;
        float y = target;
        float points2[] = samples; 
        f = x;
        
        // drop the lowest and the highest sample
        float a = 20f;
        float b = 0;
        float sum = 0;
        float result = 0;
        for(int l = 0; l < 5; l++) {
            a = Math.min(a,points2[l]);
            b = Math.max(b,points2[l]);
            sum += points2[l];
        }
        sum -= a;
        result = sum - b;

        float k1 = 1.0f;
        float offset = 0.0f;

		// calculate coefs
    	if (f >= 185)
    	{
    		k1 = 1.2f;
    		offset = 120 ;
        }else if(f<= 90){
    		k1 = 2.0f;
    		offset = 60;	
    	 	}else
    	 	{
        		k1 = 1.8f;
        		offset = 60;
        	}	
		
        // truncate to one decimal place
        result += (int)((offset+k1*(y-f))*10 ) / 10.0f;
        
        score = result < 0.0 ? 0.0F : result;
    }

    public static void playRound()
    {
        int i1   = 0;
        while((i1 = Midlet.getGameCanvas().gameData.applyPosition()) != -1) 
        {
            if(isGameOver())
                return;
            float f   = GameState.pointsTable[trackIndex];
            int rand  = random.nextInt(101);
            int array = GameState.pointsTable[trackIndex];
            computeScore(-1F, rand >= array ? random.nextInt(404) >= array ? 1 : 0 : 2, f);
            Midlet.getGameCanvas().gameData.insertResult();
            Midlet.getGameCanvas().gameData.advanceRider();
        }

        Midlet.getGameCanvas().setScreen(new JumpSimScreen(0));
    }

}
