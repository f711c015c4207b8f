package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

import Core.GameEngine;

public final class SoundManager {

	private static Image splashImage;

	// font
	public static BitmapFont smallFont; 
	public static BitmapFont bigFont; 

	// biến mở/tắt __sound
	public static boolean soundEnabled = false; // chưa mở

	// danh sách sound
	public static SoundPlayer bgMusic; // sound nền
	public static SoundPlayer confirmSound;
	public static SoundPlayer eatSound;
	public static SoundPlayer loveSound;
	public static SoundPlayer keySound;
	public static SoundPlayer enterSound;

	// sound nền hiện tại
	private static SoundPlayer currentBackground;
	// sound hiệu ứng hiện tại
	private static SoundPlayer currentEffect;

	// đọc dữ liệu resource
	public static byte[] readResource(String path) {
        InputStream in = null;
		byte[] buffer = null;
		try {
			in = "".getClass().getResourceAsStream(path);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			int ch;
			while ((ch = in.read()) != -1)
				baos.write(ch);

			buffer = baos.toByteArray();
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return buffer;
	}

	public static void loadAll() {
		try {

			if (splashImage == null)
				splashImage = Image.createImage("/op.png");
			// sound nền
			if (bgMusic == null)
				bgMusic = new SoundPlayer("/sound/bg.wav",
						-1, 100);
			if (confirmSound == null)
				confirmSound = new SoundPlayer("/sound/confirm.wav",
						1, 100);

			// chỉ nạp các sound hiệu ứng khi deviceModel là -1
			if (GameEngine.deviceModel == -1) {
				if (eatSound == null)
					eatSound = new SoundPlayer("/sound/eat.wav",
							1, 100);

				if (loveSound == null)
					loveSound = new SoundPlayer("/sound/love.wav",
							1, 100);
				if (keySound == null)
					keySound = new SoundPlayer("/sound/key.wav",
							1, 100);

				if (enterSound == null)
					enterSound = new SoundPlayer("/sound/enter.wav",
							1, 100);
			}

			// NumberFont
			if (smallFont == null) {
                Image image = Image.createImage("/bo_so_nho.png");
				smallFont = new BitmapFont(image);
			}

            if (bigFont == null) {
                Image image = Image.createImage("/bo_so_to.png");
				bigFont = new BitmapFont(image);

            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// giai phong image
	public static void releaseSplash() {
		splashImage = null;
	}

	// set background và chả play
	public static void setBackground(SoundPlayer background) {

		// tắt sound cũ
		stopBackground();
		currentBackground = background;

	}

	// set background và play
	public static void setBackgroundAndPlay(SoundPlayer background) {

		// tắt sound cũ
		stopBackground();
		currentBackground = background;
		resumeBackground();

	}

	public static void stopBackground() {
		if (currentBackground != null) {
			currentBackground.stop();
		}
	}

	// play bg lại(khi đã stop)
	public static void resumeBackground() {
		if (currentBackground != null && !currentBackground.isPlaying()) {
			currentBackground.play();
		}
	}

	public static void playEffect(SoundPlayer effect) {
		// tắt effect hiện tại
		if (currentEffect != null)
			currentEffect.stop();

		currentEffect = effect;
		// tránh null
		if (currentEffect != null) {
			currentEffect.play();
		}

	}
}
