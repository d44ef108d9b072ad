/*
 * Checks Physics.computeScore's points, judges' notes and simulated distances against worked
 * numbers. hill puts a bare Track with only its K point in place as the current hill before each
 * call, and the results are read back from Physics' static fields.
 */
package hello;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class ScoringTest {

    /**
     * Returns K as a float; the tests use only the side effect.
     */
    private static float hill(int k) {
        Track track = new Track();
        track.criticalPoint = k;
        TrackSelector.currentTrack = track;
        return k;
    }

    /** The five notes without the lowest and the highest. */
    private static float middleNotes() {
        // Cloned so sorting leaves Physics' own notes in their order; sorted, indexes 1 to 3 are
        // the five notes less the lowest and the highest.
        float[] notes = (float[]) Physics.judgeNotes.clone();
        Arrays.sort(notes);
        return notes[1] + notes[2] + notes[3];
    }

    @Test
    public void distancePointsFromTheKPointByHillSize() {
        // On K 120 a jump to K gives 60 distance points, and each metre is worth 1.8, so 10 m over
        // or short is plus or minus 18.
        hill(120);
        Physics.computeScore(120.0F, 2, 0.0F);
        assertEquals(60.0F + middleNotes(), Physics.points, 0.11F);
        Physics.computeScore(130.0F, 2, 0.0F);
        assertEquals(60.0F + 18.0F + middleNotes(), Physics.points, 0.11F);
        Physics.computeScore(110.0F, 2, 0.0F);
        assertEquals(60.0F - 18.0F + middleNotes(), Physics.points, 0.11F);

        hill(185);
        Physics.computeScore(195.0F, 2, 0.0F);
        // On K 185 the base is 120 and a metre is worth 1.2: 10 m over adds 12.
        assertEquals(120.0F + 12.0F + middleNotes(), Physics.points, 0.11F);

        hill(90);
        Physics.computeScore(100.0F, 2, 0.0F);
        // On K 90 a metre is worth 2: 10 m over adds 20.
        assertEquals(60.0F + 20.0F + middleNotes(), Physics.points, 0.11F);

        hill(120);
        // A 30 m jump with landing 0 must total exactly 0, notes included.
        Physics.computeScore(30.0F, 0, 0.0F);
        assertEquals(0.0F, Physics.points, 0.0F);
    }

    @Test
    public void judgesNotesFollowTheLanding() {
        hill(120);
        // Allowed note range for landings 0, 1 and 2; twenty jumps each sample the random notes.
        float[][] ranges = {{6.0F, 8.5F}, {14.0F, 16.5F}, {16.0F, 18.5F}};
        for (int landing = 0; landing < 3; landing++) {
            for (int jump = 0; jump < 20; jump++) {
                Physics.computeScore(120.0F, landing, 0.0F);
                for (int j = 0; j < 5; j++) {
                    assertTrue(landing + ": " + Physics.judgeNotes[j],
                            Physics.judgeNotes[j] >= ranges[landing][0] && Physics.judgeNotes[j] <= ranges[landing][1]);
                    // Every note is a whole multiple of half a point.
                    assertEquals(0.0F, Physics.judgeNotes[j] * 2 % 1, 0.0F);
                }
            }
        }
    }

    @Test
    public void simulatedJumpersLandByTheirSkillRoundedDownToHalfMetres() {
        hill(120);
        // A distance of -1 has the jumper's skill decide the landing; the expected values fit K +
        // (skill - 50) / 4 rounded down to half a metre, e.g. 53 gives 120.75, kept as 120.5.
        Physics.computeScore(-1.0F, 2, 70.0F);
        assertEquals(125.0F, Physics.distance, 0.0F);
        Physics.computeScore(-1.0F, 2, 53.0F);
        assertEquals(120.5F, Physics.distance, 0.0F);
        Physics.computeScore(-1.0F, 2, 51.0F);
        assertEquals(120.0F, Physics.distance, 0.0F);
        Physics.computeScore(-1.0F, 2, 10.0F);
        assertEquals(110.0F, Physics.distance, 0.0F);
    }
}
