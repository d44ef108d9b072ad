/*
 * Plays championships end to end through the Player driver. One test starts a new championship,
 * leaves it through the pause menu, continues it and drops out in qualification. The others
 * continue a saved stage's final round prepared by saveFinalRound. They check the standings, what
 * is unlocked and what is saved for the next stage.
 */
package hello;

import static org.junit.Assert.*;

import org.junit.Test;

public class ChampionshipTest {

    /** A saved championship at the given stage, in its final round with the player (jumper 2) last to jump, second overall. */
    private static void saveFinalRound(int stage) throws Exception {
        // Menu index 1 makes the player jumper -2, the id used for the score and the final's jump
        // below.
        PlayerSelectMenu.selectedPlayer = 1;
        PlayerSelectMenu.playerNames.removeAllElements();
        PlayerSelectMenu.playerNames.addElement("Player 1");
        GameTypeMenu.gameMode = 3;
        GameState state = GameState.create(3);
        state.championship.round = stage;
        state.season.mode = state.championship.stageHills[stage];
        // Jumper 7 leads on 650, and the player is second on 500 before the final.
        state.championship.scores.addElement(new Score(state.championship, 7, 650));
        state.championship.scores.addElement(new Score(state.championship, -2, 500));
        // Two calls move the series from the first round to the third, index 2, the final.
        state.season.runNextRound();
        state.season.runNextRound();
        Round last = (Round) state.season.rounds.elementAt(2);
        // Only the player is left in the final, so the continued game goes straight to that jump.
        last.jumps.removeAllElements();
        last.jumps.addElement(new Jump(state, -2, 0F, 0F, 0));
        state.save();
        // Set back to 0 so the later checks on id -2 rely on the saved data, not on the menu.
        PlayerSelectMenu.selectedPlayer = 0;
    }

    private static void continueSaved(Player p) {
        p.startType(0);
        p.until("start or continue", () -> p.menu() instanceof ChampionshipMenu, 2000);
        // Item 1 of ChampionshipMenu continues the saved game; item 0 leads to the reset question.
        p.choose(1);
        p.untilInGame();
    }

    /** The player's jump in the final, its table, then the World Cup standings. */
    private static void jumpTheFinal(Player p) {
        p.jump(true);
        p.key(Player.SOFT1);
        p.until("the final's table", () -> p.gameScreen() instanceof JumpSimScreen, 3000);
        p.key(Player.SOFT1);
        p.until("the standings", () -> p.gameScreen() instanceof RaceScene, 3000);
    }

    @Test
    public void newChampionshipLeftAndContinuedThenOutInQualificationIsGameOver() {
        Player p = new Player().boot().toMainMenu();
        p.startType(0);
        p.until("the jumper", () -> p.menu() instanceof PlayerSelectMenu, 2000);
        p.key(Player.FIRE);
        p.untilInGame();
        p.until("the first stage's intro", () -> p.gameScreen() instanceof GameTypeScreen, 3000);
        assertEquals(0, TrackSelector.trackIndex);
        // The game is saved as soon as the first stage's intro is reached.
        assertTrue("saved at the stage's start", GameScreen.hasSavedGame());

        p.jump(false);
        p.key(Player.SOFT1);
        p.until("the qualification table", () -> p.gameScreen() instanceof JumpSimScreen, 3000);

        // leave through the pause menu, then continue from the saved round
        p.key(Player.SOFT2);
        p.until("the pause menu", () -> p.menu() instanceof PauseMenu, 2000);
        p.leaveGame();
        continueSaved(p);
        p.until("the intro", () -> p.gameScreen() instanceof GameTypeScreen, 3000);
        p.key(Player.FIRE);
        p.until("the qualification table again", () -> p.gameScreen() instanceof JumpSimScreen, 3000);
        // 52 simulated jumpers plus the player.
        assertEquals(53, p.table().size());
        p.key(Player.SOFT1);
        p.until("not qualified", () -> p.gameScreen() instanceof NotQualifiedScreen, 3000);
        p.key(Player.SOFT1);
        p.until("the standings", () -> p.gameScreen() instanceof RaceScene, 3000);
        ListMenu standings = (ListMenu) Player.field(p.gameScreen(), "resultsMenu");
        // The standings list 30 rows, and the player, id -1, is not among them.
        assertEquals(30, standings.column(0).items.size());
        assertEquals(-1, Midlet.getGameCanvas().gameData.session.championship.findScoreIndex(-1));
        p.key(Player.SOFT1);
        p.until("game over", () -> p.gameScreen() instanceof GameOverScreen, 3000);
        String shown = (String) ((java.util.Vector) Player.field(Player.field(p.gameScreen(), "dialog"), "lines")).elementAt(0);
        // The dialog's first line only has to be the start of the game-over text, since the window
        // may show it over several lines.
        assertTrue(shown, Player.text("ID_GAMEOVER_TEXT").startsWith(shown));
        p.key(Player.SOFT1);
        p.until("the main menu", () -> p.menu() instanceof MainMenu, 3000);
        assertFalse(GameScreen.hasSavedGame());
        // Losing leaves mode 1 locked; the last test unlocks it by winning the final stage.
        assertFalse(BestResultsScreen.modeUnlocked[1]);
    }

