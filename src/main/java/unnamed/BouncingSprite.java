/*
 * Draws a sprite on the board that cycles through its frames and bobs up and down over a shadow
 * that does not move. The constructor registers it with the board through GridCursor and sets
 * state to 2. startAnimation must run before the first advanceFrame or drawCursor, because both
 * read the frames array. drawCursor both paints the sprite and steps the bob, so the bob moves at
 * the paint rate.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BouncingSprite extends GridCursor {

    private Image[] frames;
    private int offsetX;
    private int offsetY;
    private int anchor;
    private int frameTicks;
    private int frameIndex;
    private int bobY;
    private int bobSpeed;

    public BouncingSprite(GameBoard board) {
        super(board);
        this.state = 2;
    }

    @Override
    public final void advanceFrame() {
        this.frameTicks = this.frameTicks + 1;
        // frameTicks counts from 0 to 10 before it resets, so each frame lasts 11 calls; with 4
        // frames a full cycle takes 44 calls.
        if (this.frameTicks > 10) {
            this.frameTicks = 0;
            this.frameIndex = this.frameIndex + 1;
            if (this.frameIndex >= this.frames.length) {
                this.frameIndex = 0;
            }
        }
    }

    @Override
    public final void drawCursor(Graphics g) {
        int drawX = this.posX + this.offsetX + this.board.offsetX;
        int drawY = this.posY + this.offsetY + this.board.offsetY;
        g.drawImage(SpriteAssets.shadowImage, drawX, drawY + 8, this.anchor);
        g.drawImage(this.frames[this.frameIndex], drawX, drawY + this.bobY, this.anchor);
        // bobY moves one pixel per paint between -3 and 0 and turns back at each end. For example,
        // from -3 with speed -1 it reaches -4, is set back to -3, and the speed flips to +1.
        this.bobY += this.bobSpeed;
        if (this.bobSpeed < 0) {
            if (this.bobY < -3) {
                this.bobY = -3;
                this.bobSpeed = -this.bobSpeed;
            }
        } else if (this.bobY > 0) {
            this.bobY = 0;
            this.bobSpeed = -this.bobSpeed;
        }
    }

    public final void startAnimation(Image[] frames, int offsetX, int offsetY, int anchor) {
        this.frames = frames;
        this.offsetX = 0;
        this.offsetY = 0;
        this.anchor = 3;
        // A random start height and direction give each sprite its own bob phase.
        this.bobY = -RandomUtil.randomBetween(0, 3);
        this.bobSpeed = RandomUtil.random.nextInt(2) == 0 ? -1 : 1;
    }
}
