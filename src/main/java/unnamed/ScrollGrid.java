/*
 * Lays out MenuItem entries as a scrollable grid of cells inside a fixed viewport, with a
 * Core.Scroller holding the scroll offset. setup sizes and clears the grid, addItem appends
 * entries and resizes the scroll surface, and update must run before each paint to find the first
 * visible row and the pixel origin. Item indices start at 1: selected, firstIndex and indexAt all
 * count from 1, and 0 or -1 mean none. The arrow images are static and shared by every instance,
 * and release clears them for all of them.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ScrollGrid {

    private int x;
    private int y;
    private int width;
    private int height;
    private int cellWidth;
    private int cellHeight;
    private int columns;
    private int rows;
    private int count;
    private int gridOffsetX;
    private Core.Scroller surface;
    private int firstRow;
    private int startX;
    private int startY;
    private int firstIndex;
    private int selected;
    private Vector items;
    public boolean active;
    private static Image arrowImage1;
    private static Image arrowImage2;
    private boolean topArrowHot;
    private boolean bottomArrowHot;
    private int arrowTimer;
    private int visibleRows;
    private boolean dirty;

    public final void setup(int x, int y, int x2, int y2, int cellW, int cellH) {
        this.x = x;
        this.y = 110;
        this.width = 200;
        this.height = y2;
        this.cellWidth = 200;
        this.cellHeight = 40;
        this.count = 0;
        // With width and cellWidth both 200 there is one column, and gridOffsetX, the centring
        // margin, is 0.
        this.columns = this.width / this.cellWidth;
        this.gridOffsetX = (this.width - this.columns * this.cellWidth) / 2;
        // rows is count divided by columns, rounded up; for example, 5 items in 2 columns give 3
        // rows.
        this.rows = this.count / this.columns;
        if (this.count % this.columns > 0) {
            this.rows = this.rows + 1;
        }
        int oldX = 0;
        int oldY = 0;
        // A reused scroller keeps its offset: the offset is read before reset and restored below,
        // unless the selection is out of range.
        if (this.surface == null) {
            this.surface = new Core.Scroller(this.width, this.rows * this.cellHeight, 3);
        } else {
            oldX = this.surface.getCurX();
            oldY = this.surface.getCurY();
            this.surface.reset(this.width, this.rows * this.cellHeight, 3);
        }
        this.surface.setViewport(this.x, this.y, this.width, this.height);
        if (this.selected > this.count) {
            this.selected = -1;
            this.select(this.count);
        } else {
            this.surface.setPosition(oldX, oldY);
        }
        // visibleRows is the number of whole cells that fit in the viewport; a height of 160 gives
        // 4.
        this.visibleRows = this.height / this.cellHeight;
        if (this.items == null) {
            this.items = new Vector();
        } else {
            this.items.removeAllElements();
        }
        // selected is set to -1 first so that select(1) is not treated as a repeat. With count at
        // 0, select returns at once, and addItem selects the first item when it is added.
        this.selected = -1;
        this.select(1);
        // The arrows load only when missing. If the load fails they stay null, and paint draws no
        // arrows.
        if (arrowImage1 == null || arrowImage2 == null) {
            try {
                arrowImage1 = Image.createImage("/arr_right1.png");
                arrowImage2 = Image.createImage("/arr_right2.png");
            } catch (IOException e) {
            }
        }
        this.topArrowHot = false;
        this.bottomArrowHot = false;
        this.active = true;
        this.dirty = false;
    }

    public final void update() {
        this.surface.animate();
        int curX = this.surface.getCurX();
        int curY = this.surface.getCurY();
        // curY is negated, so content scrolled up raises firstRow, and positive overscroll is
        // clamped to row 0. With one 40 px column and curY -90: firstRow is 2, firstIndex is 3,
        // and startY is y-10, so row 2 starts 10 px above the viewport top.
        this.firstRow = -curY / this.cellHeight;
        if (this.firstRow < 0) {
            this.firstRow = 0;
        }
        this.firstIndex = this.firstRow * this.columns + 1;
        this.startY = curY + this.y + this.firstRow * this.cellHeight;
        this.startX = curX + this.x + this.gridOffsetX;
    }

    /**
     * Points outside the viewport give -1. Inside, the offset from the first visible cell gives
     * the column and row, which are added to firstIndex; with firstIndex 3 and one column, a point
     * 50 px below startY is in row 1 and returns 4. A point below the last item gives an index
     * above count.
     */
    public final int indexAt(int x, int y) {
        if (x < this.x || x > this.x + this.width || y < this.y || y > this.y + this.height) {
            return -1;
        }
        int relX = x - this.startX;
        int relY = y - this.startY;
        int col = relX / this.cellWidth;
        int row = relY / this.cellHeight;
        int index = row * this.columns + col + this.firstIndex;
        return index;
    }

    public final void paint(Graphics g) {
        if (this.surface == null) {
            return;
        }
        // Nothing is drawn until update has set firstIndex to 1 or more.
        if (this.items.isEmpty() || this.firstIndex <= 0) {
            return;
        }
        // The caller's clip is saved here and restored at the end, because drawing is clipped to
        // the viewport.
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        g.setClip(this.x, this.y, this.width, this.height);
        int idx = this.firstIndex;
        int drawY = this.startY;
        boolean selDrawn = false;
        // Rows are drawn from firstRow until one starts below the viewport bottom or idx passes
        // count. Because rows is count rounded up, that break only ever happens in the last row.
        for (int r = this.firstRow; r < this.rows; r++) {
            int drawX = this.startX;
            for (int c = 0; c < this.columns; c++) {
                MenuItem item = (MenuItem) this.items.elementAt(idx - 1);
                if (!selDrawn && idx == this.selected) {
                    selDrawn = true;
                    item.drawFocused(g, drawX, drawY, this.cellWidth, this.cellHeight);
                } else {
                    item.drawNormal(g, drawX, drawY, this.cellWidth, this.cellHeight);
                }
                drawX += this.cellWidth;
                if (++idx > this.count) {
                    break;
                }
            }
            drawY += this.cellHeight;
            if (drawY > this.y + this.height) {
                break;
            }
        }
        // A hot arrow uses the second image. The top arrow shows only when rows are hidden above,
        // and the bottom arrow only when a row exists past the last fully visible one.
        if (this.active && arrowImage1 != null && arrowImage2 != null) {
            Image arrow = this.topArrowHot ? arrowImage2 : arrowImage1;
            if (this.firstRow > 0) {
                // The transforms turn the right-pointing arrow up and down.
                // Anchors 24 and 40 pin the arrows to the right edge at top and bottom.
                g.drawRegion(arrow, 0, 0, arrow.getWidth(), arrow.getHeight(), Sprite.TRANS_MIRROR_ROT90, this.x + this.width, this.y, 24);
            }
            arrow = this.bottomArrowHot ? arrowImage2 : arrowImage1;
            if (this.firstRow + this.visibleRows <= this.rows - 1) {
                g.drawRegion(arrow, 0, 0, arrow.getWidth(), arrow.getHeight(), Sprite.TRANS_ROT90, this.x + this.width, this.y + this.height, 40);
            }
        }
        // scrollUp and scrollDown zero arrowTimer when they set a flag, and both flags clear on
        // the sixth paint after that.
        if (this.topArrowHot || this.bottomArrowHot) {
            if (++this.arrowTimer > 5) {
                this.topArrowHot = false;
                this.bottomArrowHot = false;
            }
        }
        g.setClip(clipX, clipY, clipW, clipH);
    }

    /**
     * Returns 0 for no arrow, 1 for a hot arrow and 2 for a plain one, using the same visibility
     * tests as paint.
     */
    public final int getTopArrowState() {
        if (this.firstRow > 0) {
            return this.topArrowHot ? 1 : 2;
        }
        return 0;
    }

    public final int getBottomArrowState() {
        if (this.firstRow + this.visibleRows <= this.rows - 1) {
            return this.bottomArrowHot ? 1 : 2;
        }
        return 0;
    }

    /**
     * Clearing the static arrows affects every instance. surface and items are left null, so setup
     * must run again before this grid is used.
     */
    public final void release() {
        this.surface = null;
        arrowImage1 = null;
        arrowImage2 = null;
        if (this.items != null) {
            this.items.removeAllElements();
            this.items = null;
        }
    }

    /**
     * Out-of-range indices are ignored, and picking the current item again notifies its listener
     * instead of moving. Otherwise the grid scrolls by the gap between the item's row and the
     * view. With height 160 and curY 0, index 5 in one 40 px column has its top at 160 and
     * overflows by 40, giving scrollBy(0, -40).
     */
    public final void select(int index) {
        if (index <= 0 || index > this.count) {
            return;
        }
        if (this.selected == index) {
            MenuItem item = (MenuItem) this.items.elementAt(this.selected - 1);
            item.notifyListener();
            return;
        }
        this.selected = index;
        int row = (index - 1) / this.columns;
        int itemTop = row * this.cellHeight;
        int viewTop = -this.surface.getCurY();
        if (itemTop < viewTop) {
            this.surface.scrollBy(0, viewTop - itemTop);
        } else if (itemTop + this.cellHeight > viewTop + this.height) {
            int overflow = itemTop + this.cellHeight - viewTop - this.height;
            this.surface.scrollBy(0, -overflow);
        }
    }

    /**
     * Moves the selection up one row, stopping at 1. It scrolls only if the new row's top is above
     * the view, and then marks the top arrow hot. Unlike select, it never notifies a listener.
     */
    public final void scrollUp() {
        this.selected -= this.columns;
        if (this.selected <= 0) {
            this.selected = 1;
        }
        int row = (this.selected - 1) / this.columns;
        int itemTop = row * this.cellHeight;
        int viewTop = -this.surface.getCurY();
        if (itemTop < viewTop) {
            this.surface.scrollBy(0, viewTop - itemTop);
            this.topArrowHot = true;
            this.arrowTimer = 0;
        }
    }

    /**
     * Moves the selection down one row, clamped to count, so moving down into a short last row
     * lands on the last item. It scrolls only when that row's bottom passes the viewport bottom,
     * and then marks the bottom arrow hot.
     */
    public final void scrollDown() {
        int lastIndex = this.count;
        this.selected += this.columns;
        if (this.selected > lastIndex) {
            this.selected = lastIndex;
        }
        int row = (this.selected - 1) / this.columns;
        int itemTop = row * this.cellHeight;
        int viewTop = -this.surface.getCurY();
        if (itemTop + this.cellHeight > viewTop + this.height) {
            int overflow = itemTop + this.cellHeight - viewTop - this.height;
            this.surface.scrollBy(0, -overflow);
            this.bottomArrowHot = true;
            this.arrowTimer = 0;
        }
    }

    /**
     * select treats the current index as a repeat, so this notifies the selected item's listener
     * instead of moving; with nothing selected, it does nothing.
     */
    public final void refreshSelection() {
        this.select(this.selected);
    }

    /**
     * Touch input passes straight to the scroller, and calls made before setup or after release
     * are ignored.
     */
    public final void drag(int x, int y) {
        if (this.surface != null) {
            this.surface.drag(x, y);
        }
    }

    public final void press(int x, int y) {
        if (this.surface != null) {
            this.surface.onPress(x, y);
        }
    }

    public final void fling(int x, int y, int duration, int startX, int startY) {
        if (this.surface != null) {
            this.surface.fling(x, y, duration, startX, startY);
        }
    }

    /**
     * Each new item recomputes rows, resets the scroller to the new content height and restores
     * the viewport; the fourth item in one column gives 4 rows and a height of 160. The first item
     * added becomes selected. setup must have run, since items and surface are used without a null
     * check.
     */
    public final void addItem(MenuItem item) {
        this.count++;
        this.items.addElement(item);
        this.rows = this.count / this.columns;
        if (this.count % this.columns > 0) {
            this.rows++;
        }
        this.surface.reset(this.width, this.rows * this.cellHeight, 3);
        this.surface.setViewport(this.x, this.y, this.width, this.height);
        if (this.count == 1) {
            this.selected = -1;
            this.select(1);
        }
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public final int getWidth() {
        return this.width;
    }
}
