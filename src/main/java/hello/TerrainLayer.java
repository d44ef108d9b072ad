package hello;

import java.io.DataInputStream;
import java.io.IOException;

public final class TerrainLayer {
    private TileGroup[] groups = null;
    private int groupCount = 0;
    /**
     * Parallax divisor: camera coordinates are divided by it, so a layer with scale 2 scrolls at
     * half speed.
     */
    private float scale = 1.0f;

    /**
     * Read layer data from stream: scale, group count, then for each group call read.
     */
    public final void read(DataInputStream stream) throws IOException {
        // Clear any existing groups
        for (int i = 0; i < groupCount; i++) {
            groups[i] = null;
        }
        groups = null;
        groupCount = 0;
        scale = 1.0f;

        // Field layout: scale float, group count int, then each group in turn.
        scale = stream.readFloat();
        System.out.println("Distance = " + scale);
        groupCount = stream.readInt();

        groups = new TileGroup[groupCount];
        for (int i = 0; i < groupCount; i++) {
            groups[i] = new TileGroup();
            groups[i].read(stream);
        }
    }

    /**
     * Draw only the groups near the camera x position.
     */
    public final void draw(int cameraX, int cameraY) {
        int startIndex, endIndex;

        // compute center group index relative to world pixel/scale
        int centerIndex = (int)((cameraX / scale) / 128.0f);

        // Groups are 128 units wide in layer space. With scale 2 and cameraX 1000 the center is 3
        // (3.9 truncated), and groups 1 to 6 are drawn. With no groups endIndex is -1 and nothing
        // is drawn.
        startIndex = centerIndex - 2;
        if (startIndex < 0) startIndex = 0;

        endIndex = centerIndex + 3;
        if (endIndex > groupCount - 1) endIndex = groupCount - 1;

        for (int i = startIndex; i <= endIndex; i++) {
            TileGroup grp = groups[i];
            float originX = cameraX / scale;
            float originY = cameraY / scale;

            for (int s = 0; s < grp.count; s++) {
                // Slots whose texture did not load are skipped.
                if (grp.items[s] != null && grp.items[s].texture != null
                        && grp.items[s].texture.image != null) {
                    int slotX = (int)((grp.items[s].x - originX) * Midlet.jumpGame.scaleFactor);
                    int slotY = (int)((grp.items[s].y - originY) * Midlet.jumpGame.scaleFactor);

                    // Draw at computed scaled position
                    GameScreen.getGraphics().drawImage(grp.items[s].texture.image, slotX, slotY, 0);
                }
            }
        }
    }
}
