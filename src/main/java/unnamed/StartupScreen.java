/*
 * Startup splash page that shows a centred logo on black while onUpdate moves a stage counter
 * forward one step per call. Stage 1 does all the loading. It reads and parses /code.dat, then
 * asks the server's gameinfo endpoint whether extra games exist and re-parses any usable reply in
 * the same format. It then loads the save data and the sprite images. Stage 3 waits until at least
 * one second has passed since onShow, and stage 4 switches to screen 1.
 */
package unnamed;

import Core.GMain;
import Core.GameEngine;
import Core.Page;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StartupScreen extends Page {
	public static String serverHost = "scores.example";
	// giai đoạn hiện tại
	private int stage;
	// ảnh logo
	private Image logoImage;
	// lưu lại thời điểm bắt đầu hiện logo
	private long startTime;
	/**
	 * extraInfo comes from the third ':'-separated field and is appended to the User-Agent.
	 */
	private String extraInfo;

	public StartupScreen() {

	}

	public final void onShow() {

		stage = 0;

		// doc logo

		try {
			logoImage = Image.createImage("/jamo.png");
		} catch (IOException e) {
			e.printStackTrace();
		}

		startTime = System.currentTimeMillis();

	}

	public final void onUpdate() {
		// dang hien logo
		if (stage == 0) {

			// Stage 0 only advances; the blocking work starts on the next update.
			stage = 1;

		} else if (stage == 1) {
			stage = 2;
			// doc thong tin tu /code.dat
			String str;

			try {

				String infoString = readCodeFile();

				parseServerInfo(infoString);
				// The flag stays false unless a 200 reply arrives whose body is non-empty and does
				// not start with "R:".
				MainMenuScreen.hasMoreGames = false;

				str = "http://" + serverHost + "/highscore/?ctrl=gameinfo";

				HttpConnection c;
                
                try {

					c = (HttpConnection) Connector.open(str, Connector.READ);
					c.setRequestProperty("User-Agent", "J2ME;"
							+ GameOverScreen.gameTag + "-"
							+ GameEngine.instance.version + ";" + extraInfo);

					int code = c.getResponseCode();
					if (code == 200) {
						InputStream in = c.openInputStream();
						ByteArrayOutputStream baos = new ByteArrayOutputStream();

						int ch;
						while ((ch = in.read()) != -1)
							baos.write(ch);

						byte[] buffer = baos.toByteArray();
						baos.close();

						String info = new String(buffer);
						// A usable reply goes through parseServerInfo, which may overwrite the
						// title, submit URL, extra info and confirm texts taken from /code.dat.
						if (info.startsWith("R:") || "".equals(info)) {
							MainMenuScreen.hasMoreGames = false;
						} else {
							MainMenuScreen.hasMoreGames = true;
							parseServerInfo(info);
						}
					} else {
						MainMenuScreen.hasMoreGames = false;
					}
				} catch (SecurityException ex) {
					MainMenuScreen.hasMoreGames = false;
				} catch (IOException ex) {
					MainMenuScreen.hasMoreGames = false;
				} catch (Exception ex) {
					MainMenuScreen.hasMoreGames = false;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Save data and images load whether or not the network step succeeded.
			GameSave.load(); // game save

			// đọc ảnh khi mới chạy xong code.dat
			try {
				SpriteAssets.loadImages();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else if (stage == 2) {
			stage = 3;
		} else if (stage == 3) {
			// tính time trôi qua bằng time hiện tại - time lúc mới
			// chạy(đã lưu)
			// sleep (> 1second)
			if (System.currentTimeMillis() - startTime > 1000) {
				// If loading took more than a second, this passes on the first check.
				stage = 4;
			}
		} else if (stage == 4) {
			// Stage 5 has no branch, so later updates do nothing.
			stage = 5;
			// chuyển màn hình
			replaceScreen((short) 1);
		}
	}

	// render logo
	public final void paintContent(Graphics g) {

		g.setColor(0x000000);
		g.setClip(0, 0, GameEngine.canvasWidth, GameEngine.canvasHeight);
		g.fillRect(0, 0, GameEngine.canvasWidth, GameEngine.canvasHeight);

		g.drawImage(logoImage, GameEngine.canvasWidth / 2,
				GameEngine.canvasHeight / 2, Graphics.VCENTER
						| Graphics.HCENTER);
	}

	// giai phong
	public final void onHide() {
        logoImage = null;
		extraInfo = null;

	}

	// doc noi dung /code.dat
	private static String readCodeFile() {

		// bo qua ky tu xuong dong va tab
		String info = "";
		try {

			InputStream in = GMain.gMidlet.getClass().getResourceAsStream(
					"/code.dat");

			int ch;

			// Each byte becomes one char, and line feeds (10), carriage returns (13) and tabs (9)
			// are skipped.
			while ((ch = in.read()) != -1)
				if (ch != 10 && ch != 13 && ch != 9)
					info += (char) ch;

			in.close();

			info = info.trim();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Field 0 holds "title#url", field 2 the extra info, and field 3 "input#message". A '#' at
	 * position 0 or at the last position clears both title and URL; for example "#abc" and "abc#"
	 * give empty strings.
	 */
	private void parseServerInfo(String info) {
		if (info == null || info.equals(""))
			return;
		try {

			String[] strs = TextUtil.split(info, ":");

			if (strs.length > 2) {
				extraInfo = strs[2];
			}
			if (strs.length > 0) {
				info = strs[0];
			}
			String str = info;
			// neu la player title
			int pos = str.indexOf('#');
			if (pos > 0 && pos < str.length() - 1) {
				GameOverScreen.playerTitle = str.substring(0, pos).trim();
				GameOverScreen.submitUrl = str.substring(pos + 1).trim();
			} else {
				GameOverScreen.submitUrl = "";
				GameOverScreen.playerTitle = "";
			}
			// If field 3 has no '#', indexOf returns −1 and substring throws. The catch then keeps
			// the fields already set.
			if (strs.length > 3) {
				str = strs[3];
				pos = str.indexOf('#');
				BuyConfirmScreen.inputText = str.substring(0, pos).trim();
				BuyConfirmScreen.message = str.substring(pos + 1).trim();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
