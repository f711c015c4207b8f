/*
 * Keeps id-tagged rectangles in a static Vector; hitTest returns the first match in insertion
 * order, or -1. The static pointer fields hold touch state for other classes; Scroller reads
 * pointerDown to pause its easing.
 */
package Core;

import java.util.Vector;

/**
 * Rectangular hit-region system for click-based hit testing.
 */
public final class HitRegions {

	public static int hitId = -1;
	public static int lastHitId = -1;
	public static boolean pointerDown = false;
	public static int pressDuration = 0;
	public static int clickX;
	public static int clickY;

	private static Vector regions = new Vector();

	public static void dispose() {
		regions = null;
	}

	public static void addRegion(int id, int x, int y, int width, int height) {
		regions.addElement(new Region(id, x, y, width, height));
	}

	public static int hitTest(int x, int y) {
		if (regions == null) return -1;

		for (int i = 0; i < regions.size(); i++) {
			Region r = (Region) regions.elementAt(i);
			// Edges are inclusive, so a region at x 0 with width 10 matches x 0 through 10.
			if (x >= r.x && x <= r.x + r.width && y >= r.y && y <= r.y + r.height) {
				return r.id;
			}
		}
		return -1;
	}

	public static void clearAll() {
		for (int i = 0; i < regions.size(); i++) {
			regions.elementAt(i);
		}
		regions.removeAllElements();
		System.gc();
	}
}
