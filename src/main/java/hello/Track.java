package hello;

/**
 * A hill: its K-point. The hills stand in the order of GameState.hillNames.
 */
public final class Track {

    private static final int[] criticalPoints = new int[]{
            120, 124, 120, 125, 120, 115, 120, 125, 185, 120, 120, 130, 125, 185, 116, 120, 115, 185};

    // Hill records in metres
    public static final float[] baseDistances = new float[]{
            145.0F, 143.5F, 142.0F, 141.0F, 143.5F, 129.5F, 136.0F, 143.0F, 207.5F, 141.0F, 140.5F, 152.0F,
            144.0F, 223.0F, 136.5F, 136.0F, 136.0F, 224.5F};

    public int criticalPoint;

    public static Track forIndex(int i) {
        Track track = new Track();
        track.criticalPoint = criticalPoints[i];
        return track;
    }
}
