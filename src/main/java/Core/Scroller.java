/*
 * Input and step methods move targetX/targetY, which moveX/moveY clamp to the range -(content -
 * view) to 0. animate then eases curX/curY, the offsets used for drawing, toward those targets
 * once per frame. setViewport should run first, since every clamp reads viewWidth and viewHeight.
 * With a listener set, short content is pinned to the top, vertical drags may overshoot, and
 * onEdge fires at the bottom bound.
 */
package Core;

import javax.microedition.lcdui.Graphics;

import unnamed.SoundManager;

/**
 * Virtual scrolling engine with vertical/horizontal scrolling, drag inertia,
 * edge detection, and clipped rendering.
 */
public class Scroller {

	private boolean touched = false;
	private int scrollStep;
	private int easeShift;
	/**
	 * animate moves (gap + easeFactor) >> easeShift per frame: with easing 3, a gap of 100 closes
	 * by 13 and a gap of 1 still closes by 1, so the offset settles exactly without overshooting.
	 */
	private int easeFactor;

	/** Extra space added to contentHeight while extending */
	public int padding;

	public int contentWidth = 0;
	public int contentHeight = 0;

	private boolean hasListener = false;
	public boolean pressed = false;
	public boolean extending = false;

	private int curX = 0;
	private int curY = 0;
	private int targetX = 0;
	private int targetY = 0;

	private int viewX = 0;
	private int viewY = 0;
	private int viewWidth = 0;
	private int viewHeight = 0;

	private int lastX = 0;
	private int lastY = 0;

	private ScrollListener listener = null;

	/**
	 * An axis that fits is centred and never scrolled; fitsY stays false whenever a listener is
	 * set.
	 */
	private boolean fitsX = false;
	private boolean fitsY = false;

	public Scroller(int contentW, int contentH, int easing) {
		scrollStep = 50;
		padding = 30;
		contentWidth = contentW;
		contentHeight = contentH;
		easeShift = easing > 0 ? easing : 3;
		easeFactor = 1 << easeShift;
	}

	public final void reset(int contentW, int contentH, int easing) {
		contentWidth = contentW;
		contentHeight = contentH;
		easeShift = easing > 0 ? easing : 3;
		easeFactor = 1 << easeShift;
		scrollStep = 50;
		padding = 30;
		hasListener = false;
		pressed = false;
		extending = false;
		curX = 0;
		curY = 0;
		targetX = 0;
		targetY = 0;
		viewX = 0;
		viewY = 0;
		viewWidth = 0;
		viewHeight = 0;
		lastX = 0;
		lastY = 0;
		listener = null;
		fitsX = false;
		fitsY = false;
	}

	public final void setListener(ScrollListener l) {
		hasListener = true;
		listener = l;
	}

	public final void setViewport(int x, int y, int width, int height) {
		if (width <= 0) width = viewWidth;
		if (height <= 0) height = viewHeight;

		// Narrower content is centred: view 240 and content 200 give curX 20. Wider content is
		// re-clamped only if an earlier viewport width exists. With a listener, short vertical
		// content sits at 0 instead.
		if (contentWidth <= width) {
			curX = (width - contentWidth) >> 1;
			targetX = curX;
		} else if (viewWidth != 0) {
			viewWidth = width;
			moveX(0);
		}

		if (contentHeight <= height) {
			curY = hasListener ? 0 : ((height - contentHeight) >> 1);
			targetY = curY;
		} else if (viewHeight != 0) {
			viewHeight = height;
			moveY(0);
		}

		fitsX = contentWidth <= width;
		fitsY = !hasListener && contentHeight <= height;
		viewX = x;
		viewY = y;
		viewWidth = width;
		viewHeight = height;
	}

	/**
	 * dx and dy are unused; applyTargets sets each scrolling target to the start, 0 after
	 * clamping, and the current offset jumps there without easing.
	 */
	public final void snap(int dx, int dy) {
		applyTargets(0, 0);
		curX = targetX;
		curY = targetY;
	}

