/*
 * Draws a looping image animation at a grid position. setFrames supplies the images and resets the
 * offsets and anchor, advanceFrame steps the frame on a tick count, and drawCursor paints the
 * current frame shifted by the board offset. setFrames must run before the other two, since both
 * index frames.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Animated sprite drawn on the game board.
 */
public final class AnimatedSprite2 extends GridCursor {
    private Image[] frames;
    private int animTimer;
    private int frameIndex;
    private int drawOffsetX;
    private int drawOffsetY;
    private int anchor;

    public AnimatedSprite2(GameBoard board) {
        super(board);
        state = (byte) 64;
    }

    /**
     * Cycles through animation frames at a fixed interval.
     */
    public final void advanceFrame() {
        animTimer++;
        // The frame changes on every eleventh call: the timer climbs to 11 and resets to 0, and
        // frameIndex wraps to 0 after the last image.
        if (animTimer > 10) {
            animTimer = 0;
            frameIndex++;
            if (frameIndex >= frames.length) {
                frameIndex = 0;
            }
        }
    }

    /**
     * Draws the current animation frame.
     */
    public final void drawCursor(Graphics g) {
        int ax = posX + drawOffsetX + board.offsetX;
        int ay = posY + drawOffsetY + board.offsetY;
        g.drawImage(frames[frameIndex], ax, ay, anchor);
    }

	public void setFrames(Image[] images, int totalFrames, int delta, int startIndex) {
		frames = images;
        drawOffsetX = 0;
        drawOffsetY = 0;
        anchor = Graphics.HCENTER | Graphics.VCENTER;
     
	}
}
