/*
 * Holds the skier's pose frames and draws the pose most recently passed to setPose. loadFrames
 * fills a 21-slot frame array through Midlet.jumpGame's backdrop texture manager and fixes the
 * sprite origin and its scaled pivot, so that backdrop must exist and scaleFactor must be set
 * before it runs. setPose only records an index. draw then either blits that frame or, for tilted
 * poses, rotates a base frame about the scaled pivot. Only the latest rotation is kept, in a
 * one-entry cache that reset discards.
 */
package hello;

import javax.microedition.lcdui.Image;

/**
 * Pose fields are public static and not final, so every index lookup in loadFrames and draw reads
 * their current values; they must stay distinct and within the 21 frame slots.
 */
public final class SkierSprite {
    // Pose indices for convenience
    public static int stateIdle        = 0;
    public static int stateZjazd45     = 1;
    public static int stateZjazd33     = 2;
    public static int stateZjazd18     = 3;
    public static int stateZjazd0      = 4;
    public static int stateLot         = 5;
    public static int stateTelemark45  = 6;
    public static int stateTelemark33  = 7;
    public static int stateTelemark18  = 8;
    public static int stateNa2nogi45   = 9;
    public static int stateNa2nogi33   = 10;
    public static int stateNa2nogi18   = 11;
    public static int stateUpadek45    = 12;
    public static int stateUpadek33    = 13;
    public static int stateUpadek18    = 14;
    public static int stateUpadek0     = 15;
    public static int stateMachanie45  = 16;
    public static int stateMachanie33  = 17;
    public static int stateMachanie18  = 18;
    public static int stateMachanie0   = 19;
    /**
     * The highest index, 20, is why loadFrames allocates 21 slots.
     */
    public static int stateWin         = 20;

    private Texture[] frames;       // All pose textures
    private int currentPose;
    /**
     * Point, in unscaled frame pixels, that draw places at the caller's (x, y) after scaling.
     */
    private int originX, originY;
    /**
     * Pose index of cachedImage, or -1 when the cache is empty; -1 matches no pose, so the next
     * rotated draw rebuilds the image.
     */
    private int cachedPose;
    private javax.microedition.lcdui.Image cachedImage;
    /**
     * Pivot for rotateImage, computed once in loadFrames from the scaleFactor at that time, so a
     * later scaleFactor change is not reflected until loadFrames runs again.
     */
    private int scaledX, scaledY;

    // Nonzero: every pose has its own frame; zero: tilted poses are rotated from a base frame
    private int fullDetail = 1;

