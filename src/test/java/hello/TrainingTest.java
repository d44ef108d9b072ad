package hello;

import static org.junit.Assert.*;

import org.junit.Test;

public class TrainingTest {

    @Test
    public void threeRoundsOnAHillThenTheMainMenu() {
        Player p = new Player().boot().toMainMenu();
        p.choose(0);
        p.until("game types", () -> p.menu() instanceof GameTypeMenu, 2000);
        p.choose(2);
        p.until("hills", () -> p.menu() instanceof SelectHillMenu, 2000);
        p.choose(1);
        p.until("the game", () -> p.current() == Midlet.getGameCanvas() && Midlet.getGameCanvas().isShown(), 5000);
        assertEquals(1, TrackSelector.trackIndex);
        for (int round = 0; round < 3; round++) {
            p.jump(true);
            System.out.println("ROUND " + round + " " + Physics.target + " " + Physics.score + " " + Midlet.car.getLandingCount());
            assertTrue(Physics.target > 0);
            p.key(Player.SOFT1);
            p.until("the results table", () -> p.gameScreen() instanceof JumpSimScreen, 3000);
            p.key(Player.SOFT1);
        }
        p.until("the main menu", () -> p.menu() instanceof MainMenu, 3000);
    }
}
