/*
 * Plays a competition and a hot-seat game through the Player driver. The competition has a
 * qualification round of 53 jumpers, then a first round of 50 where the player finishes last and
 * is out. The hot-seat game checks the player-count arrows, the turn order and the table of two
 * players.
 */
package hello;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class CompetitionTest {

    @Test
    public void qualificationAgainst52ThenOutOfTheFirstRound() {
        Player p = new Player().boot().toMainMenu();
        // The same key sequence as in the best-results test, unlocking the hills and modes before
        // the game is chosen.
        p.keys('8', '8', '8', '#');
        p.startOnHill(1, 0);
        p.until("the jumper", () -> p.menu() instanceof PlayerSelectMenu, 2000);
        // Moving left from the first jumper selects the one whose name is asserted below,
        // HUMAN_PLAYER_NAME_3.
        p.key(Player.LEFT);
        p.key(Player.FIRE);
        p.untilInGame();

        p.jump(true);
        assertEquals(Player.text("HUMAN_PLAYER_NAME_3"), Physics.jumperName);
        p.key(Player.SOFT1);
        p.until("the qualification table", () -> p.gameScreen() instanceof JumpSimScreen, 3000);
        Vector rows = p.table();
        assertEquals(53, rows.size());
        ListMenu table = (ListMenu) Player.field(p.gameScreen(), "resultsMenu");
        // The table's cursor is on the player's row, place minus one, since rows count from 0.
        assertEquals(Physics.place - 1, table.cursor);
        assertEquals(Physics.place + "." + Physics.jumperName, rows.elementAt(table.cursor));
        // Only the best 50 of the 53 go through to the first round.
        assertTrue("qualified among the best 50", Physics.place <= 50);

        p.key(Player.SOFT1);
        p.jump(false);
        p.key(Player.SOFT1);
        p.until("the first round's table", () -> p.gameScreen() instanceof JumpSimScreen, 3000);
        assertEquals(50, p.table().size());
        // A deliberately poor jump ends last of the 50, in row 49.
        assertEquals(50 + "." + Physics.jumperName, p.table().elementAt(49));
        p.key(Player.SOFT1);
        p.until("not qualified", () -> p.gameScreen() instanceof NotQualifiedScreen, 3000);
        p.key(Player.SOFT1);
        p.until("the main menu", () -> p.menu() instanceof MainMenu, 3000);
    }

    @Test
    public void hotSeatPlayersJumpInTurn() {
        Player p = new Player().boot().toMainMenu();
        p.startOnHill(3, 0);
        p.until("the number of players", () -> p.menu() instanceof PlayerCountMenu, 2000);
        ListMenu count = (ListMenu) p.menu();
        // The first item is painted at x 20 with width 20 into a 40 by 10 image. Its pixel at (25,
        // 5) must equal the arrow image's pixel at (5, 5), so the arrows are drawn starting at x
        // 20 and not at 0.
        Image row = Image.createImage(40, 10);
        ((Item) count.column(1).items.elementAt(0)).paint(row.getGraphics(), 20, 0, 20, count.column(1).align);
        int[] drawn = new int[1];
        int[] arrows = new int[1];
        row.getRGB(drawn, 0, 1, 25, 5, 1, 1);
        MainCanvas.optionsArrows.getRGB(arrows, 0, 1, 5, 5, 1, 1);
        assertEquals("the arrows drawn inside their column", arrows[0], drawn[0]);
        // Two presses right reach 4 players and two left return to 2, so the count starts at 2.
        p.key(Player.RIGHT);
        p.key(Player.RIGHT);
        p.until("four players", () -> PlayerCountMenu.playerCount == 4, 2000);
        p.key(Player.LEFT);
        p.key(Player.LEFT);
        p.until("two players", () -> PlayerCountMenu.playerCount == 2, 2000);
        p.key(Player.SOFT1);
        p.until("the jumper", () -> p.menu() instanceof PlayerSelectMenu, 2000);
        p.key(Player.FIRE);
        p.untilInGame();

        p.jump(true);
        // The players jump in turn as ids -1 then -2, named ARCADE_PLAYER_1 then ARCADE_PLAYER_2.
        assertEquals(Player.text("ARCADE_PLAYER_1"), Physics.jumperName);
        p.key(Player.SOFT1);
        p.jump(true);
        assertEquals(Player.text("ARCADE_PLAYER_2"), Physics.jumperName);
        p.key(Player.SOFT1);
        p.until("the round's table", () -> p.gameScreen() instanceof JumpSimScreen, 3000);
        Vector rows = p.table();
        assertEquals(2, rows.size());
        // Either player may win, so each place is checked against both names.
        assertTrue(rows.contains("1." + Player.text("ARCADE_PLAYER_1")) || rows.contains("1." + Player.text("ARCADE_PLAYER_2")));
        assertTrue(rows.contains("2." + Player.text("ARCADE_PLAYER_1")) || rows.contains("2." + Player.text("ARCADE_PLAYER_2")));
        p.key(Player.SOFT1);
        // After the table, the next round starts with a countdown scene.
        p.until("the next round's countdown", () -> p.scene() instanceof CountdownTask, 3000);
    }
}
