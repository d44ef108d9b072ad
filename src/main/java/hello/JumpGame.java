package hello;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Central gameplay controller for the ski-jump simulator.
 *
 *   - Tracks game state via integer "state": -1 = not initialized, 0 = waiting for start,
 *     1 = in-run, 2 = airborne, 3 = landing phase, 4 = ride-out at the end of the track,
 *     5 = stopped.
 *   - Holds the backdrop TextureManager, skier sprite, terrain layers and track curve.
 */
public final class JumpGame {
    /**
     * Set from currentSpeed on every in-run tick; it stays zero between startRun and the first
     * updateRun.
     */
    private float speed; // current in-run speed
    /**
     * Zero until setWind runs, so the in-run speed stays at takeoffSpeed. setWind keeps it at or
     * below 1.
     */
    private float windFactor = 0.0F; // multiplier on in-run acceleration, set through setWind(float)
    private float tilt = 0.0F; // scaled tilt, used in flight physics
    private TextTable trackTexts;
    private TerrainLayer[] layers; // draw-order terrain layers
    private int layerCount = 0; // number of loaded terrain layers
    private CurveTable track; // distance/height curve of the jump
    private SkierSprite skier; // animated skier entity with rotation/pose logic

    private float skierX; // current skier x position
    private float skierY; // current skier y position
    private TextureManager backdrop;
    private int lastClock;
    private int clockDelta;
    /**
     * Milliseconds, advanced by the df given to each update method. clockDelta holds the last step
     * and drives the camera easing in render.
     */
    private int clock;
    private int state; // -1 uninit, 0 start, 1 moving, 2 in flight, 3 landed, 4 ride out, 5 stopped
    private int runStartClock;
    private float launchSpeed;
    private float takeoffSpeed;
    private float trackX;
    private float cameraOffsetX;
    private float cameraTargetY;
    private float jumpCameraY;
    private float cameraOffsetY;
    private float landingThreshold;
    private float maxTakeoffGap;
    private int jumpStart;
    float flightGravity;
    private float jumpFactor;
    private float jumpVx;
    private float takeoffX; // x position at takeoff
    private float takeoffY; // y position at takeoff
    private int landingTime;
    float gravity;
    private float landingX;
    private float landingSpeed;
    private float viewX;
    private float viewY;
    private int landingCount;
    float distance;
    /**
     * Adds wind * 0.05 to the takeoff boost; the default 2 gives 1.3 × in-run speed.
     */
    int wind;
    /**
     * SkierSprite.loadFrames reads this once for the rotation pivot, so it must be set before
     * init.
     */
    float scaleFactor;

    JumpGame() {
        this.layers = null; // terrain layer array
        this.trackTexts = null;
        this.track = null; // course geometry curve
        this.launchSpeed = 80.0F;
        this.takeoffSpeed = 30.0F;
        this.flightGravity = 150.0F;
        this.gravity = -30.0F;
        this.cameraOffsetX = 80.0F;
        this.cameraTargetY = 240.0F;
        this.jumpCameraY = 140.0F;
        this.landingThreshold = 30.0F;
        this.maxTakeoffGap = 100.0F;
        // Stays -1 until reset, so render draws nothing before a track is loaded and reset.
        this.state = -1;
        this.wind = 2;
    }

    /**
     * One-time engine start:
     * - Create the backdrop TextureManager and load the background "/mountain_e.png".
     * - Create the skier sprite and load its poses via loadFrames(0).
     */
    public final void init() {
        // The backdrop must exist before loadFrames, which loads every frame through
        // Midlet.jumpGame.getBackdrop(). init therefore has to run on the instance held in
        // Midlet.jumpGame.
        this.backdrop = new TextureManager();
        this.backdrop.getTexture("/mountain_e.png", 0, 0);
        this.skier = new SkierSprite();
        this.skier.loadFrames(0);
    }

    /** Tuning setters: each ignores its argument and stores a fixed value. */
    public final void setLaunchSpeed(float value) {
        this.launchSpeed = 90.0F;
    }

    public final void setTakeoffSpeed(float value) {
        this.takeoffSpeed = 30.0F;
    }

