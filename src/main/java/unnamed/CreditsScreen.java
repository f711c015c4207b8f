/*
 * Shows a scrolling list of credit entries over a background that is built once per show. onShow
 * paints a black fill, the tiled background and the back button into an off-screen image. It also
 * fills the table of heading/body pairs and wraps each body into lines. paintContent copies that
 * image, draws the page title, then walks the entries downward from scrollY, drawing only rows
 * inside a visible band. Unless paused, it moves scrollY up by one pixel per paint. onHide drops
 * the image and the table, so the next onShow rebuilds both.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Core.GameEngine;
import Core.HitRegions;
import Core.Page;

public final class CreditsScreen extends Page {
	// giới hạn trên khi vẽ chữ
	private static final int MARGIN_TOP = 65;

	// tốc độ cuộn
	private static final int SCROLL_SPEED = 1;

	// ảnh vẽ background
	private Image canvasImage;

	// y cuộn
	private short scrollY = 0;
	// bị paused hay không
	private boolean paused = false;

	// credit lưu vào đây
	private String[][] credits = null;

	// dòng đã wrap
	private String[][] wrappedLines = null;

	public CreditsScreen() {

	}

	public final void onShow() {

		// An IOException from any resource load skips the rest of the background drawing, but the
		// credits table and wrapping below still run.
		try {

			// canvas
			canvasImage = Image.createImage(GameEngine.canvasWidth,
					GameEngine.canvasHeight);
			Graphics g = canvasImage.getGraphics();

			// The black fill shows through wherever the tiles or buttons fail to cover the canvas.
			g.setColor(0x000000);
			g.fillRect(0, 0, GameEngine.canvasWidth, GameEngine.canvasHeight);

			// vẽ bg
			Image bgImage = Image.createImage("/bg_menu_chinh.png");

			// Tiles step by the image size; for a 240-wide canvas and a 100-wide tile they start
			// at x = 0, 100 and 200, and the last one is cut off at the canvas edge.
			for (int x = 0; x < GameEngine.canvasWidth; x += bgImage.getWidth()) {
				for (int y = 0; y < GameEngine.canvasHeight; y += bgImage
						.getHeight()) {
					g.drawImage(bgImage, x, y, 0);
				}
			}

			// vẽ nút back
			Image buttonImage = Image.createImage("/bt_again.png");
			Image frameImage = Image.createImage("/bt_frame.png");

			// The back button is centred 16 pixels in from the left and bottom edges.
			int bx = 16;
			int by = GameEngine.canvasHeight - 16;

			g.drawImage(frameImage, bx, by, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(buttonImage, bx, by, Graphics.HCENTER
					| Graphics.VCENTER);

		} catch (IOException e) {
			e.printStackTrace();
		}

		// onHide sets credits to null, so the table is rebuilt on every show after a hide.
		if (credits == null) {
			// tạo
			credits = new String[][] {
					{ "Valentine's F.A", "Version" + GameEngine.instance.version},

					{ "Tổng đài CSKH", "0000000000 " },

					{
							"Introduction",
							"Collect the hearts and go your girlfrend ! This is one great logic game !" }, 
							
							{ "Controls","Move buttons-2,4,6,8 or touch the screen . Push the items-direct move . Press pause button and choose HELP ITEMS (shop) ." },

					{
							"Acme Games",
							"Cracked:\nX.Y.Z.\n\nModed and translated :\nSample Crew\n\nGraphics moded:\nDemo Group\n\nMORE FREE NEW GAMES:\nmoregames.\nsite.\nexample\n\nFounded in 2010 from a division of the Corporation and Communication Technology Blue Harbor, Acme Games was born with the goal of providing gaming products and applications on mobile phones, Flash-based game, wap serve the entertainment needs of the Vietnamese people. With a constantly growing team of quality as well as quantity, Acme Games choose their own direction prior to the growing markets unit jump into the game, building game that is tied to cultural traditions, history society of Vietnam. So far, Acme Games has risen to become one of the game and provide top applications for the telecommunications company Example Telecom in Vietnam, Sample Mobile ...." },

					// role

					{ "Programming", "Alex Doe" },

					{ "Music", "Sam Roe" }, { "Graphics",
							"Pat Moe\nKim Poe\nDana Fox" },

					{ "QA manager", "Casey Hale" },

					{ "Created", "Acme Games" }

			};
		}

		// Scrolling restarts at mid-height each show, so the first heading appears halfway down
		// the screen.
		scrollY = (short) (GameEngine.canvasHeight >> 1);

		paused = false;

		// Each body is wrapped once here, at width 130, so paintContent only indexes the stored
		// lines.
		wrappedLines = new String[credits.length][];
		for (int i = 0; i < wrappedLines.length; i++)
			wrappedLines[i] = TextDraw.wrapText(credits[i][1], 130, false);

	}

	/**
	 * This reads credits, so it needs onShow to have filled the table first.
	 */
	public final void onSizeChanged() {

		wrappedLines = new String[credits.length][];
		for (int i = 0; i < wrappedLines.length; i++)
			wrappedLines[i] = TextDraw.wrapText(credits[i][1], 130, false);

	}

	public final void onCreate() {
		// back

		HitRegions.addRegion(0, 0, GameEngine.canvasHeight - 30, 50, 30);

	}

	public final void onUpdate() {

	}

	public final void onKeyPressed(int key) {
		switch (key) {

		case 17:
		case 19:
			openNext();
			break;

		case 18:
			paused = !paused;
			break;

		}
	}

	/**
	 * Pointer type 0 acts like key 17 and leaves the page; any other type toggles the pause.
	 */
	public final void onPointerPressed(int type, int x, int y) {

		if (type == 0) {
			onKeyPressed(17);
		} else {
			paused = !paused;
		}

	}

	public final void paintContent(Graphics g) {

		g.setClip(0, 0, GameEngine.canvasWidth, GameEngine.canvasHeight);
		g.drawImage(canvasImage, 0, 0, 0);

		int half = GameEngine.canvasWidth >> 1;// /2

		// title
		TextDraw.drawText(g, MenuLabels.labels[0], // title
				half, 25, 2, 0xe3237d);

		// nội dung
		int cy = scrollY;
		// Rows are drawn only strictly between MARGIN_TOP and 40 pixels above the bottom edge;
		// rows outside the band are not drawn but still advance cy.
		int maxY = GameEngine.canvasHeight - 40;

		for (int i = 0; i < credits.length; i++) {

			// role
			if (cy > MARGIN_TOP && cy < maxY)

				TextDraw.drawText(g, credits[i][0],
						half, cy, 2, 0xe3237d);

			// nội dung
			cy += TextDraw.smallFontSize + 10;
			// Each wrapped line takes largeFontSize pixels, and one more largeFontSize follows
			// each entry as a gap.
			for (int j = 0; j < wrappedLines[i].length; j++) {
				if (cy > MARGIN_TOP && cy < maxY)
					TextDraw.drawCenteredText(g, wrappedLines[i][j],
							half, cy, 2,
							0xe3237d);
				cy += TextDraw.largeFontSize;

			}

			cy += TextDraw.largeFontSize;
		}

		// auto cuộn

		if (!paused) {
			// After the loop, cy is just below the last entry, so cy < MARGIN_TOP means the whole
			// list has scrolled past the top. On a 320-high canvas, scrollY then jumps to 280 and
			// the list re-enters from the bottom of the band.
			if (cy < MARGIN_TOP) {
				scrollY = (short) maxY;
			} else
				scrollY -= SCROLL_SPEED;
		}

		clipToScreen(g);
	}

	/**
	 * The wrappedLines array itself is kept; only its rows are cleared, and onShow replaces it
	 * anyway.
	 */
	public final void onHide() {
		canvasImage = null;
		credits = null;
		if (wrappedLines != null)
			for (int i = 0; i < wrappedLines.length; i++) {
				wrappedLines[i] = null;
			}
	}

}
