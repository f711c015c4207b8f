/*
 * Draws an animated marker 15 px right of and 20 px above the tile given by setTile, which must be
 * called before drawing. Both draw methods share one on/off cycle: 73 calls drawn, then 24 calls
 * skipped. paint loops the frame animation, while paintBlink briefly shows a second frame. They
 * share the same counters, so using both on one instance mixes their timing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HintEffect {

    private GameBoard board;
    private PowerupSprite tile;
    private Image baseImage;
    private Image[] frames;
    private Image[] blinkFrames;
    private int frameIndex;
    private int frameTick;
    private int cycleTick;

    public HintEffect(GameBoard board) {
        this.board = board;
    }

    public final void setTile(PowerupSprite tile) {
        this.tile = tile;
        this.baseImage = SpriteAssets.frameImage;
        this.frames = SpriteAssets.frameAnimFrames;
        this.blinkFrames = SpriteAssets.heartEffectFrames;
    }

    public final void paint(Graphics g) {
        // A negative cycleTick is the hidden phase. It counts from -1 down to -25, drawing
        // nothing, and then restarts the visible phase at 0.
        if (this.cycleTick < 0) {
            this.cycleTick--;
            if (this.cycleTick < -24) {
                this.cycleTick = 0;
            }
            return;
        }
        this.cycleTick++;
        // Reaching 73 starts the hidden phase, though this call still draws.
        if (this.cycleTick > 72) {
            this.cycleTick = -1;
        }
        this.frameTick++;
        // Frames advance every 4 drawn calls and wrap to the first.
        if (this.frameTick > 3) {
            this.frameTick = 0;
            this.frameIndex++;
            if (this.frameIndex >= this.frames.length) {
                this.frameIndex = 0;
            }
        }
        int drawX = this.tile.posX + this.board.offsetX + 15;
        int drawY = this.tile.posY + this.board.offsetY - 20;
        g.drawImage(this.baseImage, drawX, drawY, 3);
        g.drawImage(this.frames[this.frameIndex], drawX, drawY, 3);
    }

    public final void paintBlink(Graphics g) {
        if (this.cycleTick < 0) {
            this.cycleTick--;
            if (this.cycleTick < -24) {
                this.cycleTick = 0;
            }
            return;
        }
        this.cycleTick++;
        if (this.cycleTick > 72) {
            this.cycleTick = -1;
        }
        this.frameTick++;
        // Of every 29 drawn calls, calls 24 to 28 show blink frame 1 and the rest show frame 0, so
        // blinkFrames needs at least two images.
        if (this.frameTick < 24) {
            this.frameIndex = 0;
        } else if (this.frameTick < 29) {
            this.frameIndex = 1;
        } else {
            this.frameIndex = 0;
            this.frameTick = 0;
        }
        int drawX = this.tile.posX + this.board.offsetX + 15;
        int drawY = this.tile.posY + this.board.offsetY - 20;
        g.drawImage(this.baseImage, drawX, drawY, 3);
        g.drawImage(this.blinkFrames[this.frameIndex], drawX, drawY - 1, 3);
    }
}
