package hello;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SteeringControl implements Updatable {
	static {
		new Random();
	}

	private SceneManager listener = null;
	private float steerAngle = 0.0f;
	private int steerDirection = -1;
	private boolean inactive;

	public SteeringControl(SceneManager listener, float viewport, float width, float height, boolean inactive) {
		this.listener = listener;
		this.inactive = false;
	}

	public final void reset() {
		if (!this.inactive) {
			if (OptionsScreen.easyMode) {
				this.steerDirection = 1;
			}
		} else {
			this.steerDirection = 0;
		}
	}

	public final void update(float deltaTime) {
		SteeringControl self = this;
		float delta = deltaTime;

		int aimState = Midlet.jumpGame.updateFlight((int)(delta * 0.75f * 1000.0f));
		if (aimState == 2) {
			float landingDistance = Midlet.jumpGame.distance;
			float metricDistance = landingDistance / 4000.0f * (TrackSelector.currentTrack.criticalPoint * 1.2f);
			float target = (int)(metricDistance * 10.0f) / 10.0f;

			int landings = Midlet.jumpGame.getLandingCount();
			if (landings == 0) {
				self.steerDirection = 0;
			} else if (landings == 1) {
				self.steerDirection = 1;
			} else {
				self.steerDirection = 2;
			}

			boolean landed = TrackSelector.currentTrack.criticalPoint <= target;
			Physics.computeScore(target, self.steerDirection, 0.0f);
			self.listener.setScene(new FlightScreen(0.0f, 0.0f, 0.0f, 0.0f, self.steerDirection == 0, landed, self.steerDirection));
		}

		if (Physics.isHumanJumper()) {
			if (this.steerAngle <= 0.0f) {
				self.steerAngle -= 20.0f * deltaTime;
			} else if (self.steerAngle > 0.0f) {
				self.steerAngle += 20.0f * deltaTime;
			}

			if (self.steerAngle < -40.0f) {
				self.steerAngle = -40.0f;
			}

			if (self.steerAngle > 40.0f) {
				self.steerAngle = 40.0f;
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
			Graphics g = graphics;
			int iconY = Font.getDefaultFont().getHeight() + SpeedIcons.stearingAxeIcon.getHeight() * 3;
			int tilt = (int)(rotationAngle / -40.0f * (SpeedIcons.stearingIcon.getWidth() >> 1));
			SpeedIcons.stearingIcon.setRefPixelPosition(Midlet.canvasWidth - SpeedIcons.stearingIcon.getWidth() >> 1, iconY - SpeedIcons.stearingIcon.getHeight());
			SpeedIcons.stearingAxeIcon.setRefPixelPosition((Midlet.canvasWidth - SpeedIcons.stearingAxeIcon.getWidth() >> 1) - tilt, iconY - SpeedIcons.stearingIcon.getHeight() - SpeedIcons.stearingAxeIcon.getHeight());
			SpeedIcons.stearingIcon.paint(g);
			SpeedIcons.stearingAxeIcon.paint(g);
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
