package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Board sprite with a shadow, a body image chosen by state2, and an attached hint effect.
 */
public final class PowerupSprite extends GridCursor {
    private Image[] frames;
    private int animTimer;
    private int frameIndex;
    private int drawOffsetX = 0;
    private int drawOffsetY = 0;
    private int anchor;
    private HintEffect effect;
    public boolean effectEnabled;
    private int state2;

    public PowerupSprite(GameBoard board) {
        super(board);
        state = (byte) 32;
        // The effect follows this sprite and is shown by default.
        effect = new HintEffect(board);
        effect.setTile(this);
        state2 = 16;
        effectEnabled = true;
    }

    /**
     * Advances the animation each frame.
     * Moves to the next frame once the timer passes 10.
     */
    public final void advanceFrame() {
        // Each frame shows for 11 calls.
        animTimer++;
        if (animTimer > 10) {
            animTimer = 0;
            frameIndex++;
            if (frameIndex >= frames.length) {
                frameIndex = 0;  // Loop back to first frame
            }
        }
    }

    /**
     * Draws the shadow, the image for the current state and, if enabled, the effect.
     */
    public final void drawCursor(Graphics g) {
        int px = posX + drawOffsetX + board.offsetX;
        int py = posY + drawOffsetY + board.offsetY;
        // The shadow is drawn first, 12 pixels below the centre, so the body covers it.
        g.drawImage(SpriteAssets.shadowImage, px, py + 12, Graphics.HCENTER | Graphics.VCENTER);
        // state2 is always 16 (animated frames), 4 (top image), 1 (left image) or 2 (left image
        // mirrored, transform 2).
        if (state2 == 16) {
            g.drawImage(frames[frameIndex], px, py, anchor);
        } else if (state2 == 4) {
            g.drawImage(SpriteAssets.heroineTopImage, px, py, anchor);
        } else if (state2 == 1) {
            g.drawImage(SpriteAssets.heroineLeftImage, px, py, anchor);
        } else if (state2 == 2) {
            // Mirrored copy of the same image
            g.drawRegion(SpriteAssets.heroineLeftImage, 0, 0, SpriteAssets.heroineLeftImage.getWidth(),
                    SpriteAssets.heroineLeftImage.getHeight(), Sprite.TRANS_MIRROR, px, py, anchor);
        }
        if (effectEnabled) {
            // With the ring on the board the full effect is drawn; otherwise only the blinking
            // one.
            if (board.ringOnBoard) {
                effect.paint(g);
                return;
            }
            effect.paintBlink(g);
        }
    }

	public void setFrames(Image[] images, int totalFrames, int delta, int startIndex) {
		frames = images;
        drawOffsetX = 0;
        drawOffsetY = 0;
        anchor = Graphics.HCENTER | Graphics.VCENTER;
     
	}

	public void setState(int  s) {
        // Inputs 1 and 2 swap, giving mirrored and plain left images; 4 and 16 swap, giving
        // animated and top. Any other input falls back to animation.
        switch (s) {
        case 1:
            state2 = 2;
            return;
        case 2:
            state2 = 1;
            return;
        case 4:
            state2 = 16;
            return;
        case 16:
            state2 = 4;
            return;
        default:
            state2 = 16;
            return;
        }
    }
}
