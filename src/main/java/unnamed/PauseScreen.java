/*
 * Pause menu with five image entries stacked 32 pixels apart, a sound on/off icon beside the
 * fourth entry and a resume button at the lower right. onShow loads the images, resets the
 * selection and stops the background music; each path that leaves the screen resumes the music if
 * sound is on. Keys 12 and 13 move the selection, key 18 activates it, and keys 17 and 20 close
 * the menu. Taps are mapped onto those same keys.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PauseScreen extends Core.Page {
	private String[] menuLabels = { "txt_choi_lai", "txt_item_ho_tro",
			"txt_luu_diem", "txt_am_thanh", "txt_thoat" };

	private int itemCount = menuLabels.length;

	private Image[] itemImages = new Image[menuLabels.length];

	private int selectedIndex;

	private int menuTopY;

	private Image pauseImage; 
	private Image soundOnImage; 
	private Image soundOffImage; 
	private Image focusImage; 
	private Image titleImage; 
	private Image againImage; 
	private Image frameImage; 

	public PauseScreen() {

	}

	@Override
	public void onShow() {
		// onHide clears these images, so each show after a hide reloads them.
		if (pauseImage == null || focusImage == null) {
			try {
				pauseImage = Image.createImage("/menu_pause.png");  
				soundOnImage = Image.createImage("/on_sound.png"); 
				soundOffImage = Image.createImage("/off_sound.png"); 
				focusImage = Image.createImage("/focus.png");  
				for (int i = 0; i < menuLabels.length; i++) {
					itemImages[i] = Image.createImage("/" + menuLabels[i]	+ ".png");  
				}
				titleImage = Image.createImage("/txt_title_tam_dung.png");  
				againImage = Image.createImage("/bt_again.png"); 
				frameImage = Image.createImage("/bt_frame.png"); 
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		selectedIndex = 0;
		// menuTopY anchors both the drawing and the tap hit-testing, so the two must stay in step.
		menuTopY = (Core.GameEngine.canvasHeight >> 1) - 50;

		if (SoundManager.soundEnabled) {
			SoundManager.stopBackground();
		}
	}

	@Override
	public void onCreate() {
		Core.HitRegions.addRegion(1, (Core.GameEngine.canvasWidth >> 1) + 80 - 20, (Core.GameEngine.canvasHeight >> 1) + 90 - 20 , 40, 40);
	}

	@Override
	public void paintContent(Graphics g) {
		int cx = Core.GameEngine.canvasWidth >> 1;
		g.drawImage(pauseImage, cx,
				Core.GameEngine.canvasHeight >> 1,
				Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(titleImage, cx, menuTopY - 10,
				Graphics.HCENTER | Graphics.BOTTOM);

		for (int i = 0; i < itemCount; i++) {
			int itemY = menuTopY + (i << 5);
			if (selectedIndex == i) {
				g.drawImage(focusImage, cx,
						itemY - 5, Graphics.HCENTER | Graphics.VCENTER);
			}
			g.drawImage(itemImages[i], cx,
					itemY, Graphics.HCENTER | Graphics.VCENTER);
		}
	
		int soundX = (Core.GameEngine.canvasWidth >> 1) + 70;
		// 96 is three 32-pixel rows, which places the icon on the sound entry; it shifts 6 pixels
		// right when that entry is selected.
		int soundY = menuTopY + 96;
		if (selectedIndex == 3) { 
			soundX = (Core.GameEngine.canvasWidth >> 1) + 76;
		}
		g.drawImage(SoundManager.soundEnabled ? soundOnImage : soundOffImage,
				soundX,
				soundY,
				Graphics.LEFT | Graphics.VCENTER);  
		int x = (Core.GameEngine.canvasWidth >> 1) + 80;
		int y = (Core.GameEngine.canvasHeight >> 1) + 90;

		g.drawImage(frameImage, x, y, Graphics.HCENTER | Graphics.VCENTER); 
		g.drawImage(againImage, x, y, Graphics.HCENTER | Graphics.VCENTER); 
	}

	@Override
	public void onHide() {
		if (itemImages != null) {
			for (int i = 0; i < itemCount; i++) {
				if (itemImages[i] != null) {
					itemImages[i] = null;
				}
			}
		}
		pauseImage = null; 
		soundOnImage = null; 
		soundOffImage = null; 
		focusImage = null; 
		titleImage = null; 
		againImage = null;
		frameImage = null;
	}

	@Override
	public void onPointerPressed(int code, int x, int y) {
		if (code == 1) {
			onKeyPressed(17); 
			return;
		}

		// Taps count only inside a 100-wide centred column, from 16 above the first entry's centre
		// down to 160 below it. With menuTopY 110, a tap at y 150 gives (150 - 94) / 32 = 1, while
		// the bottom edge gives index 5 and is ignored. A tap on the current entry activates it; a
		// tap on any other entry only moves the focus.
		int left = (Core.GameEngine.canvasWidth - 100) >> 1;
		if (x >= left
				&& x <= (Core.GameEngine.canvasWidth + 100) >> 1
				&& y >= menuTopY - 16 && y <= menuTopY + (itemCount << 5)) {
			int clickedIndex = (y - (menuTopY - 16)) / 32;

			if (clickedIndex == selectedIndex) {
				onKeyPressed(18); 
			} else {
				if (clickedIndex < itemCount) {
					selectedIndex = clickedIndex;
				}
			}
		}
	}

	@Override
	public void onKeyPressed(int key) {
		switch (key) {
		case 12:
			if (selectedIndex > 0) {
				selectedIndex--;
			}
			break;

		case 13:
			if (selectedIndex < itemCount - 1) {
				selectedIndex++;
			}
			break;

		case 18:
			if (selectedIndex < 0) {
				break;
			}
			switch (selectedIndex) {
			default:
				break; 
			// Entry 0 restarts the game behind this menu and returns to it. Entry 2 ends the game,
			// switches to screen 11 and gives it a score of 0 with the saved star total. Entry 4
			// switches to screen 2 and saves. Entry 1 closes the menu and then pushes screen 12.
			case 0:
				((GameScreen) nextPage).restart();
				openNext();
				if (SoundManager.soundEnabled) {
					SoundManager.resumeBackground();
				}
				break;
			case 2:
				GameScreen g = (GameScreen) nextPage;
				g.onLose();
				replaceScreen((short) 11);
				// The cast expects replaceScreen(11) to have made a GameOverScreen current already.
				GameOverScreen child = (GameOverScreen) Core.GameEngine.instance.currentScreen;
				child.setScore(0, GameSave.totalStars());
				if (SoundManager.soundEnabled) {
					SoundManager.resumeBackground();
				}
				break;
			// Turning sound on plays the confirm effect and sets the background music. Turning it
			// off only clears the flag, and in both cases the menu stays open.
			case 3:
				if (SoundManager.soundEnabled) {
					SoundManager.soundEnabled = false;
					break;
				}
				SoundManager.soundEnabled = true;
				SoundManager.playEffect(SoundManager.confirmSound);
				SoundManager.setBackground(SoundManager.bgMusic);
				break;
			case 4:
				replaceScreen((short) 2);
				GameSave.save();
				if (SoundManager.soundEnabled) {
					SoundManager.resumeBackground();
				}
				break;
			case 1:
				openNext();
				pushScreen((short) 12);
				if (SoundManager.soundEnabled) {
					SoundManager.resumeBackground();
				}
				break;	
			} 
			break;
		case 17:
		case 20:
			openNext();
			if (SoundManager.soundEnabled) {
				SoundManager.resumeBackground();
			}
			break;
		}
	}
}
