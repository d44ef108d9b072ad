/*
 * Shows the result of a jump. Belts at the bottom left carry the jumper name and distance, and
 * after a delay the score and place. Five judge notes appear one by one on the right, stacked
 * upward. The static elapsedTime, reset in onEnter and advanced in onUpdate, drives this reveal.
 * Soft key 2 plays the round if the race is not over and opens the game menu; soft key 1 picks the
 * next screen from GameTypeMenu.gameMode and the race state.
 */
package hello;

import javax.microedition.lcdui.Graphics;

/**
 * Displays the jump result and judge notes, then moves on to the next screen.
 */
public final class HudScreen implements Screen {

    private int frameCount = 0;
    private boolean fastMode;
    /**
     * Static, so every instance shares it; onEnter zeroes it so each showing starts its reveal
     * from the beginning.
     */
    private static float elapsedTime = 0.0F;

    public HudScreen(boolean fastMode) {
        this.fastMode = fastMode;
    }

    public final void onEnter() {
        elapsedTime = 0.0F;
    }

    public final void onExit() {
    }

    public final void onUpdate(float delta) {
        elapsedTime += delta;
        this.frameCount++;
    }

    public final void onPaint(Graphics graphics) {
        if (!Midlet.getGameCanvas().isPaused()) {
            // Truncates points to one decimal: 123.47 becomes (int) 1234.7 = 1234, then 123.4.
            // Negative values truncate toward zero.
            float score = (float) ((int) (Physics.points * 10.0F)) / 10.0F;
            int beltHeight = MainCanvas.topBelt.getHeight();
            MainCanvas.topBelt.getWidth();
            // Anchor 36 is Graphics.BOTTOM | Graphics.LEFT. The top belt's bottom edge sits one
            // belt height above the line viewHeight - 20, where the bottom belt's bottom edge
            // rests, so the two belts stack.
            graphics.drawImage(MainCanvas.topBelt, 0, Midlet.viewHeight - 20 - beltHeight, 36);
            graphics.drawImage(MainCanvas.bottomBelt, 0, Midlet.viewHeight - 20, 36);
            graphics.drawImage(MainCanvas.flagImages[11],
                    MainCanvas.topBelt.getWidth() - 4,
                    Midlet.viewHeight - 20 - beltHeight - 2, 40);
            Widget.drawText(graphics, Physics.jumperName, 10, Midlet.viewHeight - 20 - beltHeight, 36);
            String distance = Midlet.font.remapString(Physics.distance + "m");
            // Width of the distance text, used to place the score 8 pixels to its right.
            int distanceWidth = Midlet.font.measure(distance);
            Widget.drawText(graphics, distance, 4, Midlet.viewHeight - 20, 36);
            // Between 3 and 4 seconds only the score shows. After 4 seconds the place is appended,
            // as in "123.4 2".
            if (elapsedTime > 3.0F && elapsedTime <= 4.0F) {
                Widget.drawText(graphics,
                        Midlet.font.remapString(score + ""), distanceWidth + 8,
                        Midlet.viewHeight - 20, 36);
            }

            if (elapsedTime > 4.0F) {
                Widget.drawText(graphics,
                        Midlet.font.remapString(score + " " + Physics.place), distanceWidth + 8,
                        Midlet.viewHeight - 20, 36);
            }

            // Flag offsets for the judge rows. Each small belt is drawn with anchor 40 (BOTTOM |
            // RIGHT) at the view's right edge. Each flag uses anchor 6 (VCENTER | LEFT), which
            // starts it 4 pixels inside the belt's left edge and centres it on the belt's middle.
            int flagOffsetX = MainCanvas.topBeltSmall.getWidth() - 4;
            int flagOffsetY = MainCanvas.topBeltSmall.getHeight() / 2;
            // Judge notes appear at 0.8, 1.1, 1.4, 1.7 and 2.0 seconds, 0.3 s apart, alternating
            // top and bottom small belts. Row k sits k top-belt heights higher: beltHeight << 1
            // doubles the height and << 2 quadruples it.
            if (elapsedTime > 0.8F) {
                graphics.drawImage(MainCanvas.topBeltSmall,
                        Midlet.viewWidth, Midlet.viewHeight - 20, 40);
                graphics.drawImage(MainCanvas.flagImages[2],
                        Midlet.viewWidth - flagOffsetX,
                        Midlet.viewHeight - 20 - flagOffsetY, 6);
                Widget.drawText(graphics,
                        Midlet.font.remapString("" + Physics.judgeNotes[0]),
                        Midlet.viewWidth - 3,
                        Midlet.viewHeight - 20, 40);
            }

            if (elapsedTime > 1.1F) {
                graphics.drawImage(MainCanvas.bottomBeltSmall,
                        Midlet.viewWidth,
                        Midlet.viewHeight - 20 - beltHeight, 40);
                graphics.drawImage(MainCanvas.flagImages[8],
                        Midlet.viewWidth - flagOffsetX,
                        Midlet.viewHeight - 20 - flagOffsetY - beltHeight, 6);
                Widget.drawText(graphics,
                        Midlet.font.remapString("" + Physics.judgeNotes[1]),
                        Midlet.viewWidth - 3,
                        Midlet.viewHeight - 20 - beltHeight, 40);
            }

            if (elapsedTime > 1.4000001F) {
                graphics.drawImage(MainCanvas.topBeltSmall,
                        Midlet.viewWidth,
                        Midlet.viewHeight - 20 - (beltHeight << 1), 40);
                graphics.drawImage(MainCanvas.flagImages[10],
                        Midlet.viewWidth - flagOffsetX,
                        Midlet.viewHeight - 20 - flagOffsetY - (beltHeight << 1), 6);
                Widget.drawText(graphics,
                        Midlet.font.remapString("" + Physics.judgeNotes[2]),
                        Midlet.viewWidth - 3,
                        Midlet.viewHeight - 20 - (beltHeight << 1), 40);
            }

            if (elapsedTime > 1.7F) {
                graphics.drawImage(MainCanvas.bottomBeltSmall,
                        Midlet.viewWidth,
                        Midlet.viewHeight - 20 - beltHeight * 3, 40);
                graphics.drawImage(MainCanvas.flagImages[16],
                        Midlet.viewWidth - flagOffsetX,
                        Midlet.viewHeight - 20 - flagOffsetY - beltHeight * 3, 6);
                Widget.drawText(graphics,
                        Midlet.font.remapString("" + Physics.judgeNotes[3]),
                        Midlet.viewWidth - 3,
                        Midlet.viewHeight - 20 - beltHeight * 3, 40);
            }

            if (elapsedTime > 2.0F) {
                graphics.drawImage(MainCanvas.topBeltSmall,
                        Midlet.viewWidth,
                        Midlet.viewHeight - 20 - (beltHeight << 2), 40);
                graphics.drawImage(MainCanvas.flagImages[7],
                        Midlet.viewWidth - flagOffsetX,
                        Midlet.viewHeight - 20 - flagOffsetY - (beltHeight << 2), 6);
                Widget.drawText(graphics,
                        Midlet.font.remapString("" + Physics.judgeNotes[4]),
                        Midlet.viewWidth - 3,
                        Midlet.viewHeight - 20 - (beltHeight << 2), 40);
            }

            SpeedIcons.drawHudImages(graphics, MainCanvas.okIcon, MainCanvas.cancelIcon);
        }

    }

    public final void onKeyPressed(int key) {
    }

    /**
     * Soft key 1 in training or arcade (gameMode 1 or 4) starts a fresh SceneManager while the
     * race goes on and shows JumpSimScreen once it is over. Other modes play the round first if
     * the race is not over, then always show JumpSimScreen. Place is one-based, so place 1 passes
     * index 0.
     */
    public final void onAction(int key) {
        if (key == Midlet.softKey2Code) {
            if (!Midlet.getGameCanvas().gameData.isRaceOver()) {
                Physics.playRound();
            }

            GameScreen.showMenu();
        } else if (key == Midlet.softKey1Code) {
            if (GameTypeMenu.gameMode == 1 || GameTypeMenu.gameMode == 4) {
                if (!Midlet.getGameCanvas().gameData.isRaceOver()) {
                    Midlet.getGameCanvas().setScreen(new SceneManager());
                } else {
                    Midlet.getGameCanvas().setScreen(new JumpSimScreen(Physics.place - 1));
                }
            } else {
                if (!Midlet.getGameCanvas().gameData.isRaceOver()) {
                    Physics.playRound();
                }

                Midlet.getGameCanvas().setScreen(new JumpSimScreen(Physics.place - 1));
            }
        }

    }

}
