/*
 * Exercises the jump simulation directly. hill builds a JumpGame with fixed speeds, camera and
 * gravity settings and no wind, on the /skocznia2.lrs track. inRun and flight step it in 20 ms
 * frames, pressing fire at chosen distances from the edge or the ground. The tests check a
 * CurveTable loaded from known bytes, the order of states 0 to 4 and more, how the takeoff timing
 * sets the distance, and how landing presses set the landing pose.
 */
package hello;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class JumpPhysicsTest {

    @BeforeClass
    public static void bootForTheTextures() {
        // Booting once loads the textures the track loading needs.
        new Player().boot().toMainMenu();
    }

    /** A hill as Midlet.initGame sets it up, for the first jumper (CountdownTask sets wind). */
    private static JumpGame hill() {
        JumpGame game = new JumpGame();
        game.setLaunchSpeed(90.0f);
        game.setTakeoffSpeed(30.0f);
        game.setCameraOffsetX(60.0f);
        game.setCameraTargetY(240.0f);
        game.setJumpCameraY(140.0f);
        game.setLandingThreshold(60.0f);
        game.setMaxTakeoffGap(300.0f);
        game.setWind(0.0F);
        // Wind is cleared through both the setter and the field, so every jump in these tests is
        // run without wind.
        game.wind = 0;
        game.flightGravity = 150.0F;
        game.gravity = -20.0F;
        game.scaleFactor = LayoutConstants.scale;
        game.init();
        game.loadTrack("/skocznia2.lrs");
        game.reset();
        return game;
    }

    private static CurveTable curve(JumpGame game) {
        return (CurveTable) Player.field(game, "track");
    }

    /** Runs the in-run in 20 ms steps; presses fire when the skier is within gap units of the edge (if gap >= 0). */
    private static void inRun(JumpGame game, float gap) {
        // The takeoff edge is the track position at its start offset, so gap is measured in x
        // ahead of that point. Only one press is made per run.
        game.startRun();
        CurveTable track = curve(game);
        float[] edge = new float[2];
        track.positionAt(track.getStartOffset(), edge, new int[1]);
        boolean pressed = false;
        // The run returns 1 while the skier is still on the in-run; the loop ends when it reaches
        // state 2.
        while (game.updateRun(20) == 1) {
            float x = ((Float) Player.field(game, "skierX")).floatValue();
            if (!pressed && gap >= 0 && edge[0] - x <= gap) {
                game.updateTakeoffFactor();
                pressed = true;
            }
        }
        assertEquals(2, game.getState());
    }

    /** Flies in 20 ms steps, pressing fire whenever the skier is within height units above the ground, at most presses times. */
    private static void flight(JumpGame game, float height, int presses) {
        // heightAt(x) minus the skier's y is taken as the height above the ground. A height of 0
        // with 0 presses never presses, giving a flight with no landing input.
        int[] slope = new int[1];
        while (game.updateFlight(20) == 1) {
            float x = ((Float) Player.field(game, "skierX")).floatValue();
            float y = ((Float) Player.field(game, "skierY")).floatValue();
            if (presses > 0 && curve(game).heightAt(x, slope) - y < height) {
                game.checkLanding();
                presses--;
            }
        }
        assertEquals(3, game.getState());
    }

    private static int pose(JumpGame game) {
        return ((Integer) Player.field(Player.field(game, "skier"), "currentPose")).intValue();
    }

    @Test
    public void curveTableReadsPointsAndLooksUpHeightPositionAndDistance() throws Exception {
        // The stream holds a point count, then x, y, distance and an int kind for each point, then
        // the start offset, end offset and total length.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(3);
        float[][] points = {{0, 0, 0, 1}, {30, 40, 50, 2}, {130, 40, 150, 4}};
        for (int i = 0; i < 3; i++) {
            out.writeFloat(points[i][0]);
            out.writeFloat(points[i][1]);
            out.writeFloat(points[i][2]);
            out.writeInt((int) points[i][3]);
        }
        out.writeFloat(50);
        out.writeFloat(120);
        out.writeFloat(50);
        CurveTable curve = new CurveTable();
        curve.load(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));

        assertEquals(50, curve.getStartOffset(), 0);
        assertEquals(120, curve.getEndOffset(), 0);
        assertEquals(50, curve.getTotalLength(), 0);
        assertEquals(30, curve.pointAt(1).x, 0);
        int[] kind = new int[1];
        // At x 15, halfway from (0, 0) to (30, 40), the height is 20. The kind is the first
        // point's, 1, while at x 30 it is 2.
        assertEquals(20, curve.heightAt(15, kind), 0.001);
        assertEquals(1, kind[0]);
        assertEquals(40, curve.heightAt(30, kind), 0.001);
        assertEquals(2, kind[0]);
        // Any x outside the points' range gives -10000.
        assertEquals(-10000, curve.heightAt(500, kind), 0);
        assertEquals(-10000, curve.heightAt(-5, kind), 0);
        float[] pos = new float[2];
        // Distance 100 lies halfway between the distances 50 and 150. This gives x 80, between 30
        // and 130, at y 40, with kind 2.
        curve.positionAt(100, pos, kind);
        assertEquals(80, pos[0], 0.001);
        assertEquals(40, pos[1], 0.001);
        assertEquals(2, kind[0]);
        // x 15 is halfway between distances 0 and 50, so it maps to 25; outside the range the
        // result is -1.
        assertEquals(25, curve.distanceAtX(15), 0.001);
        assertEquals(-1, curve.distanceAtX(500), 0);
        assertEquals(-1, curve.distanceAtX(-5), 0);
    }

    @Test
    public void hillTrackHasLayersAndACurveFromTheInRunToTheOutrun() {
        JumpGame game = hill();
        assertTrue((Integer) Player.field(game, "layerCount") >= 2);
        CurveTable track = curve(game);
        // On this hill the total length equals the start offset.
        assertEquals(track.getStartOffset(), track.getTotalLength(), 0);
        int[] kind = new int[1];
        float[] edge = new float[2];
        track.positionAt(track.getStartOffset(), edge, kind);
        // Ground 100 units past the edge has a larger y than the edge itself.
        assertTrue(track.heightAt(edge[0] + 100, kind) > edge[1]);
        assertTrue(track.heightAt(track.getEndOffset(), kind) > -10000);
        assertEquals(4, kind[0]);
    }

    @Test
    public void phasesRunFromTheStartThroughFlightToTheEnd() {
        JumpGame game = hill();
        assertEquals(0, game.getState());
        // updateWaiting returns 1 while the game is in state 0 and 0 once the run has begun, as
        // checked after the in-run below.
        assertEquals(1, game.updateWaiting(100));
        game.startRun();
        assertEquals(1, game.getState());
        assertEquals(1, game.updateRun(1000));
        float speed = game.getSpeed();
        assertTrue(speed > 7.5F);
        game.updateRun(1000);
        assertTrue(game.getSpeed() > speed);
        // After two seconds the skier is still in the in-run pose.
        assertEquals(SkierSprite.stateZjazd45, pose(game));
        inRun(game, 40);
        assertEquals(0, game.updateWaiting(100));
        flight(game, 60, 2);
        assertTrue(game.distance > 0);
        int steps = 0;
        // The 1000-step cap stops the test from looping if the landing never ends.
        while (game.getState() == 3 && steps++ < 1000) {
            game.updateLanding(20);
        }
        assertTrue(game.getState() >= 4);
    }

    @Test
    public void takeoffPressedAtTheEdgeJumpsNearTheKPointAndFarther() {
        JumpGame pressed = hill();
        inRun(pressed, 40);
        flight(pressed, 0, 0);
        JumpGame early = hill();
        inRun(early, 250);
        flight(early, 0, 0);
        JumpGame tooEarly = hill();
        inRun(tooEarly, 1000);
        flight(tooEarly, 0, 0);
        JumpGame none = hill();
        inRun(none, -1);
        flight(none, 0, 0);

        // A press within 40 units of the edge gives about 3333, within 500. A press 250 units
        // early still flies more than one and a half times as far as no press.
        assertEquals(3333, pressed.distance, 500);
        assertTrue(pressed.distance > early.distance);
        assertTrue(early.distance > none.distance * 1.5F);
        // A press 1000 units before the edge gives the same distance as no press at all, within
        // 0.1.
        assertEquals(none.distance, tooEarly.distance, 0.1F);
    }

    @Test
    public void landingPressesNearTheGroundDecideFallTwoFeetOrTelemark() {
        // No presses lead to a fall, one to landing on two feet and two to a telemark. The pose
        // found is the base pose plus the ground's kind under the skier minus 1.
        int[] presses = {0, 1, 2};
        int[] poses = {SkierSprite.stateUpadek45, SkierSprite.stateNa2nogi45, SkierSprite.stateTelemark45};
        for (int i = 0; i < presses.length; i++) {
            JumpGame game = hill();
            inRun(game, 40);
            flight(game, 60, presses[i]);
            assertEquals(presses[i], game.getLandingCount());
            game.updateLanding(20);
            int[] slope = new int[1];
            curve(game).heightAt(((Float) Player.field(game, "skierX")).floatValue(), slope);
            assertEquals(poses[i] + (slope[0] - 1), pose(game));
        }
        JumpGame high = hill();
        inRun(high, 40);
        pressHigh(high);
        // Presses made more than 100 units above the ground leave the landing count at 0.
        assertEquals(0, high.getLandingCount());
    }

    /** Presses while far above the ground: they do not count. */
    private static void pressHigh(JumpGame game) {
        int[] slope = new int[1];
        while (game.updateFlight(20) == 1) {
            float x = ((Float) Player.field(game, "skierX")).floatValue();
            float y = ((Float) Player.field(game, "skierY")).floatValue();
            if (curve(game).heightAt(x, slope) - y > 100) {
                game.checkLanding();
            }
        }
    }
}
