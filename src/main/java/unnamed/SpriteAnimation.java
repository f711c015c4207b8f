/*
 * Draws a grid sprite as a main frame animation with an optional bounce overlay, both offset by
 * the sprite position and the board offset. advanceFrame is called once per tick and steps both
 * animations. drawCursor draws them, and it hides the overlay while the overlay pauses at either
 * end. setFrames must run first, because both methods index frames.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteAnimation extends GridCursor {
    protected SpriteAnimation linkedSprite;
    private Image[] frames;
    private Image[] bounceFrames;
    private int frameX;
    private int frameY;
    private int frameAnchor;
    private int frameTimer;
    private int frameIndex;
    private int bounceX;
    private int bounceY;
    private int bounceAnchor;
    private int bounceTimer;
    private int bounceIndex;
    private int bounceDirection;
    private int bounceDelay;

    public SpriteAnimation(GameBoard board) {
        super(board);
        state = 16;
    }

    public final void advanceFrame() {
        frameTimer++;
        // The timer must pass 10, so the frame changes on every 11th call. Because setFrames keeps
        // one image, the index stays 0.
        if (frameTimer > 10) {
            frameTimer = 0;
            frameIndex++;
            if (frameIndex >= frames.length) {
                frameIndex = 0;
            }
        }

        if (bounceFrames != null) {
            bounceTimer++;
            if (bounceTimer > 1) {
                bounceTimer = 0;
                // bounce frames play forward and back, pausing at each end
                if (bounceDelay > 0) {
                    bounceDelay--;
                } else if (bounceDirection > 0) {
                    bounceIndex++;
                    // With 4 bounce frames, the index runs 0 to 3. The overshoot to 4 clamps back
                    // to 3, starts the pause and reverses the direction, so the run goes back down
                    // to 0.
                    if (bounceIndex >= bounceFrames.length) {
                        bounceIndex = bounceFrames.length - 1;
                        bounceDelay = 3;
                        bounceDirection = -bounceDirection;
                    }
                } else {
                    bounceIndex--;
                    if (bounceIndex < 0) {
                        bounceIndex = 0;
                        bounceDelay = 3;
                        bounceDirection = -bounceDirection;
                    }
                }
            }
        }
    }

    public final void drawCursor(Graphics g) {
        int drawX = posX + frameX + board.offsetX;
        int drawY = posY + frameY + board.offsetY;
        g.drawImage(frames[frameIndex], drawX, drawY, frameAnchor);
        if (bounceFrames != null && bounceDelay <= 0) {
            int bx = posX + bounceX + board.offsetX;
            int by = posY + bounceY + board.offsetY;
            g.drawImage(bounceFrames[bounceIndex], bx, by, bounceAnchor);
        }
    }

    /**
     * Both sprites are linked to each other, but a former partner of either one keeps its old
     * link.
     */
    public final void linkTo(SpriteAnimation other) {
        linkedSprite = other;
        other.linkedSprite = this;
    }

    public final void setFrames(Image[] source, int startX, int startY, int spacing) {
        // Only source[0] is copied, and the frame is drawn centered on the sprite position.
        frames = new Image[1];
        for (int j = 0; j < frames.length; j++) {
            frames[j] = source[j];
        }
        frameX = 0;
        frameY = 0;
        frameAnchor = 3;
    }

    public final void setBounceFrames(Image[] source, int startX, int startY, int spacing) {
        // The overlay takes every image after source[0].
        bounceFrames = new Image[source.length - 1];
        for (int j = 0; j < bounceFrames.length; j++) {
            bounceFrames[j] = source[j + 1];
        }
        bounceX = 0;
        bounceY = 0;
        bounceAnchor = 3;
        bounceDelay = 0;
        // The overlay starts moving forward from index 0, with no pause.
        bounceDirection = 1;
    }
}
