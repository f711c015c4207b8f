/*
 * MIDlet entry point: the constructor stores itself in gMidlet and builds a SafeCanvas, which
 * startApp shows. destroyApp shuts the engine down before notifying the platform. The canvas fills
 * sprite and gSprite when the screen is portrait.
 */
package Core;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

public class GMain extends MIDlet {
    public GameCanvas m_canvas;
    public static GMain gMidlet=null;
    public static final short screenDefault = 0;
    public static final short screenLandScape = 1;
    public static final short screenPortrait = 2;

    public static short screenOrientationReal = 0;
    public static boolean isScreenKeyFollowOrient =true;
    //xoay sprite
    public Sprite sprite;
    public Graphics gSprite;

    public GMain() {
        gMidlet = this;
       m_canvas = new SafeCanvas(this);
    }

    protected void startApp() {
        Display.getDisplay(this).setCurrent(m_canvas);
    }

    protected void pauseApp() {
    }

    /**
     * An exception from destroy is swallowed and skips notifyDestroyed.
     */
    public void destroyApp(boolean unconditional) {
        try {
            GameCanvas.getEngine(m_canvas).destroy();
            notifyDestroyed();
        } catch (Exception e) {
        }
    }   

}
