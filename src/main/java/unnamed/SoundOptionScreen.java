/*
 * Asks whether to play music and sound, on a black screen with a cancel button in the bottom-left
 * and a check button in the bottom-right. Either answer sets SoundManager.soundEnabled and
 * replaces this screen with screen 2. Only the check answer also starts the background music.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SoundOptionScreen extends Core.Page {
	private Image cancelImage; 
	private Image checkImage; 
	private Image frameImage; 

	@Override
	public void onShow() {
		try {
			cancelImage = Image.createImage("/bt_cancel.png"); 
			checkImage = Image.createImage("/bt_check.png");
			frameImage = Image.createImage("/bt_frame.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHide() {
		cancelImage = null; 
		checkImage = null; 
		frameImage = null;
	}

	@Override
	public void onCreate() {
		// Region 0 is the 70x40 bottom-left cancel area and region 1 the bottom-right check area;
		// onTap turns them into keys 19 and 20.
		Core.HitRegions.addRegion(0, 0, Core.GameEngine.canvasHeight - 40, 70, 40);
		Core.HitRegions.addRegion(1, Core.GameEngine.canvasWidth - 70,
				Core.GameEngine.canvasHeight - 40, 70, 40);
	}

	@Override
	public void onTap(int key, int pointerX, int pointerY) {
		if (key == 0) {
			onKeyPressed(19); 
		} else if (key == 1) {
			onKeyPressed(20); 
		}
	}

	@Override
	public void onKeyPressed(int k) {
		// Key 18 counts as a refusal, the same as 19, so only key 20 or the check region turns
		// sound on.
		switch (k) {
		case 18:
		case 19:
			SoundManager.soundEnabled = false;
			replaceScreen((short) 2);
			break;
		case 20:
			SoundManager.soundEnabled = true;
			SoundManager.setBackgroundAndPlay(SoundManager.bgMusic);
			replaceScreen((short) 2);
			break; 
		} 
	}

	public void paintContent(Graphics g) {
		// The screen is redrawn from scratch each frame: a black fill, the centred prompt, and
		// then each button's frame with its icon on top at the same centre.
		g.setColor(0);
		g.setClip(0, 0, Core.GameEngine.canvasWidth, Core.GameEngine.canvasHeight);
		g.fillRect(0, 0, Core.GameEngine.canvasWidth, Core.GameEngine.canvasHeight);
		drawText(g, "Music and sound?", Core.GameEngine.canvasWidth / 2, Core.GameEngine.canvasHeight / 2,
				2, 0x150AF4);
		int y = Core.GameEngine.canvasHeight - 20;
		g.drawImage(frameImage, 20, y, Graphics.HCENTER | Graphics.VCENTER);  
		g.drawImage(cancelImage, 20, y, Graphics.HCENTER | Graphics.VCENTER);  
		int x = Core.GameEngine.canvasWidth - 20;
		g.drawImage(frameImage, x, y, Graphics.HCENTER | Graphics.VCENTER);  
		g.drawImage(checkImage, x, y, Graphics.HCENTER | Graphics.VCENTER);
	}
}
