/*
 * Game board that, after loading a map, keeps the first two SpriteAnimation sprites in the sprite
 * list, ordered so that firstMarker is the leftmost. On each render it draws "Your secret" above
 * firstMarker after the normal board drawing.
 */
package unnamed;


import javax.microedition.lcdui.Graphics;

public final class SecretStage extends GameBoard {
	private SpriteAnimation firstMarker;
	private SpriteAnimation secondMarker;

	public final void loadMap(int[][] map) {
		super.loadMap(map);
		this.firstMarker = null;
		this.secondMarker = null;

		for (int i = 0; i < sprites.size(); ++i) {
			GridCursor cursor;
			if ((cursor = (GridCursor) sprites.elementAt(i)) instanceof SpriteAnimation) {
				SpriteAnimation animation = (SpriteAnimation) cursor;
				if (this.firstMarker != null) {
					this.secondMarker = animation;
					break;
				}

				this.firstMarker = animation;
			}
		}

		// The map must hold at least two SpriteAnimation sprites for this comparison; with equal
		// posX the list order is kept.
		if (this.firstMarker.posX > this.secondMarker.posX) {
			SpriteAnimation temp = this.firstMarker;
			this.firstMarker = this.secondMarker;
			this.secondMarker = temp;
		}

	}

	public final void render(Graphics graphics) {
		super.render(graphics);
		TextDraw.drawText(graphics, "Your secret", this.firstMarker.posX + this.offsetX - halfCellWidth, this.firstMarker.posY + this.offsetY - halfCellHeight - TextDraw.smallFontSize - 10, 0, 0);
	}
}