    @Test
    public void continueASavedStageThenTheNextHillIsUnlockedAndSaved() throws Exception {
        Player p = new Player().boot().toMainMenu();
        saveFinalRound(4);
        p.startType(0);
        p.until("start or continue", () -> p.menu() instanceof ChampionshipMenu, 2000);
        p.choose(0);
        p.until("the reset question", () -> p.menu() instanceof ResetConfirmMenu, 2000);
        p.key(Player.SOFT2);
        p.until("game types", () -> p.menu() instanceof GameTypeMenu, 2000);
        p.key(Player.SOFT2);
        p.until("the main menu", () -> p.menu() instanceof MainMenu, 2000);
        continueSaved(p);
        // Stage 4 is jumped on hill 2.
        assertEquals(2, TrackSelector.trackIndex);

        jumpTheFinal(p);
        ListMenu standings = (ListMenu) Player.field(p.gameScreen(), "resultsMenu");
        assertEquals(1, standings.cursor);
        assertEquals("2." + Player.text("HUMAN_PLAYER_NAME_2"), Player.rows(standings).elementAt(1));
        // The player's 500 plus 100 for winning a final with no other jumper gives 600, shown as
        // the second row.
        assertEquals("600", Player.field(standings.column(1).items.elementAt(1), "text"));
        // The next hill is unlocked only when play moves on to the next stage, as checked after
        // the key below.
        assertFalse(BestResultsScreen.trackUnlocked[3]);

        p.key(Player.SOFT1);
        p.until("the next stage's intro", () -> p.gameScreen() instanceof GameTypeScreen, 5000);
        assertEquals(3, TrackSelector.trackIndex);
        assertTrue(BestResultsScreen.trackUnlocked[3]);
        GameState saved = GameState.load();
        // The next stage is saved from its first round, with the 600 points kept and the player
        // last in its first round's jumps.
        assertEquals(5, saved.championship.round);
        assertEquals(0, saved.season.roundIndex);
        assertEquals(600, ((Score) saved.championship.scores.elementAt(1)).points);
        assertEquals(-2, ((Jump) ((Round) saved.season.rounds.elementAt(0)).jumps.lastElement()).jumperId);
    }

    @Test
    public void lastStageWonUnlocksTheNextJumper() throws Exception {
        Player p = new Player().boot().toMainMenu();
        // Stage 24 is run on hill 17, the last in hillNames.
        saveFinalRound(24);
        continueSaved(p);
        assertEquals(17, TrackSelector.trackIndex);
        jumpTheFinal(p);
        p.key(Player.SOFT1);
        p.until("game over, won", () -> p.gameScreen() instanceof GameOverScreen, 3000);
        // Winning the last stage unlocks mode 1.
        assertTrue(BestResultsScreen.modeUnlocked[1]);
        p.key(Player.SOFT1);
        p.until("the main menu", () -> p.menu() instanceof MainMenu, 3000);
        assertFalse(GameScreen.hasSavedGame());
    }
}