	public final void center(int dx, int dy) {
		// For any non-negative viewport size the conditional gives 0, so this targets the start
		// like snap but lets animate ease there.
		applyTargets(-((0 - (viewWidth >> 1)) > 0 ? (0 - (viewWidth >> 1)) : 0),
					 -((0 - (viewHeight >> 1)) > 0 ? (0 - (viewHeight >> 1)) : 0));
	}

	private void applyTargets(int axOffset, int ayOffset) {
		if (!fitsX) {
			moveX(-targetX + axOffset);
		} else {
			targetX = (viewWidth - contentWidth) >> 1;
		}
		if (!fitsY) {
			moveY(-targetY + ayOffset);
		} else {
			targetY = hasListener ? 0 : ((viewHeight - contentHeight) >> 1);
		}
	}

	public final void scrollToItem(int scrollY, int itemHeight) {
		if (contentHeight > viewHeight) {
			if (scrollY < 0) {
				scrollY = 0;
			} else if (scrollY + itemHeight > contentHeight) {
				scrollY = contentHeight - itemHeight;
			}

			// -targetY is the content y at the viewport top. View 200 with targetY -100 shows 100
			// to 300. An item at 50 with height 30 raises targetY to -50; one at 280 with height
			// 40 lowers it to -120.
			int overflow = (-targetY) - scrollY;
			if (overflow > 0) {
				targetY += overflow;
			} else if (scrollY + itemHeight - (viewHeight - targetY) > 0) {
				targetY -= (scrollY + itemHeight - (viewHeight - targetY));
			}
		}

		if (!extending && listener != null && (scrollY + itemHeight >= contentHeight)) {
			listener.onEdge();
		}
	}

	/**
	 * A positive step raises targetY toward 0, moving toward the content start; scrollPrev moves
	 * toward the end and may fire onEdge.
	 */
	public final void scrollNext() {
		if (fitsY) return;
		moveY(scrollStep);
	}

	public final void scrollPrev() {
		if (fitsY) return;
		moveY(-scrollStep);
	}

	public final void scrollBy(int dx, int dy) {
		if (!fitsX) {
			// dx is ignored; moveX(0) only re-clamps the horizontal target.
			moveX(0);
		}
		if (!fitsY) {
			moveY(dy);
		}
	}

	public final void setPosition(int x, int y) {
		curX = x;
		curY = y;
		targetX = x;
		targetY = y;
	}

	public final void animate() {
		// Easing pauses while a pointer is down so it does not fight a drag.
		if (HitRegions.pointerDown) return;

		if (!fitsX) {
			if (curX < targetX) {
				curX += (targetX - curX + easeFactor) >> easeShift;
			} else if (curX > targetX) {
				curX -= (curX - targetX + easeFactor) >> easeShift;
			}
		}

		if (!fitsY) {
			if (curY < targetY) {
				curY += (targetY - curY + easeFactor) >> easeShift;
			} else if (curY > targetY) {
				curY -= (curY - targetY + easeFactor) >> easeShift;
			}
		}
	}

	public final int getScreenY() {
		return curY + viewY;
	}

	public final void setScreenY(int screenY) {
		targetY = screenY - viewY;
		moveY(0);
		curY = targetY;
	}

	public final int toContentY(int worldY) {
		// Screen to content: with viewY 40 and curY -100, screen y 60 becomes 120.
		return worldY - (curY + viewY);
	}

	public final int getViewY() {
		return viewY;
	}

	public final int getCurX() {
		return curX;
	}

	public final int getCurY() {
		return curY;
	}

	public final void clearListener() {
		listener = null;
	}

	public final void onPress(int x, int y) {
		pressed = (fitsX && fitsY)
				|| (x >= viewX && x <= viewX + viewWidth && y >= viewY && y <= viewY + viewHeight);
		if (!pressed) return;

		lastX = x;
		lastY = y;

		// With a listener, a press while overshot past either bound keeps the target so the ease
		// back continues. Otherwise the target is frozen at the current offset, stopping any
		// glide.
		if (hasListener && (curY > 0 || curY < -(contentHeight - viewHeight))) {
			return;
		}

		targetX = curX;
		targetY = curY;
	}

