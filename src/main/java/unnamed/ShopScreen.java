/*
 * Shop page listing five heart packs. Each pack gets a row with an animated heart for the selected
 * row, a count, and a price frame. onShow loads images only when they are absent, resets the
 * selection and creates fresh dialogs. The state field drives everything: 0 is browsing, 1 shows
 * the confirm dialog, 2 sends an SMS on each update, 3 and 4 show and route input only to the
 * purchase dialog, and 5 leaves the page. Picking a row records its code, price and heart count
 * and opens the confirm dialog. The static accessors expose the state, the purchase dialog and the
 * count outside the instance.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Core.GameEngine;
import Core.HitRegions;
import Core.Page;
import Core.SmsSender;

public final class ShopScreen extends Page {

	private Image menuBackground;
	private Image[] heartFrames;
	private Image frameImage;
	private Image cancelImage;
	private Image checkImage;
	/**
	 * frameIndex is the heart animation frame for the selected row; frameTick counts paints
	 * between frame changes.
	 */
	private int frameIndex;
	private int frameTick;
	private Image priceFrame;

	private BitmapFont shopFont;
	private BitmapFont smallFont;
	private Image xImage;
	private Image titleImage;
	private int selectedIndex;
	/**
	 * listTop is the y of the first row's centre; rows are 28 pixels apart.
	 */
	private int listTop;
	private int itemCount = 5;

	private int state;
	private int smsCode;
	private int heartCount;
	private int heartsPrice;
	private PopupDialog dialogBox;
	private PopupDialog purchaseDialog;

	public ShopScreen() {

	}

	public final void onShow() {

		// Images load only on the first show or after onHide has nulled menuBackground.
		if (menuBackground == null) {

			try {
				// Menu
				menuBackground = Image.createImage("/menu_pause.png");

				// Trái tim
				heartFrames = new Image[4];
				// Frame 0 is the resting heart; frames 1 to 3 come from numbered files, for
				// example i = 1 loads "/tim_2.png".
				heartFrames[0] = Image.createImage("/tim_on.png");
				// cho animation tim
				for (int i = 1; i < heartFrames.length; i++) {
					heartFrames[i] = Image.createImage("/tim_" + (i + 1) + ".png");
				}

				// Khung
				frameImage = Image.createImage("/bt_frame.png");

				// dấu x
				cancelImage = Image.createImage("/bt_cancel.png");

				// dấu check
				checkImage = Image.createImage("/bt_check.png");

				// Ảnh tiêu đề cửa hàng
				titleImage = Image.createImage("/txt_title_cua_hang.png");

				// font shop

				Image image = Image.createImage("/bo_so_shop.png");
				shopFont = new BitmapFont(image);

				// font nhỏ
				image = Image.createImage("/bo_so_nho.png");
				smallFont = new BitmapFont(image);

				// khung giá tiền
				priceFrame = Image.createImage("/khung_gia_tien.png");

				xImage = Image.createImage("/x.png");

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		selectedIndex = 0;

		// The list starts 50 pixels above centre, so the five rows span listTop to listTop + 112.
		listTop = (GameEngine.canvasHeight / 2) - 50;

		// tạo dialog
		dialogBox = new PopupDialog();

		purchaseDialog = new PopupDialog();

		state = 0;
	}

	public final void onCreate() {
		// Khu vực back và shop
		HitRegions.addRegion(0, GameEngine.canvasWidth / 2 - 80 - 20,
				GameEngine.canvasHeight / 2 + 90 - 20, 40, 40);

		HitRegions.addRegion(1, GameEngine.canvasWidth / 2 + 80 - 20,
				GameEngine.canvasHeight / 2 + 90 - 20, 40, 40);
	}

	public final void onUpdate() {
		// gửi sms
		if (state == 2) {

			// This repeats on every update while state stays 2, passing the title-plus-tag text,
			// the chosen code as a string, and two handlers built on this screen.
			SmsSender.send(GameOverScreen.playerTitle + " KH "
					+ GameOverScreen.gameTag, "" + smsCode,
					new BuyBarAction(this), new BuyFailureHandler(this));
		}

		// không làm gì
		else if (state == 3 || state == 4) {

		}

		// sang trang tiếp
		else if (state == 5) {
			openNext();
		}
	}

	public final void paintContent(Graphics g) {

		// In states 3 and 4 only the purchase dialog is painted, without the list behind it.
		if (state != 3 && state != 4) {

			int dx = GameEngine.canvasWidth / 2;
			// vẽ menu background
			g.drawImage(menuBackground, dx, GameEngine.canvasHeight / 2,
					Graphics.HCENTER | Graphics.VCENTER);

			// vẽ tiêu đề
			g.drawImage(titleImage, dx, listTop - 10, Graphics.HCENTER
					| Graphics.BOTTOM);

			for (int i = 0; i < itemCount; i++) {
				int y = listTop + i * 28;
				int x = dx - 50;
				// item đang chọn
				if (i == selectedIndex) {

					g.drawImage(heartFrames[frameIndex], x, y, Graphics.HCENTER
							| Graphics.VCENTER);

					// cứ qua 4 lần vẽ thì chuyển frame animation tim
					frameTick++;
					// Frames cycle 0, 1, 2, 3, 0…, and only while this row is being painted.
					if (frameTick > 3) {
						frameTick = 0;
						frameIndex++;
						if (frameIndex >= heartFrames.length)
							frameIndex = 0;
					}

				} else {
					g.drawImage(heartFrames[0], x, y, Graphics.HCENTER
							| Graphics.VCENTER);
				}

				// vẽ số tim mua được

				shopFont.drawText(g, (2 + (i << 1)) + "", x + 30, y - 10, 0, false);

				// vẽ số x
				g.drawImage(xImage, x + 23, y, Graphics.HCENTER
						| Graphics.VCENTER);

				// vẽ khung giá tiền  
				g.drawImage(priceFrame, x + 65, y, Graphics.LEFT
						| Graphics.VCENTER);

				// lần lượt vẽ giá
				smallFont.drawNumber(g, (i + 1) * 1000, x + 70,
						y - 3, 0, false);
			}
			
			
			// ok , back

			g.drawImage(frameImage, GameEngine.canvasWidth / 2 - 80,
					GameEngine.canvasHeight / 2 + 90, Graphics.HCENTER
							| Graphics.VCENTER);

			g.drawImage(cancelImage, GameEngine.canvasWidth / 2 - 80,
					GameEngine.canvasHeight / 2 + 90, Graphics.HCENTER
							| Graphics.VCENTER);

			g.drawImage(frameImage, GameEngine.canvasWidth / 2 + 80,
					GameEngine.canvasHeight / 2 + 90, Graphics.HCENTER
							| Graphics.VCENTER);

			g.drawImage(checkImage, GameEngine.canvasWidth / 2 + 80,
					GameEngine.canvasHeight / 2 + 90, Graphics.HCENTER
							| Graphics.VCENTER);

			// vẽ dialog lựa chọn
			if (state == 1)
				dialogBox.paint(g);

		} else {
			// vẽ dialog
			purchaseDialog.paint(g);
		}

	}

	public final void onHide() {
		menuBackground = null;
		heartFrames = null;
		frameImage = null;
		cancelImage = null;
		checkImage = null;
		priceFrame = null;

		shopFont = null;
		smallFont = null;

		xImage = null;
		titleImage = null;
		dialogBox = null;
		purchaseDialog = null;
	}

	/**
	 * Pointer type 0 maps to key 19 (leave) and type 1 to key 20 (buy). Other types hit-test the
	 * list area.
	 */
	public final void onPointerPressed(int type, int x, int y) {

		if (state == 0) {

			if (type == 0) {

				onKeyPressed(19);

			} else if (type == 1) {
				onKeyPressed(20);
			} else {
				// khu vực vẽ icon(tim)
				if (x < (GameEngine.canvasWidth - 150) >> 1
						|| x > (GameEngine.canvasWidth + 150) >> 1
						|| y < (listTop - 14) || y > listTop + itemCount * 28) {
					return;
				}
				// phía trên item y = listTop - 14
				// mỗi item cách nhau 28
				int row = (y - (listTop - 14)) / 28;
				if (row != selectedIndex) {
					if (row < itemCount)
						selectedIndex = row;
				} else {
					// click vào hàng đang chọn
					onKeyPressed(18);
				}
			}
		} else if (state == 1) {
			dialogBox.handlePointer(x, y);
		}

		else if (state == 3 || state == 4) {
			purchaseDialog.handlePointer(x, y);
		}

	}

	/**
	 * Keys 17/19 leave, 12 and 13 move the selection within 0..4, and 18/20 start a purchase of
	 * the selected row.
	 */
	public final void onKeyPressed(int key) {
		if (state == 0) {
			switch (key) {
			case 17:
			case 19:
				openNext();
				break;
			case 12:
				if (selectedIndex > 0)
					selectedIndex--;
				break;

			case 13:
				if (selectedIndex < itemCount - 1)
					selectedIndex++;
				break;

			case 18:
			case 20:
				if (selectedIndex < 0)
					break;
				// Row i sets heartCount 2(i+1) and heartsPrice 1000(i+1), plus that row's fixed
				// code.
				switch (selectedIndex) {
				case 0:
					state = 1;
					smsCode = 8177;
					heartsPrice = 1000;
					heartCount = 2;
					break;
				case 1:
					state = 1;
					smsCode = 8277;
					heartsPrice = 2000;
					heartCount = 4;
					break;
				case 2:
					state = 1;
					smsCode = 8377;
					heartsPrice = 3000;
					heartCount = 6;
					break;
				case 3:
					state = 1;
					smsCode = 8477;
					heartsPrice = 4000;
					heartCount = 8;
					break;
				case 4:
					state = 1;
					smsCode = 8577;
					heartsPrice = 5000;
					heartCount = 10;
					break;
				}
				// The count and price are spliced into the question. Each of the two handlers gets
				// this screen.
				dialogBox
						.showChoice(
								"You want to buy them"+heartCount+"With heart rates"
										+ heartsPrice + "or not?", new ShowMenuCallback(
										this), new GameResetHandler(this));
				break;
			}

		} else if (state == 1) {
			dialogBox.handleKey(key);
		} else if (state == 3 || state == 4) {
			purchaseDialog.handleKey(key);
		}
	}

	/**
	 * Returns the new state so the call can be used as an expression.
	 */
	static int setState(ShopScreen screen, int state) {
		screen.state = state;
		return state;
	}

	static PopupDialog getPurchaseDialog(ShopScreen screen) {
		return screen.purchaseDialog;
	}

	static int getHeartCount(ShopScreen screen) {
		return screen.heartCount;
	}

}
