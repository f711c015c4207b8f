package Core;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.SoundManager;
import unnamed.TextUtil;

/**
 * Draws and wraps text with the lcdui font that a .pak resource names: one line of three numbers,
 * the Font face, style and size. Anchor 0 puts the text's left at x, 1 its right and 2 its centre;
 * y is the top.
 */
public final class TextRenderer {

	/**
	 * While set, wrapText returns the previous lines when it is asked the same text and width
	 * again.
	 */
	public boolean cached = false;
	public int lineHeight;
	private Font font;
	private String lastText;
	private int lastWidth;
	private String[] lastLines;

	public TextRenderer(String resourceName) {
		String[] values = TextUtil.split(new String(SoundManager.readResource(resourceName)).trim(), " ");
		font = Font.getFont(Integer.parseInt(values[0]), Integer.parseInt(values[1]),
				Integer.parseInt(values[2]));
		lineHeight = font.getHeight();
	}

	public final void drawString(Graphics g, String text, int x, int y, int anchor, int colour) {
		g.setFont(font);
		g.setColor(colour);
		g.drawString(text, x, y, Graphics.TOP
				| (anchor == 1 ? Graphics.RIGHT : anchor == 2 ? Graphics.HCENTER : Graphics.LEFT));
	}

	/**
	 * Breaks at '\n' and between words, so that each line fits the width; a word wider than the
	 * width keeps a line of its own.
	 */
	public final String[] wrapText(String text, int width) {
		if (cached && text.equals(lastText) && width == lastWidth) {
			return lastLines;
		}
		Vector lines = new Vector();
		String[] paragraphs = TextUtil.split(text, "\n");
		for (int p = 0; p < paragraphs.length; p++) {
			String[] words = TextUtil.split(paragraphs[p], " ");
			String line = words[0];
			for (int w = 1; w < words.length; w++) {
				if (font.stringWidth(line + " " + words[w]) <= width) {
					line = line + " " + words[w];
				} else {
					lines.addElement(line);
					line = words[w];
				}
			}
			lines.addElement(line);
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		lastText = text;
		lastWidth = width;
		lastLines = result;
		return result;
	}
}