    /**
     * LoadFrames: allocate the 21 pose slots and load the frames.
     * The 'bpp' parameter is unused.
     */
    public final void loadFrames(int bpp) {
        // Setting zero here skips every fullDetail > 0 block below, so slots 1-3, 6-7, 9-10, 12-14
        // and 16-18 stay null; in this mode draw never reads those slots, because its rotation
        // branches use base frames instead.
        fullDetail = 0; // tilted poses are rotated at runtime
        frames = new Texture[21];

        // Idle frame (deska)
        frames[stateIdle] = Midlet.jumpGame.getBackdrop().getTexture("/deska.png", 0, 0);

        if(fullDetail > 0) {
            // Frames for riding
            frames[stateZjazd45] = Midlet.jumpGame.getBackdrop().getTexture("/zjazd_45.png", 0, 0);
            frames[stateZjazd33] = Midlet.jumpGame.getBackdrop().getTexture("/zjazd_33.png", 0, 0);
            frames[stateZjazd18] = Midlet.jumpGame.getBackdrop().getTexture("/zjazd_18.png", 0, 0);
        }
        // Base frames load in both modes because the rotated poses are built from them: Zjazd0,
        // Telemark18, Na2nogi18, Upadek0 and Machanie0.
        frames[stateZjazd0] = Midlet.jumpGame.getBackdrop().getTexture("/zjazd_0.png", 0, 0);
        frames[stateLot] = Midlet.jumpGame.getBackdrop().getTexture("/lot_0.png", 0, 0);

        // Frames for Telemark
        if (fullDetail > 0) {
            frames[stateTelemark45] = Midlet.jumpGame.getBackdrop().getTexture("/telemark_45.png", 0, 0);
            frames[stateTelemark33] = Midlet.jumpGame.getBackdrop().getTexture("/telemark_33.png", 0, 0);
        }
        frames[stateTelemark18] = Midlet.jumpGame.getBackdrop().getTexture("/telemark_18.png", 0, 0);

        // Frames for "na2nogi"
        if (fullDetail > 0) {
            frames[stateNa2nogi45] = Midlet.jumpGame.getBackdrop().getTexture("/na2nogi_45.png", 0, 0);
            frames[stateNa2nogi33] = Midlet.jumpGame.getBackdrop().getTexture("/na2nogi_33.png", 0, 0);
        }
        frames[stateNa2nogi18] = Midlet.jumpGame.getBackdrop().getTexture("/na2nogi_18.png", 0, 0);

        // Frames for falling
        if (fullDetail > 0) {
            frames[stateUpadek45] = Midlet.jumpGame.getBackdrop().getTexture("/upadek_45.png", 0, 0);
            frames[stateUpadek33] = Midlet.jumpGame.getBackdrop().getTexture("/upadek_33.png", 0, 0);
            frames[stateUpadek18] = Midlet.jumpGame.getBackdrop().getTexture("/upadek_18.png", 0, 0);
        }
        frames[stateUpadek0] = Midlet.jumpGame.getBackdrop().getTexture("/upadek_0.png", 0, 0);

        // Frames for "machanie"
        if (fullDetail > 0) {
            frames[stateMachanie45] = Midlet.jumpGame.getBackdrop().getTexture("/machanie_a_45.png", 0, 0);
            frames[stateMachanie33] = Midlet.jumpGame.getBackdrop().getTexture("/machanie_a_33.png", 0, 0);
            frames[stateMachanie18] = Midlet.jumpGame.getBackdrop().getTexture("/machanie_a_18.png", 0, 0);
        }
        frames[stateMachanie0] = Midlet.jumpGame.getBackdrop().getTexture("/machanie_a_0.png", 0, 0);

        // Win pose
        frames[stateWin] = Midlet.jumpGame.getBackdrop().getTexture("/win_a_0.png", 0, 0);

        frames[0].image.getWidth();
        frames[0].image.getHeight();

        currentPose = 0;

        // Sprite origin, also used as rotation pivot after scaling
        originX = 50; originY = 73;
        // The cast truncates toward zero: with scaleFactor 1.5 the pivot becomes (75, 109), since
        // 73 * 1.5 = 109.5.
        scaledX = (int)(originX * Midlet.jumpGame.scaleFactor);
        scaledY = (int)(originY * Midlet.jumpGame.scaleFactor);

        System.out.println("SKALA = " + Midlet.jumpGame.scaleFactor);

        // Reset caching
        cachedPose = -1;
        // Drops any rotation built before this load so it cannot be drawn in place of the new
        // frames.
        cachedImage = null;
    }

    /**
     * Reset the cached rotation image.
     */
    public final void reset() {
        // Clearing forces the next tilted pose to be rotated again from its base frame instead of
        // reusing the previous image.
        cachedPose = -1;
        cachedImage = null;
    }

    /**
     * Set the current skier pose.
     */
    public final void setPose(int poseId) {
        // Only stores the index; draw checks the cache, so a pose switch costs a rotation on the
        // next draw, not here.
        currentPose = poseId;
    }

