/*
 * Base class for a ScrollGrid entry. The grid calls drawNormal or drawFocused for each visible
 * cell. Selecting an item that is already selected calls notifyListener, which calls onEdge on the
 * listener if one is set. The default methods draw magenta or green outlines.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class MenuItem {

    private Core.ScrollListener listener;

    public final void setListener(Core.ScrollListener listener) {
        this.listener = listener;
    }

    protected final void notifyListener() {
        if (this.listener != null) {
            this.listener.onEdge();
        }
    }

    public void drawNormal(Graphics g, int x, int y, int w, int h) {
        g.setColor(16711935);
        g.drawRect(x, y, w, h);
    }

    public void drawFocused(Graphics g, int x, int y, int w, int h) {
        g.setColor(65280);
        g.drawRect(x, y, w, h);
    }
}