    public final void setCameraOffsetX(float value) {
        this.cameraOffsetX = 60.0F;
    }

    public final void setCameraTargetY(float value) {
        this.cameraTargetY = 240.0F;
    }

    public final void setJumpCameraY(float value) {
        this.jumpCameraY = 140.0F;
    }

    public final void setLandingThreshold(float value) {
        this.landingThreshold = 60.0F;
    }

    public final void setMaxTakeoffGap(float value) {
        this.maxTakeoffGap = 300.0F;
    }

    public final TextureManager getBackdrop() {
        return this.backdrop;
    }

    /**
     * Clears the loaded layers and loads a track from the given resource path.
     */
    public final void loadTrack(String path) {
        // Existing layers are dropped before reading. If reading fails partway, whatever layers,
        // track and texts were read so far stay in place.
        this.trackTexts = new TextTable();
        for(int index = 0; index < this.layerCount; ++index) {
            this.layers[index] = null;
        }
        this.layers = null;
        this.layerCount = 0;
        this.track = new CurveTable();

        try {
            // A missing resource gives null here; the read and the close then throw, and the catch
            // below reports it like any other failure.
            InputStream levStream = getClass().getResourceAsStream(path);
            try {
                readData(new DataInputStream(levStream));
            } finally {
                levStream.close();
            }
        } catch(Exception ex) {
            System.out.println("Loading error");
        }
    }

    /** readData parses track data:
     * [layercount int]
     *   [layer data] for each layer
     * [track curve data]
     * [table data]
     */
    private void readData(DataInputStream stream) throws IOException {
        // The stream layout is fixed: layer count, each layer, the track curve, then the text
        // table. Reading out of this order misaligns everything after it. A negative count throws
        // when the array is made, and loadTrack catches it.
        this.layerCount = stream.readInt();
        System.out.println("Nr of layers = " + this.layerCount);
        this.layers = new TerrainLayer[this.layerCount];
        for(int index = 0; index < this.layerCount; ++index) {
            this.layers[index] = new TerrainLayer();
            this.layers[index].read(stream);
        }

        this.track.load(stream);
        this.trackTexts.load(stream);
    }

    /**
     * Reset on replay:
     * - state = 0 (waiting), position at the track start, landingCount cleared, jumpFactor=2.
     */
    public final void reset() {
        this.state = 0;
        this.clockDelta = 0;
        // Needs loadTrack and init first, since track and skier are dereferenced here.
        this.skierX = this.track.pointAt(0).x;
        this.skierY = this.track.pointAt(0).height;
        this.cameraOffsetY = this.cameraTargetY;
        this.landingCount = 0;
        // This 2 stays in force unless updateTakeoffFactor finds the skier within maxTakeoffGap of
        // the takeoff point.
        this.jumpFactor = 2.0F;
        this.clock = 0;
        this.lastClock = 0;
        this.skier.reset();
    }

    /** Begin in-run phase: record starting time, reset speed/track/position/landing count. */
    public final void startRun() {
        this.state = 1;
        this.runStartClock = this.clock;
        // Overwrites any value stored through setTakeoffSpeed, so every run starts at 30.
        this.takeoffSpeed = 30.0F;
        this.trackX = 0.0F;
        this.skierX = this.track.pointAt(0).x;
        this.skierY = this.track.pointAt(0).height;
        this.landingCount = 0;
        this.speed = 0.0F;
    }

    /** Query current in-run speed, scaled down by 4. */
    public final float getSpeed() {
        // For example, a speed of 110 reads as 27.5.
        return this.speed / 4.0F;
    }

    /** In flight, counts a landing input when the skier is close enough to the ground. */
    public final void checkLanding() {
        // Counts only in flight. Each call while within landingThreshold of the ground adds one,
        // so repeated calls near the ground raise the count.
        if(this.state == 2) {
            int[] data = new int[1];
            // y grows toward the ground (flight lands once skierY passes the ground height), so
            // this is the height still to fall.
            float heightGap = this.track.heightAt(this.skierX, data) - this.skierY;
            if (heightGap < this.landingThreshold) {
                ++this.landingCount;
            }
        }
    }

