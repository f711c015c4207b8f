package Core;

import javax.microedition.lcdui.Graphics;

/**
 * One-line text field that takes its characters from the game keys. The digit keys 0-9 (which
 * arrive as such only after GameEngine.stop()) give letters the phone way: the first press adds
 * the key's first letter, further presses on the same key step through its letters, and another
 * key or a pause of about a second ends the letter. A key that types a character (KeyMapper.lastChar,
 * a PC keyboard) adds that character, and key 16 (back) deletes the last one.
 */
public final class NameField {

	/** Letters of the digit keys 0-9; each ends with the digit itself. */
	private static final String[] KEY_LETTERS = { " 0", ".-1", "ABC2", "DEF3", "GHI4", "JKL5",
			"MNO6", "PQRS7", "TUV8", "WXYZ9" };
	/** Cycles of about 45 ms after which a letter that a digit key is stepping through is ended. */
	private static final int LETTER_PAUSE = 20;

	public int x;
	public int y;
	public int height;
	public boolean focused = false;
	private int width;
	private int colour;
	private int textY;
	private final int maxLength;
	private String text;
	/** The digit key whose letter is still changing at the end of the text, or -1. */
	private int pendingKey = -1;
	private int pendingIndex;
	private int idleCycles;
	private int blink;

	/**
	 * @param mode 0, the only mode: free text
	 */
	public NameField(String text, int maxLength, int mode) {
		this.text = text;
		this.maxLength = maxLength;
	}

	/**
	 * @param colour the colour of the box around the field
	 */
	public final void setBounds(int x, int y, int width, int height, int colour) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.colour = colour;
	}

	/**
	 * Centres the text line vertically in the bounds last set.
	 */
	public final void refresh() {
		textY = y + (height - GameEngine.instance.mediumFont.lineHeight) / 2;
	}

	/**
	 * Keys 10-15 and 17-20 ('#', '*', the directions, cancel, fire and the soft keys) are commands
	 * for the screen: they type nothing, but end a letter in progress like any other key.
	 */
	public final void keyPressed(int key) {
		idleCycles = 0;
		blink = 0;
		if (key >= 0 && key <= 9) {
			String letters = KEY_LETTERS[key];
			if (key == pendingKey) {
				pendingIndex = (pendingIndex + 1) % letters.length();
				text = text.substring(0, text.length() - 1) + letters.charAt(pendingIndex);
			} else if (text.length() < maxLength) {
				pendingKey = key;
				pendingIndex = 0;
				text = text + letters.charAt(0);
			} else {
				pendingKey = -1;
			}
			return;
		}
		pendingKey = -1;
		if (key == 16) {
			if (text.length() > 0) {
				text = text.substring(0, text.length() - 1);
			}
		} else if ((key < 10 || key > 20) && KeyMapper.lastChar >= ' ' && KeyMapper.lastChar != '^'
				&& text.length() < maxLength) {
			// '^' separates the sections of GameSave's record, so a name must not hold it ('#',
			// its other separator, arrives as the command key 10).
			text = text + KeyMapper.lastChar;
		}
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
		pendingKey = -1;
	}

	public final void pointerPressed(int x, int y) {
		if (x >= this.x && x < this.x + width && y >= this.y && y < this.y + height) {
			focused = true;
		}
	}

	/**
	 * Runs once a cycle: ends a letter after the pause and blinks the caret.
	 */
	public final void update() {
		if (pendingKey >= 0 && ++idleCycles >= LETTER_PAUSE) {
			pendingKey = -1;
		}
		++blink;
	}

	/**
	 * Draws the box, the text and, while focused, a caret that is on for 8 cycles and off for 8.
	 * A text wider than the box is shifted left so that its end and the caret stay in view.
	 */
	public final void paint(Graphics g) {
		g.setColor(colour);
		g.drawRect(x, y, width - 1, height - 1);
		TextRenderer font = GameEngine.instance.mediumFont;
		// Drawing nothing sets the renderer's font on g, which then measures the text.
		font.drawString(g, "", x, textY, 0, 0);
		int textWidth = g.getFont().stringWidth(text);
		int textX = Math.min(x + 10, x + width - 4 - textWidth);
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		g.clipRect(x + 1, y + 1, width - 2, height - 2);
		font.drawString(g, text, textX, textY, 0, 0);
		if (focused && (blink & 8) == 0) {
			g.drawLine(textX + textWidth, textY, textX + textWidth, textY + font.lineHeight - 1);
		}
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
}
