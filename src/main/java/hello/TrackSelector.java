/*
 * Static record of the chosen track and its index, which selectTrack sets together.
 */
package hello;

public final class TrackSelector
{

    public static Track currentTrack = null;
    public static int trackIndex = -1;
    public static void selectTrack(int i, int idx, int mode)
    {  
        trackIndex = i;
        currentTrack = Track.forIndex(i);
    }
}
