/*
 * Base for screens: every callback is an empty hook for subclasses to override, and the static
 * helpers route screen changes and text drawing through GameEngine.instance. layout fits a
 * preferred-size view inside the canvas above a bottom bar. It stores its arguments so that
 * relayout can repeat the fit after the canvas size changes.
 */
package Core;

import javax.microedition.lcdui.Graphics;

import unnamed.ScreenConfig2;

/**
 * Base class for all game screens/pages.
 */
public class Page {

    public short kind = 0;
    private int preferredWidth = ScreenConfig2.screenSize[0];
    private int preferredHeight = ScreenConfig2.screenSize[1];
    public int offsetX = 0;
    public int offsetY = 0;

    public int viewWidth = 0;
    public int viewHeight = 0;

    public Page nextPage = null;
    public Page previousPage = null;
    private int footerHeight = 0;

    public void onCreate() { }
    public void onShow() { }
    public void onHide() { }
    public void onSizeChanged() { }
    public void onPointerDragged(int x, int y) { }
    public void onPointerPressed(int hitId, int x, int y) { }
    public void onPointerReleased(int x, int y) { }
    public void onSwipe(int hitId, int x, int y, int duration, int startX, int startY) { }
    public void onTap(int hitId, int x, int y) { }
    public void onUpdate() { }
    public void paintContent(Graphics g) { }

    /**
     * replaceScreen and pushScreen differ only in the boolean passed to setScreen.
     */
    protected static void replaceScreen(short screenType) {
        GameEngine.instance.setScreen(screenType, false);
    }

    protected static void pushScreen(short screenType) {
        GameEngine.instance.setScreen(screenType, true);
    }

    /**
     * Does nothing when no next page is linked.
     */
    protected final void openNext() {
        if (nextPage != null) {
            GameEngine.instance.setScreen(nextPage, false);
        }
    }

    protected static void drawText(Graphics g, String text, int x, int y, int anchor, int width) {
        GameEngine.instance.mediumFont.drawString(g, text, x, y, anchor, width);
    }

    protected static void drawLabel(Graphics g, String text, int x, int y, int anchor, int width) {
        GameEngine.instance.bigFont.drawString(g, text, x, y, anchor, width);
    }

    public final void layout(int width, int height, int bottomBar) {
        footerHeight = bottomBar;
        preferredWidth = width;
        preferredHeight = height;

        // Centres horizontally when the canvas is wider: a canvas of 320 with width 240 gives
        // viewWidth 240 and offsetX 40. Otherwise the view takes the full canvas width at offset
        // 0.
        if (GameEngine.canvasWidth > width) {
            viewWidth = width;
            offsetX = (GameEngine.canvasWidth - width) >> 1;
        } else {
            viewWidth = GameEngine.canvasWidth;
            offsetX = 0;
        }

        // Vertical space excludes the bottom bar: canvas 240, bar 20 and height 180 leave 220, so
        // viewHeight is 180 and offsetY 20.
        if (GameEngine.canvasHeight - bottomBar > height) {
            viewHeight = height;
            offsetY = (GameEngine.canvasHeight - bottomBar - height) / 2;
        } else {
            viewHeight = GameEngine.canvasHeight - bottomBar;
            offsetY = 0;
        }
    }

    protected final void relayout() {
        layout(preferredWidth, preferredHeight, footerHeight);
    }

    protected static void clipToScreen(Graphics g) {
        g.setClip(0, 0, GameEngine.canvasWidth, GameEngine.canvasHeight);
    }

    public void onKeyPressed(int keyCode) { }
}