    /**
     * updateTakeoffFactor():
     * - Computes the horizontal gap between the takeoff edge (startOffset) and the current position (skierX).
     * - If the gap is within maxTakeoffGap, sets jumpFactor = 0.9 + 0.3 * gap / maxTakeoffGap.
     */
    public final void updateTakeoffFactor() {
        if (this.state == 1) {
            float takeoffDistance = track.getStartOffset();
            float[] position = new float[2];
            int[] data = new int[1];

            track.positionAt(takeoffDistance, position, data);

            float tx = position[0];
            // With maxTakeoffGap 100, a gap of 50 gives 0.9 + 0.15 = 1.05, a gap of 0 gives 0.9,
            // and 100 gives 1.2. A larger gap leaves jumpFactor unchanged.
            float gap = tx - this.skierX;

            if (gap < 0.0F) {
                gap = -gap;
            }

            System.out.println("fDX = " + gap);

            if (gap <= this.maxTakeoffGap && gap >= 0.0F) {
                // jumpFactor scales the downward acceleration in flight, so a smaller gap gives a
                // slower drop.
                jumpFactor = 0.9F + 0.3F * (gap / this.maxTakeoffGap);
            }
        }
    }

    /** Waiting phase (state 0): advances the clock and keeps the skier at the track start. */
    public final int updateWaiting(float df) {
        if(this.state == 0) {
            // clock is an int and df a float: the compound assignment truncates, so the fraction
            // of each step is lost.
            this.clock += df;
            this.clockDelta = this.clock - this.lastClock;
            this.lastClock = this.clock;
            this.skierX = this.track.pointAt(0).x;
            this.skierY = this.track.pointAt(0).height;
            this.cameraOffsetY = this.cameraTargetY;
            this.skier.setPose(0);
            return 1;
        }
        return 0;
    }

    /**
     * In-run step:
     *   - Speed is takeoffSpeed + windFactor * launchSpeed * t; the distance covered since the last tick
     *     advances trackX.
     *   - Reaching the takeoff point switches to airborne (state=2) and sets jumpVx with a boost (1.2 + wind*0.05).
     *   - Picks the pose from the track slope: 1=ZJAZD45, 2=ZJAZD33, 3=ZJAZD18, 4=ZJAZD0.
     */
    public final int updateRun(int df) {
        if (this.state == 1) {
            this.clock += df;
            this.clockDelta = this.clock - this.lastClock;
            this.lastClock = this.clock;
            // Both are seconds since startRun. Distance is taken as speed × time, and trackX
            // advances by its change since the last tick, so the total matches currentDistance
            // whatever the tick size. With takeoffSpeed 30, windFactor 1 and launchSpeed 80, speed
            // is 70 and distance 35 at 0.5 s; at 1 s both are 110.
            float prevTime = (this.clock - df - this.runStartClock) / 1000.0F;
            float time = (this.clock - this.runStartClock) / 1000.0F;
            float prevSpeed = this.takeoffSpeed + this.windFactor * this.launchSpeed * prevTime;
            float prevDistance = prevSpeed * prevTime;
            float currentSpeed = this.takeoffSpeed + this.windFactor * this.launchSpeed * time;
            float currentDistance = currentSpeed * time;
            this.speed = currentSpeed;
            this.trackX += currentDistance - prevDistance;
            // getStartOffset is the takeoff point; clamping keeps the skier on the edge for the
            // takeoff tick.
            if (this.trackX > this.track.getStartOffset()) {
                this.trackX = this.track.getStartOffset();
                this.state = 2;
                this.jumpStart = this.clock;
                // With the default wind 2 the boost is 1.3, so a speed of 100 at the edge leaves
                // at 130 per second.
                this.jumpVx = currentSpeed * (1.2F + this.wind * 0.05F);
            }
            float[] position = new float[2];
            int[] slope = new int[1];
            this.track.positionAt(this.trackX, position, slope);
            this.skierX = position[0];
            this.skierY = position[1];
            // Slope codes other than 1-4 keep the previous pose.
            if (slope[0] == 1) {
                this.skier.setPose(SkierSprite.stateZjazd45);
            } else if (slope[0] == 2) {
                this.skier.setPose(SkierSprite.stateZjazd33);
            } else if (slope[0] == 3) {
                this.skier.setPose(SkierSprite.stateZjazd18);
            } else if (slope[0] == 4) {
                this.skier.setPose(SkierSprite.stateZjazd0);
            }
            // Recorded after positionAt, so the flight starts from the track point at the takeoff
            // edge.
            if (this.state == 2) {
                this.takeoffX = this.skierX; // initial x position
                this.takeoffY = this.skierY; // initial y position
            }
            // Returns 2 only on the tick of takeoff.
            return this.state == 2 ? 2 : 1;
        }
        return 0;
    }

