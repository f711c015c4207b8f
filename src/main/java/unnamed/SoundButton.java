/*
 * A menu entry that draws one image centred in its cell; loadImage builds the resource path as a
 * slash, the name and .png. The entry loaded with the name txt_am_thanh also draws the on or off
 * icon from its MainMenuScreen. That icon is chosen from SoundManager.soundEnabled on every paint,
 * so a change to the sound setting shows at once.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SoundButton extends MenuItem {

    private Image image;
    private boolean isSoundIcon;
    private final MainMenuScreen assets;

    SoundButton(MainMenuScreen assets) {
        this.assets = assets;
    }

    final void loadImage(String path) {
        try {
            this.image = Image.createImage((new StringBuffer()).append("/").append(path).append(".png").toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The name is compared without the slash or the extension.
        this.isSoundIcon = path.equals("txt_am_thanh");
    }

    @Override
    public final void drawNormal(Graphics g, int x, int y, int w, int h) {
        g.drawImage(this.image, x + (w >> 1), y + (h >> 1), 3);
        if (this.isSoundIcon) {
            if (SoundManager.soundEnabled) {
                g.drawImage(this.assets.soundOnIcon, x + 185, y + (h >> 1), 3);
            } else {
                g.drawImage(this.assets.soundOffIcon, x + 185, y + (h >> 1), 3);
            }
        }
    }

    @Override
    public final void drawFocused(Graphics g, int x, int y, int w, int h) {
        // The focus image is drawn first so the label sits on top of it. When focused, the sound
        // icon moves from 185 to 189 px from the cell's left edge.
        g.drawImage(this.assets.focusIcon, x + (w >> 1), y + (h >> 1) - 5, 3);
        g.drawImage(this.image, x + (w >> 1), y + (h >> 1), 3);
        if (this.isSoundIcon) {
            if (SoundManager.soundEnabled) {
                g.drawImage(this.assets.soundOnIcon, x + 189, y + (h >> 1), 3);
            } else {
                g.drawImage(this.assets.soundOffIcon, x + 189, y + (h >> 1), 3);
            }
        }
    }
}
