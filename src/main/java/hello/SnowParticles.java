/*
 * Animates snow as parallel arrays of flake positions and speeds. initParticles scatters the
 * flakes over the canvas and must run before update or paint. Each update call moves every flake
 * down by its speed and sideways by one pixel at most, and paint draws each flake as a white
 * square.
 */
package hello;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Snow flakes falling over the screen.
 */
public final class SnowParticles {

    private int[] flakeX;
    private int[] flakeY;
    private int[] flakeSpeed;
    private int flakeSize;
    private Random random = new Random();

    public final void initParticles(int count, int size) {
        flakeX = new int[count];
        flakeY = new int[count];
        flakeSpeed = new int[count];
        flakeSize = size;
        for (int i = 0; i < count; i++) {
            flakeX[i] = random.nextInt(Midlet.canvasWidth);
            flakeY[i] = random.nextInt(Midlet.canvasHeight);
            // Speed is 1 to 3 pixels per update, since nextInt(3) gives 0 to 2.
            flakeSpeed[i] = 1 + random.nextInt(3);
        }
    }

    public final void update() {
        for (int i = 0; i < flakeX.length; i++) {
            flakeY[i] += flakeSpeed[i];
            flakeX[i] += random.nextInt(3) - 1;
            // A flake past the bottom edge restarts at the top in a new random column.
            if (flakeY[i] > Midlet.canvasHeight) {
                flakeY[i] = 0;
                flakeX[i] = random.nextInt(Midlet.canvasWidth);
            }
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        for (int i = 0; i < flakeX.length; i++) {
            g.fillRect(flakeX[i], flakeY[i], flakeSize, flakeSize);
        }
    }
}
