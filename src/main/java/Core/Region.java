package Core;

/**
 * One rectangular touch area of HitRegions: the id that hitTest returns and its bounds.
 */
final class Region {

	final int id;
	final int x;
	final int y;
	final int width;
	final int height;

	Region(int id, int x, int y, int width, int height) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
