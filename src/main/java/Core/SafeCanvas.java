/*
 * Guards every canvas callback: each override calls the GameCanvas version inside try/catch. An
 * Exception is logged through DebugLog with a short tag plus a stack trace instead of reaching the
 * platform. Errors are not caught. The constructor is not guarded, so a failure in the initial
 * layout, which GameCanvas runs directly, still propagates.
 */
package Core;

import javax.microedition.lcdui.Graphics;

final class SafeCanvas extends GameCanvas implements Runnable {

    SafeCanvas(GMain midlet) {
        super(midlet);
    }

    /**
     * Size changes after construction arrive here and are guarded.
     */
    protected final void sizeChanged(int width, int height) {
        try {
            super.sizeChanged(width, height);
        } catch (Exception e) {
            DebugLog.log("sizeChange:" + e);
            e.printStackTrace();
        }
    }

    protected final void paint(Graphics g) {
        try {
            super.paint(g);
        } catch (Exception e) {
            DebugLog.log("paint:" + e);
            e.printStackTrace();
        }
        // Runs after the catch so the log overlay is drawn even when the frame failed.
        DebugLog.paintLog(g);
    }

    public final void keyPressed(int keyCode) {
        try {
            super.keyPressed(keyCode);
        } catch (Exception e) {
            DebugLog.log("keyPress:" + e);
            e.printStackTrace();
        }
    }

    public final void keyReleased(int keyCode) {
        try {
            super.keyReleased(keyCode);
        } catch (Exception e) {
            DebugLog.log("keyRelease:" + e);
            e.printStackTrace();
        }
    }

    protected final void pointerDragged(int x, int y) {
        try {
            super.pointerDragged(x, y);
        } catch (Exception e) {
            DebugLog.log("pointDrag:" + e);
            e.printStackTrace();
        }
    }

    protected final void pointerPressed(int x, int y) {
        try {
            super.pointerPressed(x, y);
        } catch (Exception e) {
            DebugLog.log("pointPress:" + e);
            e.printStackTrace();
        }
    }

    protected final void pointerReleased(int x, int y) {
        try {
            super.pointerReleased(x, y);
        } catch (Exception e) {
            DebugLog.log("pointRelease:" + e);
            e.printStackTrace();
        }
    }

    protected final void hideNotify() {
        try {
            super.hideNotify();
        } catch (Exception e) {
            DebugLog.log("hideNot:" + e);
            e.printStackTrace();
        }
    }

    protected final void showNotify() {
        try {
            super.showNotify();
        } catch (Exception e) {
            DebugLog.log("showNot:" + e);
            e.printStackTrace();
        }
    }

    /**
     * Thread(this) in GameCanvas lands here. An exception ends the loop thread after logging, and
     * since thread stays non-null, showNotify does not start another.
     */
    public final void run() {
        try {
            super.run();
        } catch (Exception e) {
            DebugLog.log("run:" + e);
            e.printStackTrace();
        }
    }
}
