/*
 * Serves both as a scroll-edge callback that exits the app through its main menu screen and as the
 * home of decodeText, which turns a constant into text.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class EncodedStrings implements Core.ScrollListener {
	private MainMenuScreen screen;

	EncodedStrings(MainMenuScreen screen) {
		this.screen = screen;
	}

	public final void onEdge() {
		MainMenuScreen.exitApp(this.screen);
	}

	public EncodedStrings() {}

	public static String decodeText() {
		try {
			String top = "AAAAEKIOOsMIh+43HoLCuYMuCG4=";
			Core.TeaCipher cipher = new Core.TeaCipher();
			// Decrypts the constant's UTF-8 bytes with Core.TeaCipher and reads the result as
			// UTF-8; it returns null only if UTF-8 were unsupported.
			return new String(cipher.decrypt(top.getBytes("UTF-8")), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}
}
