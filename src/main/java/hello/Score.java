/*
 * Pairs a jumper id with a point total.
 */
package hello;

public final class Score {

    int jumperId;

    int points;

    public Score(Standings s) {
    }

    public Score(Standings s, int id, int p) {
        jumperId = id;
        points = p;
    }
}
