/*
 * Drives the flight phase. Each update advances the jump simulation and steers it with a tilt from
 * the left and right keys. Once the flight reports state 2, it converts the result to a metric
 * distance, scores it through Physics and switches the scene to a FlightScreen. render draws the
 * steering gauge for human jumpers, fire checks the landing, and the second soft key opens the
 * menu.
 */
package hello;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SteeringControl implements Updatable {
	private SceneManager listener = null;
	private float steerAngle = 0.0f;
	private int landing = -1;
	private boolean inactive;

	public SteeringControl(SceneManager listener, float viewport, float width, float height, boolean inactive) {
		this.listener = listener;
		this.inactive = false;
	}

	public final void reset() {
		// landing becomes 1 in easy mode while active and 0 while inactive; otherwise it keeps its
		// last value.
		if (!this.inactive) {
			if (OptionsScreen.easyMode) {
				this.landing = 1;
			}
		} else {
			this.landing = 0;
		}
	}

	public final void update(float deltaTime) {
		// Simulation time runs at three quarters of real time in milliseconds, so a 0.04 s frame
		// advances it by 30.
		int flightState = Midlet.jumpGame.updateFlight((int)(deltaTime * 0.75f * 1000.0f));
		if (flightState == 2) {
			float landingDistance = Midlet.jumpGame.distance;
			// Raw distance is scaled so that 4000 units equal 1.2 times the critical point, then
			// cut to one decimal: with critical point 100, 3000 units give 90.0.
			float metricDistance = landingDistance / 4000.0f * (TrackSelector.currentTrack.criticalPoint * 1.2f);
			float distance = (int)(metricDistance * 10.0f) / 10.0f;

			int landings = Midlet.jumpGame.getLandingCount();
			// Zero recorded landings give landing 0, one gives 1, and two or more give 2; landing
			// 0 is also passed on to FlightScreen as a flag.
			if (landings == 0) {
				this.landing = 0;
			} else if (landings == 1) {
				this.landing = 1;
			} else {
				this.landing = 2;
			}

			boolean landed = TrackSelector.currentTrack.criticalPoint <= distance;
			Physics.computeScore(distance, this.landing, 0.0f);
			this.listener.setScene(new FlightScreen(0.0f, 0.0f, 0.0f, 0.0f, this.landing == 0, landed, this.landing));
		}

		if (Physics.isHumanJumper()) {
			// Without input the angle drifts away from zero at 20 per second, leftward when it
			// starts at zero. Keys push it at 40 per second, and it is clamped to -40..40 both
			// before and after the key input.
			if (this.steerAngle <= 0.0f) {
				this.steerAngle -= 20.0f * deltaTime;
			} else if (this.steerAngle > 0.0f) {
				this.steerAngle += 20.0f * deltaTime;
			}

			if (this.steerAngle < -40.0f) {
				this.steerAngle = -40.0f;
			}

			if (this.steerAngle > 40.0f) {
				this.steerAngle = 40.0f;
			}

			if (Midlet.isLeft()) {
				this.steerAngle -= 40.0f * deltaTime;
			} else if (Midlet.isRight()) {
				this.steerAngle += 40.0f * deltaTime;
			}

			if (this.steerAngle < -40.0f) {
				this.steerAngle = -40.0f;
			}

			if (this.steerAngle > 40.0f) {
				this.steerAngle = 40.0f;
			}

			Midlet.jumpGame.setTilt(this.steerAngle);
		}
	}

	public final void render(Graphics graphics) {
		GameScreen canvas = Midlet.getGameCanvas();
		if (canvas.isPaused()) {
			return;
		}

		if (Physics.isHumanJumper()) {
			int rotationAngle = (int)this.steerAngle;
			int iconY = Font.getDefaultFont().getHeight() + SpeedIcons.stearingAxeIcon.getHeight() * 3;
			// The axe icon moves from the centre by up to half the gauge width: angle -40 shifts
			// it left by that full half, and +40 shifts it right.
			int tilt = (int)(rotationAngle / -40.0f * (SpeedIcons.stearingIcon.getWidth() >> 1));
			SpeedIcons.stearingIcon.setRefPixelPosition(Midlet.canvasWidth - SpeedIcons.stearingIcon.getWidth() >> 1, iconY - SpeedIcons.stearingIcon.getHeight());
			SpeedIcons.stearingAxeIcon.setRefPixelPosition((Midlet.canvasWidth - SpeedIcons.stearingAxeIcon.getWidth() >> 1) - tilt, iconY - SpeedIcons.stearingIcon.getHeight() - SpeedIcons.stearingAxeIcon.getHeight());
			SpeedIcons.stearingIcon.paint(graphics);
			SpeedIcons.stearingAxeIcon.paint(graphics);
		}

		SpeedIcons.drawHudImages(graphics, null, MainCanvas.cancelIcon);
	}

	public final void onFire() {
		Midlet.jumpGame.checkLanding();
	}

	public final void onKey(int keyCode) {
		if (keyCode == Midlet.softKey2Code) {
			GameScreen.showMenu();
		}
	}
}
