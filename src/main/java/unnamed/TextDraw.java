/*
 * Static helpers that pass text drawing and wrapping to the engine's fonts. The medium font
 * handles centered text and small wraps, and the big font handles plain text and large wraps.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextDraw {

    public static int smallFontSize;
    public static int largeFontSize;

    static {
        largeFontSize = 12;
        // Both sizes start at 12, and smallFontSize feeds the label offset in DestinationHint.
        smallFontSize = largeFontSize;
    }

    public static void drawCenteredText(Graphics g, String text, int x, int y, int width, int height) {
        Core.GameEngine.instance.mediumFont.drawString(g, text, x, y, 2, 0xE3237D);
    }

    public static void drawText(Graphics g, String text, int x, int y, int width, int height) {
        Core.GameEngine.instance.bigFont.drawString(g, text, x, y, width, height);
    }

    public static String[] wrapText(String text, int width, boolean isLarge) {
        return isLarge ? Core.GameEngine.instance.bigFont.wrapText(text, width) : Core.GameEngine.instance.mediumFont.wrapText(text, width);
    }
}