    /**
     * Flight step in state==2:
     *   - x = takeoff x + jumpVx * t.
     *   - vertical acceleration blends tilt, elapsed time, jumpFactor and flightGravity.
     *   - y advances by the change of 0.5 * accel * t^2 since the last tick.
     *   - On ground contact switches to landing (state=3) and computes the jump distance.
     */
    public final int updateFlight(int df) {
        if (this.state == 2) {
            this.clock += df;
            this.clockDelta = this.clock - this.lastClock;
            this.lastClock = this.clock;
            // Seconds since takeoff; x moves at a constant jumpVx.
            float time = (this.clock - this.jumpStart) / 1000.0F;
            this.skierX = this.takeoffX + this.jumpVx * time;
            // Recomputed each tick. At tilt 0, t 0, jumpFactor 1 and flightGravity 150 it is 150,
            // and tilt 0.5 raises it by 20%. The (1 - t/40) term reaches zero at 40 s and turns
            // negative after that.
            float accel = (1.0F + this.tilt * 0.4F) * (1.0F - time / 40.0F) * this.jumpFactor * this.flightGravity;
            float drop = this.takeoffY + 0.5F * accel * time * time;
            // On the first flight tick this is exactly 0, because jumpStart was set to the clock
            // at takeoff.
            float prevTime = (this.clock - this.clockDelta - this.jumpStart) / 1000.0F;
            if (prevTime < 0.0F) {
                prevTime = 0.0F;
            }
            // takeoffY cancels in the difference. Both times use the same accel, so the step
            // depends only on the time elapsed this tick.
            float prevDrop = this.takeoffY + 0.5F * accel * prevTime * prevTime;
            this.skierY += drop - prevDrop;
            int[] slope = new int[1];
            float groundY = this.track.heightAt(this.skierX, slope);
            this.skier.setPose(SkierSprite.stateLot);
            // Passing the ground height is touchdown, and the skier is snapped onto the ground.
            if (this.skierY > groundY) {
                this.skierY = groundY;
                this.state = 3;
                this.landingSpeed = 1.2F * this.jumpVx;
                this.landingTime = this.clock;
                this.landingX = this.skierX;
                this.distance = this.track.distanceAtX(this.landingX) - this.track.getTotalLength();
                System.out.println("JumpF= " + this.jumpFactor + "  Dist=" + this.distance + "  Landing=" + this.landingCount);
                return 2;
            }
            return 1;
        }
        return 0;
    }

    /**
     * setWind(float df):
     * - Apply 0.4 scale to df
     * - If the result < 0 clamp to 0
     * - Invert so that a lower value gives a higher multiplier
     */
    public final void setWind(float df) {
        this.windFactor = df;
        this.windFactor *= 0.4F;
        if (this.windFactor < 0.0F) {
            this.windFactor = 0.0F;
        }
        this.windFactor = 1.0F - this.windFactor;
    }

    /**
     * setTilt(float df):
     * - Take the absolute value of df
     * - Divide by 40
     * - Used in flight physics
     */
    public final void setTilt(float df) {
        this.tilt = df;
        if (this.tilt < 0.0F) {
            this.tilt = -this.tilt;
        }
        this.tilt /= 40.0F;
    }

