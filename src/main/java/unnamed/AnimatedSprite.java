/*
 * Animates a board cursor as a looping sprite over a shadow, drawing one of three image sets
 * chosen by frameMode. setFrames installs the main loop at a random start, and setAltFrames
 * supplies the optional sets that setMode checks before switching. advanceFrame steps frameIndex,
 * which drawCursor applies to whichever set is active, so the other sets need at least as many
 * images as frames.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class AnimatedSprite extends GridCursor {

    private Image[] frames;
    private Image[] altFrames;
    private Image[] flipFrames;
    private int offsetX;
    private int offsetY;
    private int drawAnchor;
    private int frameTick;
    private int frameIndex;
    /**
     * Selects the image set: 16 main frames, 4 altFrames, 1 and 2 flipFrames; no other value is
     * ever stored, because setMode maps unknown modes to 16.
     */
    private int frameMode;

    public AnimatedSprite(GameBoard gameBoard) {
        super(gameBoard);
        this.state = 1;
        this.frameMode = 16;
    }

    public final void advanceFrame() {
        // Each frame lasts 11 calls: ticks 1 to 10 pass with no change, then the 11th call wraps
        // the tick to 0 and steps the frame, wrapping back to 0 after the last one.
        if (++this.frameTick > 10) {
            this.frameTick = 0;
            if (++this.frameIndex >= this.frames.length) {
                this.frameIndex = 0;
            }
        }
    }

    public final void drawCursor(Graphics g) {
        int x = this.posX + this.offsetX + this.board.offsetX;
        int y = this.posY + this.offsetY + this.board.offsetY;
        // The shadow goes first, centred 12 pixels below the sprite, so the sprite paints over it.
        g.drawImage(SpriteAssets.shadowImage, x, y + 12, 3);
        if (this.frameMode == 16) {
            g.drawImage(this.frames[this.frameIndex], x, y, this.drawAnchor);
        } else if (this.frameMode == 4) {
            g.drawImage(this.altFrames[this.frameIndex], x, y, this.drawAnchor);
        } else if (this.frameMode == 1) {
            g.drawImage(this.flipFrames[this.frameIndex], x, y, this.drawAnchor);
        } else if (this.frameMode == 2) {
            // Mode 2 shows the flip frames mirrored.
            g.drawRegion(this.flipFrames[this.frameIndex], 0, 0, this.flipFrames[this.frameIndex].getWidth(), this.flipFrames[this.frameIndex].getHeight(), Sprite.TRANS_MIRROR, x, y, this.drawAnchor);
        }
    }

    public final void setFrames(Image[] first, int p1, int p2, int p3) {
        this.frames = first;
        this.offsetX = 0;
        this.offsetY = 0;
        this.drawAnchor = 3;
        // A random start tick and frame keep sprites that share one frame set from animating in
        // step.
        this.frameTick = RandomUtil.randomBetween(0, 10);
        this.frameIndex = RandomUtil.randomBetween(0, this.frames.length - 1);
    }

    public final void setAltFrames(Image[] altFrames, Image[] flipFrames) {
        this.altFrames = altFrames;
        this.flipFrames = flipFrames;

    }

    public final void setMode(int mode) {
        switch (mode) {
            // Unknown modes fall through into case 16 and end on the main set, while a mode whose
            // set is still null returns and leaves the current mode unchanged.
            default: {
                this.frameMode = 16;
            }
            case 16: {
                this.frameMode = 16;
                return;
            }
            case 1: {
                if (this.flipFrames == null) {

                    return;
                }
                this.frameMode = 1;
                return;
            }
            case 2: {
                if (this.flipFrames == null) {

                    return;
                }
                this.frameMode = 2;
                return;
            }
            case 4: {
                if (this.altFrames == null) {

                    return;
                }
                this.frameMode = 4;
            }
        }
    }
}
