/*
 * Drives RaceController, GameState, Round and Standings directly, with no key input, after one
 * boot for the class. playRound fakes each jump by setting Physics.distance and Physics.points
 * before insertResult, with later jumpers scoring more, so the human jumping last ends first. The
 * tests cover ordering of results, the cuts from qualification to the rounds, points carried in
 * training, world cup points and a save and load round trip.
 */
package hello;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class StandingsTest {

    /**
     * One boot serves all tests; they then call the game's classes directly.
     */
    @BeforeClass
    public static void boot() {
        new Player().boot().toMainMenu();
    }

    /**
     * Each test starts with exactly one player name and player 0 selected, since the save test
     * changes both.
     */
    @Before
    public void onePlayerWithTheFirstJumper() {
        PlayerSelectMenu.playerNames.removeAllElements();
        PlayerSelectMenu.playerNames.addElement("Player 1");
        PlayerSelectMenu.selectedPlayer = 0;
    }

    /** Plays the current round: every jumper in order, the later ones scoring more. */
    private static RaceController playRound(GameState state) {
        RaceController controller = new RaceController();
        controller.session = state;
        // n counts jumpers: the first gets 100 m and 10 points, the next 101 m and 11, and so on.
        int n = 0;
        // applyPosition gives -1 once no jumper is left in the round.
        while (controller.applyPosition() != -1) {
            Physics.distance = 100 + n;
            Physics.points = 10 + n++;
            controller.insertResult();
            controller.advanceRider();
        }
        assertTrue(controller.isRaceOver());
        return controller;
    }

    private static Jump jump(Round round, int i) {
        return (Jump) round.jumps.elementAt(i);
    }

    @Test
    public void resultsAreKeptInOrderOfPoints() {
        GameTypeMenu.gameMode = 1;
        RaceController controller = new RaceController();
        controller.loadState(1);
        Round round = (Round) controller.session.season.rounds.elementAt(0);
        // Two more jumps join the round, so three results are inserted.
        round.jumps.addElement(new Jump(controller.session, 5, 0F, 0F, 0));
        round.jumps.addElement(new Jump(controller.session, 6, 0F, 0F, 0));
        float[] scores = {50F, 70F, 60F};
        // 50 goes in at place 0, 70 beats it at place 0, and 60 falls between at place 1, leaving
        // pending as 70, 60, 50.
        int[] places = {0, 0, 1};
        for (int i = 0; i < 3; i++) {
            assertEquals(0, controller.applyPosition());
            Physics.points = scores[i];
            assertEquals(places[i], controller.insertResult());
            controller.advanceRider();
        }
        assertEquals(-1, controller.applyPosition());
        assertEquals(70F, ((Jump) round.pending.elementAt(0)).points, 0F);
        assertEquals(50F, ((Jump) round.pending.elementAt(2)).points, 0F);
    }

    @Test
    public void competitionCutsTo50Then30WithPointsResetAfterQualification() {
        GameTypeMenu.gameMode = 2;
        SelectHillMenu.selectedHill = 4;
        // Competition on hill 4 gives the season mode 4, and a qualification of 53 jumps with the
        // human (id -1) last.
        GameState state = GameState.create(2);
        assertEquals(4, state.season.mode);
        Round qualification = (Round) state.season.rounds.elementAt(0);
        assertEquals(53, qualification.jumps.size());
        assertEquals(-1, jump(qualification, 52).jumperId);

        playRound(state);
        state.season.runNextRound();
        Round first = (Round) state.season.rounds.elementAt(1);
        assertEquals(1, state.season.roundIndex);
        assertEquals(50, first.jumps.size());
        assertEquals(-1, jump(first, 49).jumperId);
        // Qualification points are reset in the first round.
        assertEquals(0F, jump(first, 0).points, 0F);
        // The human tops qualification, so pending[1] is the best other jumper; the round starts
        // in reverse order of standing, putting that jumper at 48 just before the human at 49.
        assertTrue(((Jump) qualification.pending.elementAt(1)).jumperId == jump(first, 48).jumperId);

        playRound(state);
        state.season.runNextRound();
        Round last = (Round) state.season.rounds.elementAt(2);
        // The final round cuts to 30, with the human last and the first round's points carried in.
        assertEquals(30, last.jumps.size());
        assertEquals(-1, jump(last, 29).jumperId);
        assertEquals(((Jump) first.pending.elementAt(0)).points, jump(last, 29).points, 0F);
        assertEquals(((Jump) first.pending.elementAt(1)).jumperId, jump(last, 28).jumperId);
        assertEquals(((Jump) first.pending.elementAt(1)).points, jump(last, 28).points, 0F);
    }

    @Test
    public void trainingCarriesPointsIntoTheNextRound() {
        GameTypeMenu.gameMode = 1;
        GameState state = GameState.create(1);
        playRound(state);
        state.season.runNextRound();
        // The first jumper of round 1 scored lowest, 10, in round 0, and keeps those points.
        assertEquals(10F, jump((Round) state.season.rounds.elementAt(1), 0).points, 0F);
    }

    @Test
    public void worldCupPointsOrderTheStandingsAndTheNextStageFollows() {
        GameTypeMenu.gameMode = 3;
        GameState state = GameState.create(3);
        Standings cup = state.championship;
        // The first stage is held on stageHills[0].
        assertEquals(cup.stageHills[0], state.season.mode);
        playRound(state);
        cup.scoreRound();
        assertEquals(30, cup.scores.size());
        // The human, first in the round, gets 100 and the next 80, down to 1 for 30th; jumper id 0
        // has no entry.
        assertEquals(-1, ((Score) cup.scores.elementAt(0)).jumperId);
        assertEquals(100, ((Score) cup.scores.elementAt(0)).points);
        assertEquals(80, ((Score) cup.scores.elementAt(1)).points);
        assertEquals(1, ((Score) cup.scores.elementAt(29)).points);
        assertEquals(0, cup.findScoreIndex(-1));
        assertEquals(-1, cup.findScoreIndex(0));

        // scoreRound moves the cup to round 1 and swaps in the next stage's season, kept as
        // cup.series.
        assertEquals(1, cup.round);
        assertSame(cup.series, state.season);
        assertEquals(cup.stageHills[1], state.season.mode);
        Round next = (Round) state.season.rounds.elementAt(0);
        // the second stage: the jumper who was 30th wins it and climbs
        RaceController controller = new RaceController();
        controller.session = state;
        int climber = ((Score) cup.scores.elementAt(29)).jumperId;
        while (controller.applyPosition() != -1) {
            Jump j = (Jump) next.jumps.elementAt(next.jumperIndex);
            // Only the former 30th jumper scores 500, so they win this stage.
            Physics.points = j.jumperId == climber ? 500 : 1;
            controller.insertResult();
            controller.advanceRider();
        }
        cup.scoreRound();
        // A stage win adds 100 to that jumper's 1 point, giving 101 and a climb above 29th.
        assertEquals(101, ((Score) cup.scores.elementAt(cup.findScoreIndex(climber))).points);
        assertTrue(cup.findScoreIndex(climber) < 29);
        // The standings stay sorted by points, highest first.
        for (int i = 1; i < cup.scores.size(); i++) {
            assertTrue(((Score) cup.scores.elementAt(i - 1)).points >= ((Score) cup.scores.elementAt(i)).points);
        }
    }

    @Test
    public void championshipSaveAndLoadRoundTrip() throws Exception {
        GameTypeMenu.gameMode = 3;
        GameState state = GameState.create(3);
        playRound(state);
        state.championship.scoreRound();
        playRound(state);
        state.season.runNextRound();
        // Player 2 is selected only while saving, and the names are cleared, so the asserts below
        // pass only if load restores both.
        PlayerSelectMenu.selectedPlayer = 2;
        state.save();
        PlayerSelectMenu.selectedPlayer = 0;
        PlayerSelectMenu.playerNames.removeAllElements();

        GameState loaded = GameState.load();
        assertEquals(3, loaded.gameMode);
        assertSame(loaded.championship.series, loaded.season);
        assertEquals(1, loaded.championship.round);
        assertEquals(state.season.mode, loaded.season.mode);
        assertEquals(1, loaded.season.roundIndex);
        // After the round advanced, the season holds two rounds with roundIndex 1.
        assertEquals(2, loaded.season.rounds.size());
        Round saved = (Round) state.season.rounds.elementAt(0);
        Round read = (Round) loaded.season.rounds.elementAt(0);
        assertEquals(saved.pending.size(), read.pending.size());
        assertEquals(((Jump) saved.pending.elementAt(3)).jumperId, ((Jump) read.pending.elementAt(3)).jumperId);
        assertEquals(((Jump) saved.pending.elementAt(3)).points, ((Jump) read.pending.elementAt(3)).points, 0F);
        assertEquals(((Jump) saved.pending.elementAt(3)).distance, ((Jump) read.pending.elementAt(3)).distance, 0F);
        assertEquals(30, loaded.championship.scores.size());
        assertEquals(((Score) state.championship.scores.elementAt(5)).points, ((Score) loaded.championship.scores.elementAt(5)).points);
        assertEquals(2, PlayerSelectMenu.selectedPlayer);
        assertEquals(1, PlayerSelectMenu.playerNames.size());
    }
}