    /**
     * Landing solver:
     *   - In landing (state 3) the skier moves with the landing velocity, slowed by gravity.
     *   - Samples ground each tick and picks the pose by slope and landing count.
     *   - When the skier stops moving forward, switches to state 5 (stopped).
     *   - When reaching the end of the track, switches to ride-out (state 4).
     */
    public final int updateLanding(int df) {
        // Unlike the other update methods, the clock advances in every state.
        this.clock += df;
        this.clockDelta = this.clock - this.lastClock;
        this.lastClock = this.clock;
        if (this.state == 3) {
            int[] slope = new int[1];
            float time = (this.clock - this.landingTime) / 1000.0F;
            // Forward velocity drops by 30 per second. Position is landingX + velocity × t, a
            // parabola that peaks at t = landingSpeed / 60. With landingSpeed 120 it peaks 120
            // past landingX at 2 s, and the first tick that does not pass skierX stops the skier.
            float velocity = this.landingSpeed + this.gravity * time;
            float nextX = this.landingX + velocity * time;
            float groundY = this.track.heightAt(nextX, slope);
            // For the first 0.8 s the pose shows the landing input count: two or more give
            // telemark, one gives na2nogi, none gives upadek. After that, only whether the count
            // is zero matters.
            if (time < 0.8F) {
                if (slope[0] == 1) {
                    if (this.landingCount >= 2) {
                        this.skier.setPose(SkierSprite.stateTelemark45);
                    } else if (this.landingCount == 1) {
                        this.skier.setPose(SkierSprite.stateNa2nogi45);
                    } else {
                        this.skier.setPose(SkierSprite.stateUpadek45);
                    }
                } else if (slope[0] == 2) {
                    if (this.landingCount >= 2) {
                        this.skier.setPose(SkierSprite.stateTelemark33);
                    } else if (this.landingCount == 1) {
                        this.skier.setPose(SkierSprite.stateNa2nogi33);
                    } else {
                        this.skier.setPose(SkierSprite.stateUpadek33);
                    }
                } else if (slope[0] == 3) {
                    if (this.landingCount >= 2) {
                        this.skier.setPose(SkierSprite.stateTelemark18);
                    } else if (this.landingCount == 1) {
                        this.skier.setPose(SkierSprite.stateNa2nogi18);
                    } else {
                        this.skier.setPose(SkierSprite.stateUpadek18);
                    }
                } else if (slope[0] == 4) {
                    this.skier.setPose(SkierSprite.stateMachanie0);
                }
            } else if (this.landingCount > 0) {
                if (slope[0] == 1) {
                    this.skier.setPose(SkierSprite.stateMachanie45);
                } else if (slope[0] == 2) {
                    this.skier.setPose(SkierSprite.stateMachanie33);
                } else if (slope[0] == 3) {
                    this.skier.setPose(SkierSprite.stateMachanie18);
                } else if (slope[0] == 4) {
                    this.skier.setPose(SkierSprite.stateMachanie0);
                }
            } else if (slope[0] == 1) {
                this.skier.setPose(SkierSprite.stateUpadek45);
            } else if (slope[0] == 2) {
                this.skier.setPose(SkierSprite.stateUpadek33);
            } else if (slope[0] == 3) {
                this.skier.setPose(SkierSprite.stateUpadek18);
            } else if (slope[0] == 4) {
                this.skier.setPose(SkierSprite.stateUpadek0);
            }
            if (nextX <= this.skierX) {
                this.state = 5;
            } else {
                this.skierX = nextX;
                this.skierY = groundY;
                // Past the track end the skier is held at getEndOffset. A distance above 2800 (0.7
                // × 4000) shows the win pose. With no landing input, state 4 sets the fall pose on
                // the next tick.
                if (this.skierX > this.track.getEndOffset()) {
                    int[] endSlope = new int[1];
                    this.skierX = this.track.getEndOffset();
                    this.skierY = this.track.heightAt(this.skierX, endSlope);
                    this.state = 4;
                    if (this.landingCount > 0) {
                        if (this.distance / 4000.0F > 0.7F) {
                            this.skier.setPose(SkierSprite.stateWin);
                        } else {
                            this.skier.setPose(SkierSprite.stateMachanie0);
                        }
                    }
                }
            }
        } else if (this.state == 4) {
            int[] slope = new int[1];
            // Ride-out pins the skier at the track end on every tick.
            this.skierX = this.track.getEndOffset();
            this.skierY = this.track.heightAt(this.skierX, slope);
            if (this.landingCount > 0) {
                if (this.distance / 4000.0F > 0.7F) {
                    this.skier.setPose(SkierSprite.stateWin);
                } else {
                    this.skier.setPose(SkierSprite.stateMachanie0);
                }
            } else {
                this.skier.setPose(SkierSprite.stateUpadek0);
            }
        } else if (this.state == 5) {
            int[] slope = new int[1];
            // Stopped: x stays put and y follows the ground at that x.
            this.skierY = this.track.heightAt(this.skierX, slope);
            if (this.landingCount > 0) {
                if (slope[0] == 1) {
                    this.skier.setPose(SkierSprite.stateMachanie45);
                } else if (slope[0] == 2) {
                    this.skier.setPose(SkierSprite.stateMachanie33);
                } else if (slope[0] == 3) {
                    this.skier.setPose(SkierSprite.stateMachanie18);
                } else if (slope[0] == 4) {
                    if (this.distance / 4000.0F > 0.7F) {
                        this.skier.setPose(SkierSprite.stateWin);
                    } else {
                        this.skier.setPose(SkierSprite.stateMachanie0);
                    }
                }
            } else if (slope[0] == 1) {
                this.skier.setPose(SkierSprite.stateUpadek45);
            } else if (slope[0] == 2) {
                this.skier.setPose(SkierSprite.stateUpadek33);
            } else if (slope[0] == 3) {
                this.skier.setPose(SkierSprite.stateUpadek18);
            } else if (slope[0] == 4) {
                this.skier.setPose(SkierSprite.stateUpadek0);
            }
        }
        // Returns 1 in every state.
        return 1;
    }

