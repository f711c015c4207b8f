/*
 * Shows a purchase confirmation dialog over the game and sends the purchase request once the
 * player confirms. onShow loads the dialog images, centres the popup, wraps the prompt to fit and
 * registers two 40x40 tap regions at its bottom corners. Key and tap input either set confirmed or
 * leave through openNext, and onUpdate then sends the request with callbacks bound to this screen.
 * While resultTimer is above 0, the dialog shows a failure notice and leaves when the timer counts
 * down to 0.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BuyConfirmScreen extends Core.Page {
	GameScreen game;
	private String[] messageLines;
	private int dialogX;
	private int dialogY;
	private int dialogWidth;
	private int dialogHeight;
	private Image cancelImage; 
	private Image checkImage; 
	private Image frameImage; 
	private Image popupImage; 
	private Image itemImage; 
	private Image priceFrameImage; 

	private BitmapFont numberFont; 
	public static String inputText = "";
	public static String message = "";
	boolean confirmed;
	int resultTimer; 

	@Override
	public void onShow() {
		// nextPage must be a GameScreen, or this cast throws.
		game = (GameScreen) nextPage;  
		try {
			checkImage = Image.createImage("/bt_check.png");  
			cancelImage = Image.createImage("/bt_cancel.png"); 
			frameImage = Image.createImage("/bt_frame.png");  
			popupImage = Image.createImage("/pop_up.png");  
			itemImage = Image.createImage("/khung_item.png");  
			priceFrameImage = Image.createImage("/khung_gia_tien.png"); 
			Image img = Image.createImage("/bo_so_nho.png");  
			numberFont = new BitmapFont(img); 
		} catch (IOException e) {
			e.printStackTrace();
		}
		String text = "This item is help you.\nAre you sure you buy it?";
		dialogX = (Core.GameEngine.canvasWidth - popupImage.getWidth()) / 2; 
		// The width is what remains after two equal margins, so it matches the popup width to
		// within one pixel. For example, a 240-wide canvas and a 201-wide popup give dialogX 19
		// and width 202. Text starts 60 pixels in, hence the wrap limit of dialogWidth - 70.
		dialogWidth = Core.GameEngine.canvasWidth - dialogX - dialogX;
		messageLines = TextDraw.wrapText(text, dialogWidth - 70, true);
		dialogHeight = popupImage.getHeight(); 
		dialogY = (Core.GameEngine.canvasHeight - dialogHeight) / 2;
		Core.HitRegions.addRegion(0, dialogX, dialogY + dialogHeight - 40, 40, 40);
		Core.HitRegions.addRegion(1, (dialogX + dialogWidth) - 40, (dialogY + dialogHeight) - 40, 40, 40);
		// Both values are reset on each show, so an earlier confirmation does not carry over.
		confirmed = false;
		resultTimer = 0; 
	}


	@Override
	public void onUpdate() {
		if (resultTimer > 0) {
			resultTimer--;
			if (resultTimer != 0) {
            } else {
                openNext();
            }
			return;
		}
		// The purchase id joins playerTitle, " KH " and gameTag, and it is sent together with the
		// static message text.
		if (confirmed && resultTimer == 0) {
			String purchaseId = GameOverScreen.playerTitle + " KH " + GameOverScreen.gameTag;
			RestartAction onSuccess = new RestartAction(this);
			ResumeAction onFail = new ResumeAction(this);
			Core.SmsSender.send(purchaseId, message, onSuccess, onFail);
		}
	}

	@Override
	public void paintContent(Graphics g) {
		g.setClip(0, 0, Core.GameEngine.canvasWidth, Core.GameEngine.canvasHeight);
		g.drawImage(popupImage, dialogX, dialogY, Graphics.TOP | Graphics.LEFT);  

		int x = dialogX + 30;
		int y = dialogY + 30;
		g.drawImage(itemImage, x, y, Graphics.HCENTER | Graphics.VCENTER); 
		g.drawImage(SpriteAssets.obstacleFrames[0], x, y, Graphics.HCENTER | Graphics.VCENTER); 

		x = dialogX + 60;
		y = dialogY + 12;
		g.drawImage(priceFrameImage, x, y, Graphics.LEFT | Graphics.TOP); 
		numberFont.drawText(g, inputText, x + 5, y + 3,
				Graphics.LEFT | Graphics.TOP, false);  

		// Timer 0 means no result is pending, so the prompt and the cancel and check buttons are
		// drawn; otherwise only the centred failure notice is drawn.
		if (resultTimer == 0) {
			x = dialogX + 60;
			y = dialogY + 32;
			for (int i = 0; i < messageLines.length; i++) {
				TextDraw.drawText(g, messageLines[i], x, y,
						0, 0xff);  
				y += TextDraw.smallFontSize + 5;
			}

			y = dialogY + dialogHeight - 20;
			x = dialogX + 20;
			g.drawImage(frameImage, x, y, Graphics.HCENTER | Graphics.VCENTER); 
			g.drawImage(cancelImage, x, y, Graphics.HCENTER | Graphics.VCENTER); 

			x = dialogX + dialogWidth - 20;
			g.drawImage(frameImage, x, y, Graphics.HCENTER | Graphics.VCENTER); 
			g.drawImage(checkImage, x, y, Graphics.HCENTER | Graphics.VCENTER); 
		} else {
			TextDraw.drawText(g, "Buying failure!", dialogX
					+ (dialogWidth >> 1), dialogY
					+ (dialogHeight >> 1) - (TextDraw.smallFontSize >> 1),
					2, 0xff0000);  
		}
	}

	@Override
	public void onHide() {
		game = null;
		checkImage = null; 
		cancelImage = null; 
		frameImage = null; 
		messageLines = null;
		popupImage = null; 
		itemImage = null; 
		priceFrameImage = null; 
		numberFont = null;
	}

	@Override
	public void onKeyPressed(int key) {
		switch (key) {
		// Keys 18 and 20 only mark the purchase as confirmed; the sending itself happens in the
		// next onUpdate.
		case 18: 
		case 20: 
			confirmed = true;
			return;
		case 19: 
			BuyConfirmScreen.dismiss(this);
			return;
		}
	}

	@Override
	public void onPointerPressed(int type, int pointerX, int pointerY) {
		
		// Tap region 0 is the bottom-left cancel button and region 1 the bottom-right check
		// button, so they map to keys 19 and 20.
		switch (type) {
		case 0:
			onKeyPressed(19);
			break;
		case 1:
			onKeyPressed(20);
			break;
		}
	}

	static void dismiss(BuyConfirmScreen instance) {
		instance.openNext();
	}



}
