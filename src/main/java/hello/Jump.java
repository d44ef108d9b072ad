/*
 * One jump result (a jumper id, distance, points and a colors value), written and read as a fixed
 * binary record of int, float, float, int.
 */
package hello;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Jump {

    public int jumperId;

    public float distance;

    public float points;

    public int colors;

    /**
     * Leaves all four fields at zero until load fills them.
     */
    public Jump(GameState s) {
    }

    public Jump(GameState s, int jumper, float distance, float points, int colors) {

        jumperId = jumper;
        this.distance = distance;
        this.points = points;
        this.colors = colors;
    }

    /**
     * Writes 16 bytes in the exact order load reads them, so a field added or reordered here must
     * change in load too.
     */
    public final void save(DataOutputStream out) throws IOException {
        out.writeInt(jumperId);
        out.writeFloat(distance);
        out.writeFloat(points);
        out.writeInt(colors);
    }

    public final void load(DataInputStream in) throws IOException {
        jumperId = in.readInt();
        distance = in.readFloat();
        points = in.readFloat();
        colors = in.readInt();
    }

    public final void log() {
        Midlet.log(2, " ------ Jump ------ ");
        Midlet.log(2, (new StringBuffer()).append(" jumperID: ").append(jumperId).toString());
        Midlet.log(2, (new StringBuffer()).append(" distance: ").append(distance).toString());
        Midlet.log(2, (new StringBuffer()).append(" points: ").append(points).toString());
        Midlet.log(2, (new StringBuffer()).append(" colors: ").append(colors).toString());
    }
}
