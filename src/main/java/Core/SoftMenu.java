package Core;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** SKELETON: to be written (issue 5). */
public final class SoftMenu {
	public final void setPosition(int x, int y, boolean visible) {
	}

	public final void setImages(Image left, Image middle, Image right) {
	}

	public final void setActions(ScrollListener left, ScrollListener right) {
	}

	public final void setBounds(int x, int y, int width, int height, int anchor) {
	}

	public final boolean isVisible() {
		return false;
	}

	public final int getHeight() {
		return 0;
	}

	public final void pointerDragged(int x, int y) {
	}

	public final void pointerReleased() {
	}

	public final void reset() {
	}

	public final void release() {
	}

	public final void paint(Graphics g) {
	}
}