    /**
     * getState() exposes the internal phase number.
     */
    public final int getState() {
        return this.state;
    }

    /**
     * Draws the scene:
     *   - the camera's vertical offset moves towards cameraTargetY (jumpCameraY in flight) at 100 units per second.
     *   - draws the back layers, then the skier at its screen-relative position, then layers 1 and 0.
     */
    public final void render() {
        if (this.state < 0) {
            return;
        }
        float target = this.cameraTargetY;
        if (this.state == 2) {
            target = this.jumpCameraY;
        }
        if (this.cameraOffsetY > target) {
            // Eases at 100 units per second: a 40 ms tick moves 4 units. The clamp stops it from
            // overshooting the target.
            float f1 = 100.0F * this.clockDelta / 1000.0F;
            this.cameraOffsetY -= f1;
            if (this.cameraOffsetY < target) {
                this.cameraOffsetY = target;
            }
        } else if (this.cameraOffsetY < target) {
            float f1 = 100.0F * this.clockDelta / 1000.0F;
            this.cameraOffsetY += f1;
            if (this.cameraOffsetY > target) {
                this.cameraOffsetY = target;
            }
        }
        // This places the skier at screen (cameraOffsetX, cameraOffsetY) before scaling.
        this.viewX = this.skierX - this.cameraOffsetX;
        this.viewY = this.skierY - this.cameraOffsetY;
        // Needs at least two layers. Indices 1 and 0 are drawn in front of the skier; higher
        // indices are drawn behind it, highest first.
        for(int i = this.layerCount - 1; i >= 2; --i) {
            this.layers[i].draw((int)this.viewX,(int)this.viewY);
        }
        this.skier.draw((int)(this.skierX - this.viewX), (int)(this.skierY - this.viewY));

        this.layers[1].draw((int)this.viewX, (int)this.viewY);
        this.layers[0].draw((int)this.viewX, (int)this.viewY);
    }

    /**
     * Returns the number of landing inputs counted in flight.
     */
    public final int getLandingCount() {
        return this.landingCount;
    }
}
