/*
 * Holds layout values as public static fields that are not final, so they act as shared mutable
 * state: any class can reassign them at runtime and every later reader sees the new value, with no
 * synchronization.
 */
package hello;

/**
 * Stores global layout constants.
 */
public final class LayoutConstants {

    /**
     * Scale is the only float here; every other value is an int in the same shared pool.
     */
    public static float scale = 0.7F;
    public static int marginLeft = 2;
    public static int marginTop = 2;
    public static int marginRight = 2;
    public static int marginBottom = 2;
    public static int fontSize = 8;
    public static int barWidth = 66;
    public static int screenWidthRef = 160;
    public static int screenHeightRef = 112;
    public static int offsetX = -39;
    public static int offsetY = -17;
    public static int spacing = 3;
    public static int originX = 0;
    public static int originY = 0;
    public static int padding = 2;
    public static int panelWidth = 150;
    public static int panelHeight = 35;
    public static int rowGap = 2;
    public static int shiftY = -4;
    public static int iconSize = 16;
    public static int boardWidth = 126;
    public static int boardHeight = 160;
    public static int boardTop = 72;
    public static int cellSize = 8;
    public static int cellOffset = 62;
    public static int trackWidth = 160;
    public static int trackTop = 72;
    public static int labelWidth = 12;
}
