/*
 * Plays a one-shot effect animation at a point. loadFrames fills a static seven-image array shared
 * by every instance and must run before paint, which reads effectFrames.length. start then sets
 * the position and rewinds the animation, and each paint call draws the current frame.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class EffectAnimation {
    private static Image[] effectFrames;
    private int frameIndex;
    private int frameTimer;
    private int x;
    private int y;
    public boolean playing;

    public final void start(int posX, int posY) {
        x = posX;
        y = posY;
        frameIndex = 0;
        frameTimer = 0;
        playing = true;
    }

    public final void loadFrames() {
        // The images load only once; when an IOException stops the loop, the entries from the
        // failing index onward stay null.
        if (effectFrames == null) {
            effectFrames = new Image[7];
            int i = 0;

            try {
                for (; i < effectFrames.length; i++) {
                    effectFrames[i] = Image.createImage("/hieu_ung_" + (i + 1) + ".png");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        frameIndex = 0;
        frameTimer = 0;
        playing = false;
    }

    public final void paint(Graphics g) {
        if (frameIndex < effectFrames.length) {
            g.drawImage(effectFrames[frameIndex], x, y, Graphics.VCENTER | Graphics.HCENTER);
            frameTimer++;
            // The timer runs 1, 2, 3, so each frame shows for three paint calls and the full run
            // takes 21.
            if (frameTimer > 2) {
                frameTimer = 0;
                frameIndex++;
                // playing turns false once the index passes the last frame, and paint then draws
                // nothing.
                playing = frameIndex < effectFrames.length;
            }
        }
    }
}
