package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import Core.GameEngine;
import Core.HitRegions;
import Core.Page;

/**
 * Level select: the 45 levels on three pages of 15 (5 columns by 3 rows), each cell with its
 * number, its best hearts (GameSave.levelScores, -1 locked) and its best score (GameSave.levelBest).
 * It shows the heart total and opens the shop, which returns here with openNext.
 */
public final class LofiScreen extends Page {

	/** The heart total shown at the top right; BuyBarAction writes it after a paid heart pack. */
	public int heartTotal;

	private static final int COLUMNS = 5;
	private static final int PER_PAGE = 15;
	private static final int CELL_WIDTH = 64;
	private static final int CELL_HEIGHT = 58;
	private static final int GRID_TOP = 24;

	private Image background;
	private Image heartOn;
	private Image heartOff;
	private Image frameImage;
	private Image againImage;
	private Image cellFrame;
	private Image arrowImage;

	private int selectedIndex;
	private String message;

	public void onShow() {
		if (background == null) {
			try {
				background = Image.createImage("/bg_menu_chinh.png");
				heartOn = Image.createImage("/tim_on.png");
				heartOff = Image.createImage("/tim_off.png");
				frameImage = Image.createImage("/bt_frame.png");
				againImage = Image.createImage("/bt_again.png");
				cellFrame = Image.createImage("/khung_nhan.png");
				arrowImage = Image.createImage("/arr_right1.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		heartTotal = GameSave.totalWithBonus(GameSave.coins);
		message = null;
		// The choice starts on the last level that is open.
		selectedIndex = 0;
		for (int i = 0; i < 45; i++) {
			if (GameSave.levelScores[i] >= 0) {
				selectedIndex = i;
			}
		}
	}

	public void onCreate() {
		int bottomY = GameEngine.canvasHeight - 20;
		// Regions 0 back, 1 shop, 2 previous page, 3 next page: 40x40 boxes on the bottom row.
		HitRegions.addRegion(0, 22 - 20, bottomY - 20, 40, 40);
		HitRegions.addRegion(1, GameEngine.canvasWidth - 22 - 20, bottomY - 20, 40, 40);
		HitRegions.addRegion(2, (GameEngine.canvasWidth >> 1) - 30 - 20, bottomY - 20, 40, 40);
		HitRegions.addRegion(3, (GameEngine.canvasWidth >> 1) + 30 - 20, bottomY - 20, 40, 40);
		// Regions 10..24 are the cells of the shown page.
		for (int i = 0; i < PER_PAGE; i++) {
			HitRegions.addRegion(10 + i, (i % COLUMNS) * CELL_WIDTH,
					GRID_TOP + (i / COLUMNS) * CELL_HEIGHT, CELL_WIDTH, CELL_HEIGHT);
		}
	}

	public void paintContent(Graphics g) {
		int w = GameEngine.canvasWidth;
		int h = GameEngine.canvasHeight;
		g.setClip(0, 0, w, h);
		for (int x = 0; x < w; x += background.getWidth()) {
			for (int y = 0; y < h; y += background.getHeight()) {
				g.drawImage(background, x, y, 0);
			}
		}
		// Heart total at the top right, the refusal message at the top centre.
		g.drawImage(heartOn, w - 12, 12, Graphics.HCENTER | Graphics.VCENTER);
		SoundManager.smallFont.drawNumber(g, heartTotal, w - 26, 12, Graphics.RIGHT | Graphics.VCENTER, false);
		if (message != null) {
			TextDraw.drawText(g, message, w >> 1, 4, 2, 0);
		}

		int first = selectedIndex / PER_PAGE * PER_PAGE;
		for (int i = 0; i < PER_PAGE; i++) {
			int level = first + i;
			int cx = (i % COLUMNS) * CELL_WIDTH + (CELL_WIDTH >> 1);
			int cy = GRID_TOP + (i / COLUMNS) * CELL_HEIGHT + (CELL_HEIGHT >> 1);
			if (level == selectedIndex) {
				g.drawImage(cellFrame, cx, cy - 16, Graphics.HCENTER | Graphics.VCENTER);
			}
			SoundManager.smallFont.drawNumber(g, level + 1, cx, cy - 16, Graphics.HCENTER | Graphics.VCENTER, false);
			// A locked level shows no hearts.
			int stars = GameSave.levelScores[level];
			if (stars >= 0) {
				for (int s = 0; s < 3; s++) {
					g.drawImage(s < stars ? heartOn : heartOff, cx + (s - 1) * 21, cy + 2,
							Graphics.HCENTER | Graphics.VCENTER);
				}
			}
			if (GameSave.levelBest[level] >= 0) {
				SoundManager.smallFont.drawNumber(g, GameSave.levelBest[level], cx, cy + 20,
						Graphics.HCENTER | Graphics.VCENTER, false);
			}
		}

		// Back, page arrows with the page number, shop.
		int bottomY = h - 20;
		g.drawImage(frameImage, 22, bottomY, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(againImage, 22, bottomY, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(frameImage, w - 22, bottomY, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(heartOn, w - 22, bottomY, Graphics.HCENTER | Graphics.VCENTER);
		g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(),
				Sprite.TRANS_MIRROR, (w >> 1) - 30, bottomY,
				Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(arrowImage, (w >> 1) + 30, bottomY, Graphics.HCENTER | Graphics.VCENTER);
		SoundManager.smallFont.drawNumber(g, first / PER_PAGE + 1, w >> 1, bottomY,
				Graphics.HCENTER | Graphics.VCENTER, false);
	}

	public void onHide() {
		background = null;
		heartOn = null;
		heartOff = null;
		frameImage = null;
		againImage = null;
		cellFrame = null;
		arrowImage = null;
	}

	public void onPointerPressed(int code, int x, int y) {
		if (code == 0) {
			onKeyPressed(19);
		} else if (code == 1) {
			onKeyPressed(20);
		} else if (code == 2) {
			moveTo(selectedIndex - PER_PAGE);
		} else if (code == 3) {
			moveTo(selectedIndex + PER_PAGE);
		} else if (code >= 10 && code < 10 + PER_PAGE) {
			// Tapping the chosen cell plays it; another cell becomes the choice.
			int level = selectedIndex / PER_PAGE * PER_PAGE + code - 10;
			if (level == selectedIndex) {
				onKeyPressed(18);
			} else {
				moveTo(level);
			}
		}
	}

	public void onKeyPressed(int key) {
		switch (key) {
		case 12:
			moveTo(selectedIndex - COLUMNS);
			break;
		case 13:
			moveTo(selectedIndex + COLUMNS);
			break;
		case 14:
			moveTo(selectedIndex - 1);
			break;
		case 15:
			moveTo(selectedIndex + 1);
			break;
		case 18:
			play(selectedIndex + 1);
			break;
		case 17:
		case 19:
			replaceScreen((short) 2);
			break;
		case 20:
			// The shop keeps this screen beneath it and returns with openNext.
			pushScreen((short) 14);
			break;
		}
	}

	/** Moves the choice, clamped to levels 1..45, and clears the message. */
	private void moveTo(int index) {
		if (index < 0) {
			index = 0;
		} else if (index > 44) {
			index = 44;
		}
		selectedIndex = index;
		message = null;
	}

	/** Starts the level unless it is locked or its heart gate (as in GameOverScreen2) is not met. */
	private void play(int level) {
		if (GameSave.levelScores[level - 1] < 0) {
			message = "Level locked";
			return;
		}
		int total = GameSave.totalWithBonus(GameSave.coins);
		if (level > 30 && total < 88) {
			message = "Need 88 hearts";
			return;
		}
		if (level > 15 && total < 44) {
			message = "Need 44 hearts";
			return;
		}
		GameScreen.level = level;
		replaceScreen((short) 5);
	}
}
