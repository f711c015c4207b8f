/*
 * Bridges the platform canvas to a GameEngine. The constructor reports pointer support, the
 * platform name, the fire key code and letter-key support, then sizes the engine. The engine
 * always gets landscape dimensions. On a portrait screen it paints into an offscreen image that is
 * drawn through a sprite rotated 90 degrees, and pointer coordinates are mapped back to match. The
 * first showNotify starts a thread that updates and repaints about every 43 ms.
 */
package Core;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

class GameCanvas extends Canvas implements Runnable {

    private GameEngine engine;
    private Thread thread;
    private boolean running;
    private long frameStart;
    private final GMain midlet ;

    public GameCanvas(GMain midlet ) {
        this.midlet = midlet;
        this.engine = new GameEngine();
        this.thread = null;
        this.running = false;
        setFullScreenMode(true);
        this.engine.initPlatform(
                hasPointerEvents(),
                System.getProperty("microedition.platform"),
                getKeyCode(FIRE),
                supportsLetterKeys());
        this.engine.init(getWidth(), getHeight());
        updateLayout();
    }

    /**
     * Probes key codes 65 to 90, the ASCII capitals; getKeyName throws for a code that is not a
     * valid key, which yields false.
     */
    private boolean supportsLetterKeys() {
        try {
            for (int i = 65; i < 91; i++) {
                getKeyName(i);
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    protected void sizeChanged(int newW, int newH) {
        updateLayout();
    }
    private void updateLayout() {
        // The larger side becomes the width, so a 240x320 portrait screen gives the engine 320x240
        // and a matching 320x240 offscreen image.
        int width = Math.max(getWidth(), getHeight());
        int height = Math.min(getWidth(), getHeight());

        if (getWidth() < getHeight()) {
            //tao ra hai doi tuong nay de chinh transfrom
            Image rotated = Image.createImage(width, height);//de khuon kich co mh hien tai
            midlet.gSprite = rotated.getGraphics();
            midlet.sprite = new Sprite(rotated, width, height);
            //chuan bi cho pp ve xoay
            midlet.sprite.setTransform(Sprite.TRANS_ROT90);
            midlet.sprite.setPosition(0, 0);
            GMain.screenOrientationReal = GMain.screenLandScape;
            // Only on the N79 model is isScreenKeyFollowOrient switched: on for this orientation,
            // off for the other; other models keep their value.
            if (GameEngine.deviceModel == GameEngine.NOKIA_N79) {
                GMain.isScreenKeyFollowOrient = true;
            }
        } else {
            GMain.screenOrientationReal = GMain.screenDefault;
            if (GameEngine.deviceModel == GameEngine.NOKIA_N79) {
                GMain.isScreenKeyFollowOrient = false;
            }
            midlet.gSprite = null;
            midlet.sprite = null;
        }
        engine.sizeChanged(width, height);
    }

    protected void paint(Graphics g) {
        switch (GMain.screenOrientationReal) {//screenOrientationReal
            case 0:
                this.engine.paint(g);
                break;
            // Any non-zero orientation draws the engine frame into the offscreen graphics, then
            // draws the rotated sprite onto the screen.
            default:
                engine.paint(midlet.gSprite);
                midlet.sprite.paint(g);
                break;
        }
    }

    public void keyPressed(int keyCode) {
        engine.keyPressed(keyCode);
    }

    public void keyReleased(int keyCode) {
        engine.keyReleased(keyCode);
    }

    protected void pointerDragged(int x, int y) {
        switch (GMain.screenOrientationReal) {//screenOrientationReal
            case 0:
                //man hinh binh thuon
                engine.pointerDragged(x, y);
                break;
            // Maps a physical point into the engine's landscape space as (y, canvasHeight - x -
            // 1); with canvasHeight 240, a touch at (0, 100) becomes (100, 239). Case 2 uses the
            // same mapping, as do the pressed and released handlers.
            case 1:
                //man hinh xoay ngang
                engine.pointerDragged(y, GameEngine.canvasHeight - x - 1);
                break;
            case 2:
                engine.pointerDragged(y, GameEngine.canvasHeight - x - 1);
                break;
        }
    }

    protected void pointerPressed(int x, int y) {
        switch (GMain.screenOrientationReal) {//screenOrientationReal
            case 0:
                //man hinh binh thuon
                engine.pointerPressed(x, y);
                break;
            case 1:
                //man hinh xoay ngang
                engine.pointerPressed(y, GameEngine.canvasHeight - x - 1);
                break;
            case 2:
                engine.pointerPressed(y, GameEngine.canvasHeight - x - 1);
                break;
        }
    }

    protected void pointerReleased(int x, int y) {
        switch (GMain.screenOrientationReal) {//screenOrientationReal
            case 0:
                //man hinh binh thuon
                engine.pointerReleased(x, y);
                break;
            case 1:
                //man hinh xoay ngang
                engine.pointerReleased(y, GameEngine.canvasHeight - x - 1);
                break;
            case 2:
                engine.pointerReleased(y, GameEngine.canvasHeight - x - 1);
                break;
         }
    }

    /**
     * Leaves running and the loop thread untouched, so frames keep being updated while hidden.
     */
    protected void hideNotify() {
        engine.hideNotify();
        System.gc();
    }

    protected void showNotify() {
        // thread stays set once started, so later show events only notify the engine and never
        // start a second loop.
        if (thread == null) {
            running = true;
            // Thread(this) calls run on the runtime type, so a SafeCanvas instance runs its
            // guarded override.
            thread = new Thread(this);
            thread.start();
        }
        engine.showNotify();
    }

    public void run() {
        while (running) {
            frameStart = System.currentTimeMillis();
            engine.update();
            repaint();
            // serviceRepaints blocks until the queued paint is done, so update and paint never
            // overlap and the frame time includes drawing.
            serviceRepaints();
            // Pads each frame to 43 ms: a frame that took 10 ms sleeps about 33 ms, and a frame
            // over budget goes straight on; any exception from sleep is ignored.
            if (43 - (System.currentTimeMillis() - frameStart) > 0) {
                try {
                    Thread.sleep(43 - (System.currentTimeMillis() - frameStart));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Package-level accessor that lets GMain reach the private engine when destroying.
     */
    static GameEngine getEngine(GameCanvas canvas) {
        return canvas.engine;
    }
}
