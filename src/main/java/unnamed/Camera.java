/*
 * Scrolls a world larger than the view by keeping a pixel offset (currentX, currentY) that eases
 * toward a target offset. setWorld or setView must run first to fix the view rectangle and world
 * size. updateBounds then derives the centre, the edges and the lowest allowed offsets, and every
 * new offset passes through clampX/clampY. Drags move the offset directly, flings and centerOn set
 * a target, and step, called once per frame, moves the offset part of the way there.
 */
package unnamed;

public final class Camera {

    private int worldWidth;
    private int worldHeight;
    private int easeShift;
    private int easeBias;
    private int viewLeft;
    private int viewTop;
    private int maxX;
    private int maxY;
    private int right;
    private int bottom;
    private int currentX;
    private int currentY;
    private int targetX;
    private int targetY;
    private int touchX;
    private int touchY;
    private int centerX;
    private int centerY;
    private int minX;
    private int minY;

    /**
     * The first two checks and updateBounds use the previous world size; the new size takes effect
     * through setView, which recomputes every bound. A world smaller than the view is centred: a
     * world 100 wide in a view 240 wide gives viewLeft 70.
     */
    public final void setWorld(int worldW, int worldH, int viewW, int viewH) {
        if (this.worldWidth < this.maxX) {
            this.maxX = this.worldWidth;
        }
        if (this.worldHeight < this.maxY) {
            this.maxY = this.worldHeight;
        }
        updateBounds();
        this.worldWidth = worldW;
        this.worldHeight = worldH;
        setView(worldW < viewW ? (viewW - worldW) / 2 : 0, worldH < viewH ? (viewH - worldH) / 2 : 0, viewW, viewH);
        // With shift 3 and bias 8, step moves (distance + 8) / 8 px. At 100 px away it moves 13,
        // and at 1 px away it moves 1, so it never overshoots and always arrives. Until these are
        // set, both are 0 and step jumps straight to the target.
        this.easeShift = 3;
        this.easeBias = 8;
    }

    public final void setView(int viewX, int viewY, int viewW, int viewH) {
        this.viewLeft = viewX;
        this.viewTop = viewY;
        int w = viewW, h = viewH;
        if (w > this.worldWidth) {
            w = this.worldWidth;
        }
        if (h > this.worldHeight) {
            h = this.worldHeight;
        }
        // maxX/maxY are the visible part of the world: the view size, capped at the world size.
        this.maxX = w;
        this.maxY = h;
        updateBounds();
        // Starts with the world's top-left at the view's top-left, and sets target equal to
        // current so that step stays still.
        this.currentX = clampX(this.viewLeft);
        this.currentY = clampY(this.viewTop);
        this.targetX = this.currentX;
        this.targetY = this.currentY;
    }

    public final void step() {
        if (this.currentX < this.targetX) {
            this.currentX += (this.targetX - this.currentX + this.easeBias) >> this.easeShift;
        } else if (this.currentX > this.targetX) {
            this.currentX -= (this.currentX - this.targetX + this.easeBias) >> this.easeShift;
        }
        if (this.currentY < this.targetY) {
            this.currentY += (this.targetY - this.currentY + this.easeBias) >> this.easeShift;
        } else if (this.currentY > this.targetY) {
            this.currentY -= (this.currentY - this.targetY + this.easeBias) >> this.easeShift;
        }
    }

    public final void onPress(int x, int y) {
        // Presses outside the view rectangle are ignored. Setting target to current stops any
        // easing or fling, so the drag starts from where the view is now.
        if (x < this.viewLeft || y < this.viewTop || x > this.right || y > this.bottom) {
            return;
        }
        this.touchX = x;
        this.touchY = y;
        this.targetX = this.currentX;
        this.targetY = this.currentY;
    }

    public final void onDrag(int x, int y) {
        if (x < this.viewLeft || y < this.viewTop || x > this.right || y > this.bottom) {
            return;
        }
        // The offset follows the finger by the movement since the last event, then is clamped. A
        // 12 px drag to the right adds 12 to currentX.
        this.currentX = clampX(this.currentX + x - this.touchX);
        this.currentY = clampY(this.currentY + y - this.touchY);
        this.targetX = this.currentX;
        this.targetY = this.currentY;
        this.touchX = x;
        this.touchY = y;
    }

    public final void onFling(int x, int y, int duration, int startX, int startY) {
        // Only durations from 1 to 250 count, and moves of at most 1 px on both axes are ignored.
        // The distance is multiplied by 500 / duration in integer arithmetic: duration 100 with dx
        // 30 sets the target 150 px away, and duration 250 doubles the distance.
        if (duration <= 0 || duration > 250) {
            return;
        }
        if (x < this.viewLeft || y < this.viewTop || x > this.right || y > this.bottom) {
            return;
        }
        int dx = x - startX;
        int dy = y - startY;
        if (Math.abs(dx) <= 1 && Math.abs(dy) <= 1) {
            return;
        }
        this.targetX = clampX(this.currentX + dx * (500 / duration));
        this.targetY = clampY(this.currentY + dy * (500 / duration));
    }

    public final void centerOn(int heroX, int heroY) {
        // Aims the target so that the point lands at the view centre. With a view from 0 to 200,
        // centerX is 100, and a point at 350 asks for an offset of -250, which is kept if minX
        // allows it.
        this.targetX = clampX(this.centerX - heroX);
        this.targetY = clampY(this.centerY - heroY);
    }

    public final void moveX(int deltaX) {
        // Subtracting the delta means a positive value scrolls the view toward larger world
        // coordinates.
        this.targetX = clampX(this.targetX - deltaX);
    }

    public final void moveY(int deltaY) {
        this.targetY = clampY(this.targetY - deltaY);
    }

    /**
     * minX is the offset at which the world's right edge meets the view's right edge: viewLeft 0,
     * maxX 200 and a world 500 wide give minX -300.
     */
    private void updateBounds() {
        this.centerX = this.viewLeft + this.maxX / 2;
        this.centerY = this.viewTop + this.maxY / 2;
        this.right = this.viewLeft + this.maxX;
        this.bottom = this.viewTop + this.maxY;
        this.minX = this.right - this.worldWidth;
        this.minY = this.bottom - this.worldHeight;
    }

    /**
     * Offsets run from minX up to viewLeft. When the world fits inside the view, minX equals
     * viewLeft and the offset is fixed.
     */
    private int clampX(int x) {
        if (x > this.viewLeft) {
            x = this.viewLeft;
        } else if (x < this.minX) {
            x = this.minX;
        }
        return x;
    }

    private int clampY(int y) {
        if (y > this.viewTop) {
            y = this.viewTop;
        } else if (y < this.minY) {
            y = this.minY;
        }
        return y;
    }

    public final int getX() {
        return this.currentX;
    }

    public final int getY() {
        return this.currentY;
    }
}