    /**
     * Draw the current pose at the given (x, y) coordinates.
     * Tilted poses are rotated from a base frame; the last rotation is cached.
     */
    public final void draw(int x, int y) {
        // Places the origin point at (x, y) scaled: x = 120, y = 200 and scaleFactor 1.5 give
        // drawX = (120 - 50) * 1.5 = 105 and drawY = (200 - 73) * 1.5 = 190 after truncation, and
        // 105 + 75 = 180 = 120 * 1.5.
        int drawX = (int)((x - originX) * Midlet.jumpGame.scaleFactor);
        int drawY = (int)((y - originY) * Midlet.jumpGame.scaleFactor);

        // Full-detail mode draws the stored frame with anchor 0, skipping both rotation and the
        // cache.
        if (fullDetail > 0) {
            // Every pose has its own frame - just draw the current frame
            GameScreen.getGraphics().drawImage(frames[currentPose].image, drawX, drawY, 0);
            return;
        }

        // Pose to rotate:
        if (currentPose == stateZjazd45) {
            // The three 45 poses built from a 0 frame share this angle; the image is rotated only
            // when the cached pose differs, so holding one pose across frames rotates just once.
            float angle = -0.78537494F;
            if (cachedPose != currentPose) {
                cachedImage = Texture.rotateImage(frames[stateZjazd0].image, angle, scaledX, scaledY);
                cachedPose = currentPose;
            }
            GameScreen.getGraphics().drawImage(cachedImage, drawX, drawY, 0);
            return;
        }
        else if (currentPose == stateZjazd33) {
            // Same caching pattern, with the angle shared by the 33 poses rotated from a 0 frame.
            float angle = -0.587984F;
            if (cachedPose != currentPose) {
                cachedImage = Texture.rotateImage(frames[stateZjazd0].image, angle, scaledX, scaledY);
                cachedPose = currentPose;
            }
            GameScreen.getGraphics().drawImage(cachedImage, drawX, drawY, 0);
            return;
        }
        else if (currentPose == stateZjazd18) {
            float angle = -0.3216547F;
            if (cachedPose != currentPose) {
                cachedImage = Texture.rotateImage(frames[stateZjazd0].image, angle, scaledX, scaledY);
                cachedPose = currentPose;
            }
            GameScreen.getGraphics().drawImage(cachedImage, drawX, drawY, 0);
            return;
        }
        else if (currentPose == stateTelemark45) {
            // Telemark and Na2nogi tilted poses start from their 18 frame and use a separate pair
            // of angles, shared between the two families.
            float angle = -0.4637203F;
            if (cachedPose != currentPose) {
                cachedImage = Texture.rotateImage(frames[stateTelemark18].image, angle, scaledX, scaledY);
                cachedPose = currentPose;
            }
            GameScreen.getGraphics().drawImage(cachedImage, drawX, drawY, 0);
            return;
        }
        else if (currentPose == stateTelemark33) {
            float angle = -0.26632935F;
            if (cachedPose != currentPose) {
                cachedImage = Texture.rotateImage(frames[stateTelemark18].image, angle, scaledX, scaledY);
                cachedPose = currentPose;
            }
            GameScreen.getGraphics().drawImage(cachedImage, drawX, drawY, 0);
            return;
        }
        else if (currentPose == stateNa2nogi45) {
            float angle = -0.4637203F;
            if (cachedPose != currentPose) {
                cachedImage = Texture.rotateImage(frames[stateNa2nogi18].image, angle, scaledX, scaledY);
                cachedPose = currentPose;
            }
            GameScreen.getGraphics().drawImage(cachedImage, drawX, drawY, 0);
            return;
        }
        else if (currentPose == stateNa2nogi33) {
            float angle = -0.26632935F;
            if (cachedPose != currentPose) {
                cachedImage = Texture.rotateImage(frames[stateNa2nogi18].image, angle, scaledX, scaledY);
                cachedPose = currentPose;
            }
            GameScreen.getGraphics().drawImage(cachedImage, drawX, drawY, 0);
            return;
        }
        else if (currentPose == stateUpadek45) {
            float angle = -0.78537494F;
            if (cachedPose != currentPose) {
                // Falling poses rotate the Upadek0 frame; alternating between two rotated poses on
                // every draw rebuilds the image each time, since only one is cached.
                cachedImage = Texture.rotateImage(frames[stateUpadek0].image, angle, scaledX, scaledY);
                cachedPose = currentPose;
            }
            GameScreen.getGraphics().drawImage(cachedImage, drawX, drawY, 0);
            return;
        }
        else if (currentPose == stateUpadek33) {
            float angle = -0.587984F;
            if (cachedPose != currentPose) {
                cachedImage = Texture.rotateImage(frames[stateUpadek0].image, angle, scaledX, scaledY);
                cachedPose = currentPose;
            }
            GameScreen.getGraphics().drawImage(cachedImage, drawX, drawY, 0);
            return;
        }
        else if (currentPose == stateUpadek18) {
            float angle = -0.3216547F;
            if (cachedPose != currentPose) {
                cachedImage = Texture.rotateImage(frames[stateUpadek0].image, angle, scaledX, scaledY);
                cachedPose = currentPose;
            }
            GameScreen.getGraphics().drawImage(cachedImage, drawX, drawY, 0);
            return;
        }
        else if (currentPose == stateMachanie45) {
            // The Machanie branches are the last rotated ones; poses 0, 4, 5, 8, 11, 15, 19 and 20
            // fall past them to the direct draw of their own frame.
            float angle = -0.78537494F;
            if (cachedPose != currentPose) {
                cachedImage = Texture.rotateImage(frames[stateMachanie0].image, angle, scaledX, scaledY);
                cachedPose = currentPose;
            }
            GameScreen.getGraphics().drawImage(cachedImage, drawX, drawY, 0);
            return;
        }
        else if (currentPose == stateMachanie33) {
            float angle = -0.587984F;
            if (cachedPose != currentPose) {
                cachedImage = Texture.rotateImage(frames[stateMachanie0].image, angle, scaledX, scaledY);
                cachedPose = currentPose;
            }
            GameScreen.getGraphics().drawImage(cachedImage, drawX, drawY, 0);
            return;
        }
        else if (currentPose == stateMachanie18) {
            float angle = -0.3216547F;
            if (cachedPose != currentPose) {
                cachedImage = Texture.rotateImage(frames[stateMachanie0].image, angle, scaledX, scaledY);
                cachedPose = currentPose;
            }
            GameScreen.getGraphics().drawImage(cachedImage, drawX, drawY, 0);
            return;
        }

        // Non-rotated poses: draw directly
        GameScreen.getGraphics().drawImage(frames[currentPose].image, drawX, drawY, 0);
    }
}
