/*
 * Holds a position and image for a navigation cursor and draws it centred on that position,
 * shifted by the offset the caller passes. reset takes the image from SpriteAssets, so it must run
 * before draw.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CursorSprite {

    private int posX;
    private int posY;
    private int width;
    private int height;
    public boolean visible;
    private Image image;

    public final void reset(int x, int y, int y2, int x2) {
        this.width = 100;
        this.height = 100;
        this.posX = x;
        this.posY = y;
        this.image = SpriteAssets.navigationImage;
    }

    public final void draw(Graphics g, int offsetX, int offsetY) {
        g.drawImage(this.image, this.posX + offsetX, this.posY + offsetY, 3);
    }

    public final void setPosition(int x, int y) {
        this.posX = x;
        this.posY = y;
    }
}
