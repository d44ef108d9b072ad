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
    private float speed; // current in-run speed
    private float windFactor = 0.0F; // multiplier on in-run acceleration, set through setWind(float)
    private float inArea = 0.0F; // scaled tilt, used in flight physics
    private TextTable audioEffects;
    private TerrainLayer[] layers; // draw-order terrain layers
    private int layerCount = 0; // number of loaded terrain layers
    private CurveTable track; // distance/height curve of the jump
    private SkierSprite skier; // animated skier entity with rotation/pose logic

    private float cameraX; // current skier x position
    private float cameraY; // current skier y position
    private TextureManager backdrop;
    private int lastScore;
    private int scoreDelta;
    private int score;
    private int state; // -1 uninit, 0 start, 1 moving, 2 in flight, 3 landed, 4 ride out, 5 stopped
    private int runStartScore;
    private float launchSpeed;
    private float takeoffSpeed;
    private float trackX;
    private float cameraOffsetX;
    private float cameraTargetY;
    private float jumpCameraY;
    private float cameraY2;
    private float landingThreshold;
    private float landingThreshold2;
    private int jumpStart;
    float flightGravity;
    private float jumpFactor;
    private float jumpVx;
    private float jumpVy; // x position at takeoff
    private float jumpVy2; // y position at takeoff
    private int landingTime;
    float gravity;
    private float landingX;
    private float landingVy;
    private float posX;
    private float posY;
    private int landingCount;
    float distance;
    int wind;
    float scaleFactor;

    JumpGame() {
        this.layers = null; // terrain layer array
        this.audioEffects = null;
        this.track = null; // course geometry curve
        this.launchSpeed = 80.0F;
        this.takeoffSpeed = 30.0F;
        this.flightGravity = 150.0F;
        this.gravity = -30.0F;
        this.cameraOffsetX = 80.0F;
        this.cameraTargetY = 240.0F;
        this.jumpCameraY = 140.0F;
        this.landingThreshold = 30.0F;
        this.landingThreshold2 = 100.0F;
        this.state = -1;
        this.wind = 2;
    }

    /**
     * One-time engine start:
     * - Create the backdrop TextureManager and load the background "/mountain_e.png".
     * - Create the skier sprite and load its poses via loadFrames(0).
     */
    public final void init() {
        this.backdrop = new TextureManager();
        JumpGame game = this;
        game.backdrop.getTexture("/mountain_e.png", 0, 0);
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

    public final void setGroundLevel(float value) {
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

    public final void setMaxDistance(float value) {
        this.landingThreshold2 = 300.0F;
    }

    public final TextureManager getBackdrop() {
        return this.backdrop;
    }

    /**
     * Clears the loaded layers and loads a track from the given resource path.
     */
    public final void loadTrack(String path) {
        this.audioEffects = new TextTable();
        JumpGame game = this;
        for(int index = 0; index < game.layerCount; ++index) {
            game.layers[index] = null;
        }
        game.layers = null;
        game.layerCount = 0;
        this.layerCount = 0;
        this.track = new CurveTable();

        try {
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
        this.layerCount = stream.readInt();
        System.out.println("Nr of layers = " + this.layerCount);
        this.layers = new TerrainLayer[this.layerCount];
        for(int index = 0; index < this.layerCount; ++index) {
            this.layers[index] = new TerrainLayer();
            this.layers[index].read(stream);
        }

        this.track.load(stream);
        this.audioEffects.load(stream);
    }

    /**
     * Reset on replay:
     * - state = 0 (waiting), position at the track start, landingCount cleared, jumpFactor=2.
     */
    public final void reset() {
        this.state = 0;
        this.scoreDelta = 0;
        this.cameraX = this.track.pointAt(0).time;
        this.cameraY = this.track.pointAt(0).height;
        this.cameraY2 = this.cameraTargetY;
        this.landingCount = 0;
        this.jumpFactor = 2.0F;
        this.score = 0;
        this.lastScore = 0;
        this.skier.reset();
    }

    /** Begin in-run phase: record starting time, reset speed/track/position/landing count. */
    public final void startRun() {
        this.state = 1;
        this.runStartScore = this.score;
        this.takeoffSpeed = 30.0F;
        this.trackX = 0.0F;
        this.cameraX = this.track.pointAt(0).time;
        this.cameraY = this.track.pointAt(0).height;
        this.landingCount = 0;
        this.speed = 0.0F;
    }

    /** Query current in-run speed, scaled down by 4. */
    public final float getSpeed() {
        return this.speed / 4.0F;
    }

    /** In flight, counts a landing input when the skier is close enough to the ground. */
    public final void checkLanding() {
        if(this.state == 2) {
            int[] data = new int[1];
            float heightGap = this.track.heightAt(this.cameraX, data) - this.cameraY;
            if (heightGap < this.landingThreshold) {
                ++this.landingCount;
            }
        }
    }

    /**
     * updateTakeoffFactor():
     * - Computes the horizontal gap between the takeoff edge (startOffset) and the current position (cameraX).
     * - If the gap is within landingThreshold2, sets jumpFactor = 0.9 + 0.3 * gap / landingThreshold2.
     */
    public final void updateTakeoffFactor() {
        if (this.state == 1) {
            float posX2 = track.getStartOffset();
            float[] position = new float[2];
            int[] data = new int[1];

            track.positionAt(posX2, position, data);

            float tx = position[0];
            float gap = tx - this.cameraX;

            if (gap < 0.0F) {
                gap = -gap;
            }

            System.out.println("fDX = " + gap);

            if (gap <= this.landingThreshold2 && gap >= 0.0F) {
                jumpFactor = 0.9F + 0.3F * (gap / this.landingThreshold2);
            }
        }
    }

    /** Waiting phase (state 0): advances the clock and keeps the skier at the track start. */
    public final int accelerate(float df) {
        if(this.state == 0) {
            this.score = (int)((float)this.score + df);
            this.scoreDelta = this.score - this.lastScore;
            this.lastScore = this.score;
            this.cameraX = this.track.pointAt(0).time;
            this.cameraY = this.track.pointAt(0).height;
            this.cameraY2 = this.cameraTargetY;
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
            this.score += df;
            this.scoreDelta = this.score - this.lastScore;
            this.lastScore = this.score;
            float prevTime = (float)(this.score - df - this.runStartScore) / 1000.0F;
            float time = (float)(this.score - this.runStartScore) / 1000.0F;
            float prevSpeed = this.takeoffSpeed + this.windFactor * this.launchSpeed * prevTime;
            float prevDistance = prevSpeed * prevTime;
            float currentSpeed = this.takeoffSpeed + this.windFactor * this.launchSpeed * time;
            float currentDistance = currentSpeed * time;
            this.speed = currentSpeed;
            this.trackX += currentDistance - prevDistance;
            if (this.trackX > this.track.getStartOffset()) {
                this.trackX = this.track.getStartOffset();
                this.state = 2;
                this.jumpStart = this.score;
                this.jumpVx = currentSpeed * (1.2F + this.wind * 0.05F);
            }
            float[] position = new float[2];
            int[] slope = new int[1];
            this.track.positionAt(this.trackX, position, slope);
            this.cameraX = position[0];
            this.cameraY = position[1];
            if (slope[0] == 1) {
                this.skier.setPose(SkierSprite.stateZjazd45);
            } else if (slope[0] == 2) {
                this.skier.setPose(SkierSprite.stateZjazd33);
            } else if (slope[0] == 3) {
                this.skier.setPose(SkierSprite.stateZjazd18);
            } else if (slope[0] == 4) {
                this.skier.setPose(SkierSprite.stateZjazd0);
            }
            if (this.state == 2) {
                this.jumpVy = this.cameraX; // initial x position
                this.jumpVy2 = this.cameraY; // initial y position
            }
            return this.state == 2 ? 2 : 1;
        }
        return 0;
    }

    /**
     * Flight step in state==2:
     *   - x = takeoff x + jumpVx * t.
     *   - vertical acceleration blends tilt (inArea), elapsed time, jumpFactor and flightGravity.
     *   - y advances by the change of 0.5 * accel * t^2 since the last tick.
     *   - On ground contact switches to landing (state=3) and computes the jump distance.
     */
    public final int updateFlight(int df) {
        if (this.state == 2) {
            this.score += df;
            this.scoreDelta = this.score - this.lastScore;
            this.lastScore = this.score;
            float time = (float)(this.score - this.jumpStart) / 1000.0F;
            this.cameraX = this.jumpVy + this.jumpVx * time;
            float accel = (1.0F + this.inArea * 0.4F) * (1.0F - time / 40.0F) * this.jumpFactor * this.flightGravity;
            float drop = this.jumpVy2 + 0.5F * accel * time * time;
            float prevTime = (float)(this.score - this.scoreDelta - this.jumpStart) / 1000.0F;
            if (prevTime < 0.0F) {
                prevTime = 0.0F;
            }
            float prevDrop = this.jumpVy2 + 0.5F * accel * prevTime * prevTime;
            this.cameraY += drop - prevDrop;
            int[] slope = new int[1];
            float groundY = this.track.heightAt(this.cameraX, slope);
            this.skier.setPose(SkierSprite.stateLot);
            if (this.cameraY > groundY) {
                this.cameraY = groundY;
                this.state = 3;
                this.landingVy = 1.2F * this.jumpVx;
                this.landingTime = this.score;
                this.landingX = this.cameraX;
                this.distance = this.track.distanceAtTime(this.landingX) - this.track.getTotalLength();
                this.distance = this.track.distanceAtTime(this.landingX) - this.track.getTotalLength();
                if (this.landingCount >= 2) {
                    System.out.println("JumpF= " + this.jumpFactor + "  Dist=" + this.distance + "  Landing=" + this.landingCount);
                } else if (this.landingCount == 1) {
                    System.out.println("JumpF= " + this.jumpFactor + "  Dist=" + this.distance + "  Landing=" + this.landingCount);
                } else {
                    System.out.println("JumpF= " + this.jumpFactor + "  Dist=" + this.distance + "  Landing=" + this.landingCount);
                }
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
        this.inArea = df;
        if (this.inArea < 0.0F) {
            this.inArea = -this.inArea;
        }
        this.inArea /= 40.0F;
    }

    /**
     * Landing solver:
     *   - In landing (state 3) the skier moves with the landing velocity, slowed by gravity.
     *   - Samples ground each tick and picks the pose by slope and landing count.
     *   - When the skier stops moving forward, switches to state 5 (stopped).
     *   - When reaching the end of the track, switches to ride-out (state 4).
     */
    public final int updateLanding(int df) {
        this.score += df;
        this.scoreDelta = this.score - this.lastScore;
        this.lastScore = this.score;
        if (this.state == 3) {
            int[] slope = new int[1];
            float time = (float)(this.score - this.landingTime) / 1000.0F;
            float velocity = this.landingVy + this.gravity * time;
            float nextX = this.landingX + velocity * time;
            float groundY = this.track.heightAt(nextX, slope);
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
            if (nextX <= this.cameraX) {
                this.state = 5;
            } else {
                this.cameraX = nextX;
                this.cameraY = groundY;
                if (this.cameraX > this.track.getEndOffset()) {
                    int[] endSlope = new int[1];
                    this.cameraX = this.track.getEndOffset();
                    this.cameraY = this.track.heightAt(this.cameraX, endSlope);
                    this.state = 4;
                    if (this.landingCount > 0) {
                        JumpGame game = this;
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
            this.cameraX = this.track.getEndOffset();
            this.cameraY = this.track.heightAt(this.cameraX, slope);
            if (this.landingCount > 0) {
                JumpGame game = this;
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
            this.cameraY = this.track.heightAt(this.cameraX, slope);
            if (this.landingCount > 0) {
                if (slope[0] == 1) {
                    this.skier.setPose(SkierSprite.stateMachanie45);
                } else if (slope[0] == 2) {
                    this.skier.setPose(SkierSprite.stateMachanie33);
                } else if (slope[0] == 3) {
                    this.skier.setPose(SkierSprite.stateMachanie18);
                } else if (slope[0] == 4) {
                    JumpGame game = this;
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
        if (this.cameraY2 > target) {
            float f1 = 100.0F * (float) this.scoreDelta / 1000.0F;
            this.cameraY2 -= f1;
            if (this.cameraY2 < target) {
                this.cameraY2 = target;
            }
        } else if (this.cameraY2 < target) {
            float f1 = 100.0F * (float) this.scoreDelta / 1000.0F;
            this.cameraY2 += f1;
            if (this.cameraY2 > target) {
                this.cameraY2 = target;
            }
        }
        this.posX = this.cameraX - this.cameraOffsetX;
        this.posY = this.cameraY - this.cameraY2;
        for(int i = this.layerCount - 1; i >= 2; --i) {
            this.layers[i].draw((int)this.posX,(int)this.posY);
        }
        this.skier.draw((int)(this.cameraX - this.posX), (int)(this.cameraY - this.posY));

        this.layers[1].draw((int)this.posX, (int)this.posY);
        this.layers[0].draw((int)this.posX, (int)this.posY);
    }

    /**
     * Returns the number of landing inputs counted in flight.
     */
    public final int getLandingCount() {
        return this.landingCount;
    }
}
