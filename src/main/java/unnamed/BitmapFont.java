/*
 * Draws digit strings from a one-row glyph sheet and stores string arrays encrypted in a record
 * store. Glyph size comes from the sheet: the height is the image height and the width is a tenth
 * of its width. Each character picks the cell at its offset from '0'. drawNumber and drawText
 * share the same anchor arithmetic, turning a MIDP anchor into a top-left origin before drawing
 * each cell from left to right. saveStrings writes one encrypted record per string, and
 * loadStrings reads back the first record with a cipher keyed the same way.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class BitmapFont {
	private Image sheet;

	private byte charHeight = 0;

	private byte charWidth = 0;

	public BitmapFont(Image img) {
		this.sheet = img;
		this.charHeight = (byte) sheet.getHeight();
		this.charWidth = (byte) (sheet.getWidth() / 10);
	}

	public BitmapFont() {

	}

	public final void drawNumber(Graphics g, int number, int x, int y,
			int anchor, boolean flag) {
		String score = number + "";
		int sx = x, sy = y;
		// Anchor 0 falls back to TOP|LEFT. The later tests use the MIDP bit values: LEFT 4, RIGHT
		// 8, TOP 16, BOTTOM 32, HCENTER 1 and VCENTER 2. With charWidth 8, the number 250 anchored
		// RIGHT at x 100 starts at 100 - 3*8 = 76.
		if (anchor == 0) {
			anchor = Graphics.TOP | Graphics.LEFT;
		}
		if ((anchor & 4) == 4) {
			sx = x;
		}
		if ((anchor & 8) == 8) {
			sx = x - score.length() * charWidth;
		}
		if ((anchor & 16) == 16) {
			sy = y;
		}
		if ((anchor & 32) == 32) {
			sy = y - charHeight;
		}
		if ((anchor & 1) == 1) {
			sx = x - (score.length() * charWidth >> 1);
		}
		if ((anchor & 2) == 2) {
			sy = y - (charHeight >> 1);
		}

		int startIndex = 0;
		// For a negative value, the sign glyph comes from cell 12 at the first position. The loop
		// then starts at 1 so the '-' character itself is not mapped, and the digits stay at sx +
		// i*charWidth, after the sign.
		if (number < 0) {
			g.drawRegion(sheet, 12 * charWidth, 0, charWidth, charHeight, 0,
					sx, sy, Graphics.LEFT | Graphics.TOP);
			startIndex = 1;
		}
		int length = score.length();
		for (int i = startIndex; i < length; i++) {
			g.drawRegion(sheet, (score.charAt(i) - '0') * charWidth, 0,
					charWidth, charHeight, 0, sx + i * charWidth, sy,
					Graphics.LEFT | Graphics.TOP);
		}
	}

	public final void drawText(Graphics g, String score, int x, int y,
			int anchor, boolean flag) {
		score += "";
		int sx = x, sy = y;
		if (anchor == 0) {
			anchor = Graphics.TOP | Graphics.LEFT;
		}
		if ((anchor & 4) == 4) {
			sx = x;
		}
		if ((anchor & 8) == 8) {
			sx = x - score.length() * charWidth;
		}
		if ((anchor & 16) == 16) {
			sy = y;
		}
		if ((anchor & 32) == 32) {
			sy = y - charHeight;
		}
		if ((anchor & 1) == 1) {
			sx = x - (score.length() * charWidth >> 1);
		}
		if ((anchor & 2) == 2) {
			sy = y - (charHeight >> 1);
		}

		int length = score.length();
		for (int i = 0; i < length; i++) {
			g.drawRegion(sheet, (score.charAt(i) - '0') * charWidth, 0,
					charWidth, charHeight, 0, sx + i * charWidth, sy,
					Graphics.LEFT | Graphics.TOP);
		}
	}

	public static String[] loadStrings(String name, int total) {
		String[] temp = new String[1];
		RecordStore rs = null;
		try {

			// The store is opened without creating it, so a missing store lands in the catch and
			// yields null. Only record 1 is read, which is the first string saveStrings added, and
			// the result is a one-element array.
			rs = RecordStore.openRecordStore(name, false);
			String src = EncodedStrings.decodeText();
			Core.TeaCipher teaCipher = new Core.TeaCipher(src.getBytes());
			for (int i = 1; i <= 1; i++) {
				int size = rs.getRecordSize(i);
				byte[] data = new byte[size];
				int length = rs.getRecord(i, data, 0);
				temp[0] = new String(data, 0, length);
				byte[] decrypt = teaCipher.decrypt(temp[0].getBytes());
				temp[0] = new String(decrypt);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
			closeAfterFailure(rs);
			return null;
		}
		return temp;
	}

	public static void saveStrings(String name, String[] s) {
		RecordStore rs = null;
		try {
			// When any record store exists, the named one is deleted first and a failure there is
			// ignored. The new store then holds only the strings given now, as one encrypted
			// record per entry in array order.
			if (RecordStore.listRecordStores() != null) {
				try {
					RecordStore.deleteRecordStore(name);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			rs = RecordStore.openRecordStore(name, true);
			String src = EncodedStrings.decodeText();
			Core.TeaCipher teaCipher = new Core.TeaCipher(src.getBytes());
			for (int i = 0; i < s.length; i++) {
				byte[] data = teaCipher.encrypt(s[i].getBytes());
				rs.addRecord(data, 0, data.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
			closeAfterFailure(rs);
		}
	}

	/** Closes a store left open by a failed read or write; the store may be null or closed. */
	private static void closeAfterFailure(RecordStore rs) {
		try {
			if (rs != null) {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
			// already closed
		}
	}
}
