/*
 * Tracks jumper progress in the current round of the session's season. applyPosition hands the
 * current jump to Physics, insertResult records and ranks the finished jump, and advanceRider
 * moves on until isRaceOver. loadState must create the session before any of these calls.
 */
package hello;

public final class RaceController {
	public GameState session = null;

	public final void advanceRider() {
		Round round = (Round)this.session.season.rounds.elementAt(this.session.season.roundIndex);
		++round.jumperIndex;
	}

	public final boolean isRaceOver() {
		Round round = (Round)this.session.season.rounds.elementAt(this.session.season.roundIndex);
		return round.jumperIndex >= round.jumps.size();
	}

	public final int loadState(int mode) {
		this.session = GameState.create(mode);
		return 0;
	}

	public final int insertResult() {
		Round round = (Round)this.session.season.rounds.elementAt(this.session.season.roundIndex);
		Jump jump = (Jump)round.jumps.elementAt(round.jumperIndex);
		float distance = Physics.distance;
		float points = Physics.points;
		// The new points are added to any already stored on the jump, while the distance is
		// replaced.
		jump.points = jump.points + points;
		jump.distance = distance;

		int position = 0;

		// Pending stays sorted by points, highest first. A new jump goes before the first entry
		// with equal or lower points, so on a tie it ranks above earlier jumps: with pending 120,
		// 100, 90, a new 100 lands at index 1.
		for (; position < round.pending.size(); ++position) {
			Jump existing = (Jump)round.pending.elementAt(position);

			if (existing.points <= jump.points) {
				round.pending.insertElementAt(jump, position);
				break;
			}
		}

		if (position == round.pending.size()) {
			round.pending.addElement(jump);
		}

		return position;
	}

	public final int applyPosition() {
		Round round = (Round)this.session.season.rounds.elementAt(this.session.season.roundIndex);

		if (round.jumperIndex < round.jumps.size()) {
			Jump jump = (Jump)round.jumps.elementAt(round.jumperIndex);
			Physics.setJumper(jump);
			return 0;
		} else {
			return -1;
		}
	}
}
