package Core;

import javax.microedition.lcdui.Graphics;

/** SKELETON: to be written (issue 5). */
public final class NameField {
	public int x;
	public int y;
	public int height;
	public boolean focused;
	private String text;

	public NameField(String text, int maxLength, int mode) {
		this.text = text;
	}

	public final void setBounds(int x, int y, int width, int height, int colour) {
		this.x = x;
		this.y = y;
		this.height = height;
	}

	public final void refresh() {
	}

	public final void keyPressed(int key) {
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final void pointerPressed(int x, int y) {
	}

	public final void update() {
	}

	public final void paint(Graphics g) {
	}
}