	public final void fling(int endX, int endY, int dt, int startX, int startY) {
		if (!pressed) return;

		int dx = endX - startX;
		int dy = endY - startY;

		// Only quick swipes count: under 250 ms and over 1 pixel. The push is the delta times 500
		// / dt in integer division, so 30 px in 100 ms shifts the target by 150.
		if (dt > 0 && dt < 250 && (Math.abs(dx) > 1 || Math.abs(dy) > 1)) {
			if (!fitsX) {
				moveX(dx * (500 / dt));
			}
			if (!fitsY) {
				moveY(dy * (500 / dt));
			}
		}
	}

	public final void drag(int x, int y) {
		if (!pressed) return;

		if (!fitsX) {
			moveX(x - lastX);
			curX = targetX;
		}

		if (!fitsY) {
			// With a listener, curY follows the finger unclamped while the target is clamped, so
			// content can overshoot and then ease back after release.
			if (hasListener) {
				curY += (y - lastY);
				moveY(curY - targetY);
			} else {
				moveY(y - lastY);
				curY = targetY;
			}
		}

		lastX = x;
		lastY = y;
	}

	private void moveY(int dy) {
		int newTarget = targetY + dy;

		if (newTarget > 0) {
			targetY = 0;
		} else if (newTarget < -(contentHeight - viewHeight)) {
			targetY = -(contentHeight - viewHeight);

			// Reaching the bottom bound fires onEdge unless extending is set or the content is
			// empty.
			if (hasListener) {
				if (targetY > 0) {
					targetY = 0;
				}

				if (!extending && listener != null && contentHeight > 0) {
					listener.onEdge();
				}
			}
		} else {
			targetY = newTarget;
		}
	}

	private void moveX(int dx) {
		int newTarget = targetX + dx;
		if (newTarget > 0) {
			newTarget = 0;
		} else if (newTarget < -(contentWidth - viewWidth)) {
			newTarget = -(contentWidth - viewWidth);
		}
		targetX = newTarget;
	}

	public final boolean overlapsY(int y, int height) {
		// Compares a screen-space span with the viewport, edges exclusive, so rows outside it can
		// be skipped.
		return y + height > viewY && y < viewY + viewHeight;
	}

	public final void expand() {
		extending = true;
		// When already at the bottom, the target follows the added padding: content 600, view 200
		// and target -400 become 630 and -430. extending suppresses onEdge until shrink.
		if (contentHeight > viewHeight && targetY <= -(contentHeight - viewHeight)) {
			targetY -= padding;
		}
		contentHeight += padding;
	}

	public final void shrink() {
		extending = false;
		if (contentHeight > viewHeight && targetY <= -(contentHeight - viewHeight)) {
			targetY += padding;
		}
		contentHeight -= padding;
	}

	public final void applyClip(Graphics g) {
		g.setClip(viewX, viewY, viewWidth, viewHeight);
	}

	public final void clipTo(Graphics g, int x, int y, int w, int h) {
		// Limits a 48-pixel square at (x, y) by the viewport: with a viewport from 0 to 240, x 220
		// gives a clip width of 20.
		int clipX = viewX < x ? x : viewX;
		int clipY = viewY < y ? y : viewY;
		int clipW, clipH;

		if (viewX + viewWidth < x + 48) {
			clipW = viewX + viewWidth - x;
		} else {
			clipW = x + 48 - clipX;
		}

		if (viewY + viewHeight < y + 48) {
			clipH = viewY + viewHeight - y;
		} else {
			clipH = y + 48 - clipY;
		}

		g.setClip(clipX, clipY, clipW, clipH);
	}

	public Scroller() {
	}

	/**
	 * Reads a resource into an 8x10 grid, one byte per cell, row by row.
	 */
	public static int[][] parseGrid(String resourceName) {
		// Bytes are signed, so values above 127 read as negative; fewer than 80 bytes throw an
		// out-of-bounds exception.
		byte[] data = SoundManager.readResource(resourceName);
		int[][] grid = new int[8][10];
		int pos = 0;

		for (int row = 0; row < grid.length; row++) {
			int[] line = grid[row];
			for (int col = 0; col < line.length; col++) {
				line[col] = data[pos];
				pos++;
			}
		}

		return grid;
	}
}
