/*
 * Animates a grid sprite with a looping main frame set and an optional overlay loop that plays
 * once and then rests for a random span before it repeats. advanceFrame moves both counters once
 * per tick. drawCursor draws a shadow, the current main frame and, outside rests, the current
 * overlay frame, all shifted by the board offset. setFrames must be called before either method,
 * since both read the frames array.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimatedSprite3 extends GridCursor {

    private Image[] frames;
    private int offsetX;
    private int offsetY;
    private int anchor;
    private int frameDelay;
    private int frameIndex;

    private Image[] blinkFrames;
    private int blinkX;
    private int blinkY;
    private int blinkAnchor;
    private int blinkDelay;
    private int blinkIndex;
    private int blinkPause;

    public AnimatedSprite3(GameBoard gameBoard) {
        super(gameBoard);
        this.state = 4;
    }

    public final void advanceFrame() {
        // Main frames step once every 11 calls: the delay counts 1 to 11, and the index moves when
        // the delay passes 10.
        this.frameDelay++;
        if (this.frameDelay > 10) {
            this.frameDelay = 0;
            this.frameIndex++;
            if (this.frameIndex >= this.frames.length) {
                this.frameIndex = 0;
            }
        }
        if (this.blinkFrames != null) {
            // The overlay steps every 3 calls. After its last frame wraps to 0, it rests for
            // RandomUtil.randomBetween(10, 20) of these 3-call steps, and drawCursor hides it
            // during the rest.
            this.blinkDelay++;
            if (this.blinkDelay > 2) {
                this.blinkDelay = 0;
                if (this.blinkPause > 0) {
                    this.blinkPause--;
                } else {
                    this.blinkIndex++;
                    if (this.blinkIndex >= this.blinkFrames.length) {
                        this.blinkIndex = 0;
                        this.blinkPause = RandomUtil.randomBetween(10, 20);
                    }
                }
            }
        }
    }

    public final void drawCursor(Graphics g) {
        int drawX = this.posX + this.offsetX + this.board.offsetX;
        int drawY = this.posY + this.offsetY + this.board.offsetY;
        // Anchor 3 is HCENTER|VCENTER, so each image is centred on its point. The shadow sits 8 px
        // lower and is drawn first so the frame covers it.
        g.drawImage(SpriteAssets.shadowImage, drawX, drawY + 8, 3);
        g.drawImage(this.frames[this.frameIndex], drawX, drawY, this.anchor);
        if (this.blinkFrames != null && this.blinkPause <= 0) {
            int blinkX = this.posX + this.blinkX + this.board.offsetX;
            int blinkY = this.posY + this.blinkY + this.board.offsetY;
            g.drawImage(this.blinkFrames[this.blinkIndex], blinkX, blinkY, this.blinkAnchor);
        }
    }

    /**
     * Only the frame array is used; the last three arguments are ignored, and the frame is always
     * centred on the sprite position. frameIndex is kept rather than reset.
     */
    public final void setFrames(Image[] frames, int unusedA, int unusedB, int unusedC) {
        this.frames = frames;
        this.offsetX = 0;
        this.offsetY = 0;
        this.anchor = 3;
    }

    /**
     * Puts the overlay 2 px left of and 5 px above the sprite point, and clears any rest so the
     * overlay shows on the next draw.
     */
    public final void setBlinkFrames(Image[] frames, int unusedA, int unusedB, int unusedC) {
        this.blinkFrames = frames;
        this.blinkX = -2;
        this.blinkY = -5;
        this.blinkAnchor = 3;
        this.blinkPause = 0;
    }
}
