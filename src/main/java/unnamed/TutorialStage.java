/*
 * Game board that, after loading a map, picks one AnimatedSprite2 and one AnimatedSprite from the
 * sprite list. On each render it labels them "not move" and "move" above their cells.
 */
package unnamed;


import javax.microedition.lcdui.Graphics;

public final class TutorialStage extends GameBoard {
	private AnimatedSprite2 notMoveTarget;
	private AnimatedSprite moveTarget;

	public final void loadMap(int[][] map) {
		super.loadMap(map);
		this.notMoveTarget = null;
		this.moveTarget = null;

		for (int i = 0; i < sprites.size(); ++i) {
			GridCursor cursor = (GridCursor) sprites.elementAt(i);
			// AnimatedSprite2 is tested first, and each one seen overwrites notMoveTarget until
			// both are set. E.g. the list [AnimatedSprite2 a, AnimatedSprite2 b, AnimatedSprite c]
			// picks b and c.
			if (cursor instanceof AnimatedSprite2) {
				this.notMoveTarget = (AnimatedSprite2) cursor;
				if (this.moveTarget != null) {
					return;
				}
			} else if (cursor instanceof AnimatedSprite) {
				this.moveTarget = (AnimatedSprite) cursor;
				if (this.notMoveTarget != null) {
					return;
				}
			}
		}

	}

	public final void render(Graphics graphics) {
		super.render(graphics);
		// Both targets must have been found by loadMap; each label sits half a cell right of its
		// sprite, raised by the small font size plus 10 px.
		TextDraw.drawText(graphics, "not move", this.notMoveTarget.posX + this.offsetX + halfCellWidth, this.notMoveTarget.posY + this.offsetY - halfCellHeight - TextDraw.smallFontSize - 10, 1, 0);
		TextDraw.drawText(graphics, "move", this.moveTarget.posX + this.offsetX + halfCellWidth, this.moveTarget.posY + this.offsetY - halfCellHeight - TextDraw.smallFontSize - 10, 1, 0);
	}
}
