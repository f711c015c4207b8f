/*
 * Game board that, after loading a map, keeps the first PowerupSprite among its sprites and draws
 * a "Your destination..." label above it on every render.
 */
package unnamed;


import javax.microedition.lcdui.Graphics;

public final class DestinationHint extends GameBoard {

    private PowerupSprite destination;

    public final void loadMap(int[][] mapData) {
        super.loadMap(mapData);
        for (int i = 0; i < sprites.size(); i++) {
            final GridCursor sprite;
            if ((sprite = (GridCursor) sprites.elementAt(i)) instanceof PowerupSprite) {
                this.destination = (PowerupSprite) sprite;
                return;
            }
        }
    }

    public final void render(Graphics g) {
        super.render(g);
        // The label's y is one cell height, one small font height and 20 more pixels above the
        // sprite's on-screen y.
        TextDraw.drawText(
                g,
                "Your destination...",
                this.destination.posX + this.offsetX,
                (this.destination.posY + this.offsetY) - this.cellHeight - TextDraw.smallFontSize - 10 - 10,
                2, 0);
    }
}
