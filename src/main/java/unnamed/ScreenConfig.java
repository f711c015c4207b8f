package unnamed;

/**
 * Stores logical screen dimensions and cell sizes.
 * Automatically recomputes tile dimensions whenever the screen size changes.
 */
public class ScreenConfig {

    public static int screenWidth;
    public static int screenHeight;
    public static int cellWidth = 25;
    public static int cellHeight = 25;
    /**
     * Set once here from the default 25; setScreenSize recomputes them.
     */
    public static int halfCellWidth = cellWidth / 2;
    public static int halfCellHeight = cellHeight / 2;

    static {
        // Default layout: 10x8 grid  (250 x 200 logical units)
        screenWidth = 10 * cellWidth;     // 250
        screenHeight = 8 * cellHeight;    // 200
    }

    public static void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        // Integer division truncates: 240x320 gives cells of 24x40 and halves of 12x20.
        cellWidth = screenWidth / 10;
        cellHeight = screenHeight / 8;
        halfCellWidth = cellWidth / 2;
        halfCellHeight = cellHeight / 2;
    }
}
