/*
 * Keeps the race backdrop's shared speed dial and snow particles, rebuilt for each track by reset,
 * then advanced and drawn through the static update and paint. Particles update and draw only
 * while the game canvas reports wind. When the game is paused, paint also dims the view with scan
 * lines and a solid bottom bar.
 */
package hello;

import javax.microedition.lcdui.Graphics;

public final class Backdrop {
	private static SpeedDial speedDial = new SpeedDial(123, 10);
	public static SnowParticles track = null;
	private int offset = 0;
	private int speed = 0;

	public final void reset(int trackIndex) {
		TrackSelector.selectTrack(trackIndex, 0, 0);

		if (Midlet.getGameCanvas() != null) {
			// The new dial starts at a random angle below 360 and takes the canvas's wind type.
			speedDial = new SpeedDial(GameScreen.random.nextInt(360), Midlet.getGameCanvas().windType);
		}
	}

	public static void update(float deltaTime) {
		speedDial.update(deltaTime);
		if (Midlet.initialized && Midlet.getGameCanvas().hasWind) {
			track.update();
		}
	}

	public static void paint(Graphics graphics) {
		if (Midlet.initialized &&
			Midlet.getGameCanvas().hasWind &&
			OptionsScreen.gfxOn) {
			track.paint(graphics);
		}
		speedDial.draw(graphics);

		if (Midlet.getGameCanvas().isPaused()) {
			graphics.setColor(0);

			for (int y = 0; y < Midlet.canvasHeight; y += 2) {
				graphics.drawLine(0, y, Midlet.canvasWidth, y);
			}

			graphics.fillRect(0, Midlet.canvasHeight - 23, Midlet.canvasWidth, 23);
		}
	}
}
