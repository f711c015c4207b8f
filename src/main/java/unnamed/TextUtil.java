package unnamed;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class TextUtil {
	private static Image numbersImage = null;

	/**
	 * Loads the digit image, sets GameOverScreen.gameTag and loads sounds. A missing image is only
	 * logged, and the later steps still run.
	 */
	public static void init() {
		try {
			numbersImage = Image.createImage("/numbers.png");
			numbersImage.getHeight();
			numbersImage.getWidth();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			String decoded = new String(
					new Core.TeaCipher().decrypt("AAAABv42xPs/cagC".getBytes("UTF-8")), "UTF-8");
			GameOverScreen.gameTag = decoded;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		SoundManager.loadAll();
	}

	public static void release() {
		numbersImage = null;
		SoundManager.releaseSplash();
	}

	/**
	 * Example: "a,,b" split on "," gives "a", "" and "b"; with no delimiter the whole string is
	 * the only element.
	 */
	public static String[] split(String sourceStr, String delim) {
		Vector v = new Vector();
		int index = sourceStr.indexOf(delim);
		while(index >= 0) {
			v.addElement(sourceStr.substring(0, index));
			sourceStr = sourceStr.substring(index + delim.length());
			index = sourceStr.indexOf(delim);
		}
		v.addElement(sourceStr);
		String[] ret = new String[v.size()];
		// v always holds at least one element here.
		if (v.size() > 0) {
			for (int i=0; i<v.size(); i++) {
				ret[i] = (String) v.elementAt(i);
			}
		}
		return ret;
	}

	/**
     * Builds an encrypted token from the current time, the given score and the level.
     *
     * @param name    text placed in the middle of the token
     * @param score   value placed in the header and at the end of the token
     * @return token string
     */
    public static String buildToken(String name, int score) {
        // get current timestamp
        long ts = System.currentTimeMillis();
        // Plain layout: "ts,0,score,level|name|score", e.g. "5000,0,40,3|hd|40", encrypted with
        // the key text from EncodedStrings.
        String header = ts + ",0," + score + "," + GameScreen.level;
        String plain = header + "|" + name + "|" + score;
        byte[] in = plain.getBytes();
        String src = EncodedStrings.decodeText();
		Core.TeaCipher teaEnc = new Core.TeaCipher(src.getBytes());
        byte[] out = teaEnc.encrypt(in);

        return new String(out);
    }
}
