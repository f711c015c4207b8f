/*
 * Shows the high-score table by painting it once, in onShow, into a canvas-sized offscreen image.
 * paintContent copies that image each frame, and onHide drops it. The table tiles a background and
 * draws a title, one bar per saved name with its score, and a back button in the bottom-left
 * corner. Tapping that corner or pressing key 17 or 19 leaves through openNext.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HighScoreScreen extends Core.Page {
	private Image scoreboardImage; 

	@Override
	public void onShow() {
		try {
			scoreboardImage  = Image.createImage(Core.GameEngine.canvasWidth, Core.GameEngine.canvasHeight); 
			Graphics g = scoreboardImage.getGraphics();
			g.setColor(0);
			g.fillRect(0, 0, Core.GameEngine.canvasWidth, Core.GameEngine.canvasHeight);
			Image image = Image.createImage("/menu_bar.png"); 
			for (int tileX = 0; tileX < Core.GameEngine.canvasWidth; tileX += image.getWidth()) {
				for (int tileY = 0; tileY < Core.GameEngine.canvasHeight; tileY += image.getHeight()) {
					g.drawImage(image, tileX, tileY, Graphics.TOP | Graphics.LEFT);  
				}
			}
			image = Image.createImage("/txt_title_diem_cao.png"); 
			int cx = Core.GameEngine.canvasWidth >> 1;
			g.drawImage(image, cx, 20, Graphics.HCENTER | Graphics.VCENTER);  
			image = Image.createImage("/thanh_diem_cao.png"); 
			int rowY = 60;
			int rowAvailH = Core.GameEngine.canvasHeight - 60 - 10;
			// Rows share the height below the 60-pixel header, less a 10-pixel bottom margin, with
			// at least 34 pixels each and at most five rows. A 320-high canvas gives rowH 50 and 5
			// rows; a 180-high one gives 22, raised to 34, and 120/34 = 3 rows.
			int rowH = rowAvailH / 5;
			if (rowH < 34) {
				rowH = 34;
			}
            int maxRows = (Core.GameEngine.canvasHeight - 60) / rowH;
            if (maxRows > 5) {
                maxRows = 5;
            }
            int nameOffsetX = (image.getWidth() / 2) - 10;
            // Listing stops at the first empty name, so unused slots leave no bars.
            for (int rowIndex = 0; rowIndex < maxRows && GameSave.highScoreNames[rowIndex].length() > 0; rowIndex++) {
				g.drawImage(image, cx, rowY, Graphics.HCENTER | Graphics.VCENTER);
				TextDraw.drawText(g, GameSave.highScoreNames[rowIndex] + "", cx - nameOffsetX, rowY - 7, 0, 0xff);
				TextDraw.drawText(g, GameSave.highScores[rowIndex] + "", cx + nameOffsetX, rowY - 7, 1, 0xff);
				rowY += rowH;
			}
			image = Image.createImage("/bt_again.png");  
			Image frameImage = Image.createImage("/bt_frame.png");
			g.drawImage(frameImage, 16, Core.GameEngine.canvasHeight - 16, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(image, 16, Core.GameEngine.canvasHeight - 16, Graphics.HCENTER | Graphics.VCENTER);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		// Region 0 is a 50x30 strip in the bottom-left corner, over the back button.
		Core.HitRegions.addRegion(0, 0, Core.GameEngine.canvasHeight - 30, 50, 30);
	}

	@Override
	public void onKeyPressed(int key) {
		switch (key) {
		case 17:// YES, it's supposed to be falling through
		case 19: 
			openNext();
			break;
		}
	}

	@Override
	public void onPointerPressed(int hitId, int x, int y) {
		if (hitId == 0) {
			onKeyPressed(17); 
		}
	}

	@Override
	public void paintContent(Graphics g) {

		g.setClip(0, 0, Core.GameEngine.canvasWidth, Core.GameEngine.canvasHeight);
		g.drawImage(scoreboardImage, 0, 0, Graphics.TOP | Graphics.LEFT);  

	}

	@Override
	public void onHide() {
		scoreboardImage = null; 
	}
}
