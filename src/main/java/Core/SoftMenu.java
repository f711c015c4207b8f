package Core;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The soft-key bar of touch phones: a box at the bottom of the canvas with up to three image
 * buttons along its bottom edge (left, middle, right). The box's height is the room the menu keeps
 * free above the canvas bottom (getHeight), which may be taller than its buttons. A press notes
 * the button under the point and the release fires that button's action; the left and right
 * buttons have one each.
 */
public final class SoftMenu {

	private final Image[] images = new Image[3];
	private final ScrollListener[] actions = new ScrollListener[3];
	/** The anchor point (x) and top (y) of the box; -1 for the default place. */
	private int x = -1;
	private int y = -1;
	/** -1: the canvas width, and the height of the tallest button. */
	private int width = -1;
	private int height = -1;
	/** TextRenderer's anchors: 0 puts the box's left at x, 1 its right and 2 its centre. */
	private int anchor = 0;
	private boolean visible = false;
	/** The button that the last press landed on, or -1. */
	private int pressed = -1;

	/**
	 * x and y -1 give the default place: across the canvas, at its bottom.
	 */
	public final void setPosition(int x, int y, boolean visible) {
		this.x = x;
		this.y = y;
		this.visible = visible;
	}

	public final void setImages(Image left, Image middle, Image right) {
		images[0] = left;
		images[1] = middle;
		images[2] = right;
	}

	public final void setActions(ScrollListener left, ScrollListener right) {
		actions[0] = left;
		actions[2] = right;
	}

	/**
	 * Each -1 keeps the value set before.
	 */
	public final void setBounds(int x, int y, int width, int height, int anchor) {
		if (x != -1) {
			this.x = x;
		}
		if (y != -1) {
			this.y = y;
		}
		if (width != -1) {
			this.width = width;
		}
		if (height != -1) {
			this.height = height;
		}
		this.anchor = anchor;
	}

	public final boolean isVisible() {
		return visible;
	}

	public final int getHeight() {
		if (height >= 0) {
			return height;
		}
		int tallest = 0;
		for (int i = 0; i < 3; i++) {
			if (images[i] != null && images[i].getHeight() > tallest) {
				tallest = images[i].getHeight();
			}
		}
		return tallest;
	}

	private int boxWidth() {
		return width >= 0 ? width : GameEngine.canvasWidth;
	}

	private int left() {
		int anchorX = x >= 0 ? x : anchor == 2 ? GameEngine.canvasWidth / 2 : anchor == 1 ? GameEngine.canvasWidth : 0;
		return anchorX - (anchor == 2 ? boxWidth() / 2 : anchor == 1 ? boxWidth() : 0);
	}

	private int bottom() {
		return y >= 0 ? y + getHeight() : GameEngine.canvasHeight;
	}

	/**
	 * The left edge of button i: the box's left corner, its centre or its right corner.
	 */
	private int buttonX(int i) {
		return left() + (boxWidth() - images[i].getWidth()) * i / 2;
	}

	public final void pointerPressed(int x, int y) {
		pressed = -1;
		for (int i = 0; i < 3; i++) {
			if (images[i] != null && x >= buttonX(i) && x < buttonX(i) + images[i].getWidth()
					&& y >= bottom() - images[i].getHeight() && y < bottom()) {
				pressed = i;
			}
		}
	}

	public final void pointerReleased() {
		int button = pressed;
		pressed = -1;
		if (button >= 0 && actions[button] != null) {
			actions[button].onEdge();
		}
	}

	public final void reset() {
		pressed = -1;
	}

	public final void release() {
		images[0] = null;
		images[1] = null;
		images[2] = null;
	}

	public final void paint(Graphics g) {
		for (int i = 0; i < 3; i++) {
			if (images[i] != null) {
				g.drawImage(images[i], buttonX(i), bottom() - images[i].getHeight(), 0);
			}
		}
	}
}
