/*
 * A board that finds its PowerupSprite and AnimatedSprite3 after loading a map and draws a label
 * one cell to the right of each. render needs both to be present.
 */
package unnamed;


import javax.microedition.lcdui.Graphics;

public final class TargetScene extends GameBoard {
    private PowerupSprite paintTarget;
    private AnimatedSprite3 goalSprite;

    public final void loadMap(int[][] mapData) {
        super.loadMap(mapData);
        paintTarget = null;
        goalSprite = null;

        // The scan stops once both kinds are found. A kind seen more than once before that keeps
        // its last instance, so P1, P2, A keeps P2.
        for (int i = 0; i < sprites.size(); i++) {
            GridCursor sprite = (GridCursor) sprites.elementAt(i);
            if (sprite instanceof PowerupSprite) {
                paintTarget = (PowerupSprite) sprite;
                if (goalSprite != null) {
                    break;
                }
            } else if (sprite instanceof AnimatedSprite3) {
                goalSprite = (AnimatedSprite3) sprite;
                if (paintTarget != null) {
                    break;
                }
            }
        }
    }

    public final void render(Graphics g) {
        super.render(g);
        TextDraw.drawText(g, "...Target painted ", paintTarget.posX + offsetX + cellWidth, paintTarget.posY + offsetY, 0, 0);
        TextDraw.drawText(g, "Go to your target ...", goalSprite.posX + offsetX + cellWidth, goalSprite.posY + offsetY, 0, 0);
    }
}
