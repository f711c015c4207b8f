/*
 * Plays the effect sheet once at a centred point: reset loads the frames and sets state 0, start
 * sets state 1, update steps a frame every second call, and reaching the last index sets state 2,
 * after which paint stops drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class OneShotAnimation {

	public int state;
	private int frameIndex;
	private int frameTick;
	private Image[] frames;
	private int x;
	private int y;
	
	public final void reset() {
		this.state = 0;
		this.frames = SpriteAssets.effectSheetFrames;
	}
	
	public final void start(int x, int y) {
		this.state = 1;
		this.frameIndex = 0;
		this.frameTick = 0;
		this.x = x;
		this.y = y;
	}
	
	public final void update() {
		if (this.state != 1) {
			return;
		}
		if (++this.frameTick > 1) {
			this.frameTick = 0;
			if (++this.frameIndex >= this.frames.length - 1) {
				this.frameIndex = this.frames.length - 1;
				this.state = 2;
			}
		}
	}
	
	public final void paint(Graphics g) {
		if (this.state != 1) {
			return;
		}
		g.drawImage(this.frames[this.frameIndex], this.x, this.y, 3);
	}
}
