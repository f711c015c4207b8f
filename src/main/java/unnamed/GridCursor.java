/*
 * A board cursor that holds a pixel position at the centre of a grid cell and draws itself as a
 * cell-sized rectangle, shifted by the board's origin. Building one registers it with the board
 * through addSprite. Subclasses override advanceFrame and drawCursor, and the cell and screen
 * sizes come from ScreenConfig.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class GridCursor extends ScreenConfig {

    protected GameBoard board;
    protected int posX;
    protected int posY;
    protected int state;

    public GridCursor(final GameBoard board) {
        this.board = board;
        board.addSprite(this);
    }

    public final void setCell(int rowIndex, int colIndex) {
        int row = rowIndex;
        int col = colIndex;
        // the board has 8 rows and 10 columns
        if (row < 0) {
            row = 0;
        } else if (row >= 8) {
            row = 7;
        }
        if (col < 0) {
            col = 0;
        } else if (col >= 10) {
            col = 9;
        }
        // The position is the cell centre. For example, column 3 with cellWidth 24 and
        // halfCellWidth 12 gives 3*24 + 12 = 84.
        this.posX = col * cellWidth + halfCellWidth;
        this.posY = row * cellHeight + halfCellHeight;
    }

    public void advanceFrame() {
    }

    public void drawCursor(Graphics g) {
        // 255 is pure blue in 0xRRGGBB.
        g.setColor(255);
        g.drawRect(this.board.offsetX + this.posX - halfCellWidth,
                this.board.offsetY + this.posY - halfCellHeight,
                cellWidth, cellHeight);
    }

    public final int getPosX() {
        return this.posX;
    }

    public final int getPosY() {
        return this.posY;
    }

    public final void setPosX(int x) {
        // Clamping keeps the centre at least half a cell inside the screen, so a cell-sized
        // rectangle around it stays within 0 to screenWidth in board coordinates.
        if (x < halfCellWidth) {
            this.posX = halfCellWidth;
        } else if (x > screenWidth - halfCellWidth) {
            this.posX = screenWidth - halfCellWidth;
        } else {
            this.posX = x;
        }
    }

    public final void setPosY(int y) {
        if (y < halfCellHeight) {
            this.posY = halfCellHeight;
        } else if (y > screenHeight - halfCellHeight) {
            this.posY = screenHeight - halfCellHeight;
        } else {
            this.posY = y;
        }
    }
}
