/*
 * Plays the block frames once over a fixed 15-tick life at a board position, advancing only when
 * paint runs, and also holds a centre-based rectangle overlap test.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FrameEffect {

	private GameBoard owner;
	private int x;
	private int y;
	
	private int remainingTicks;

	private Image[] frames;
	private int frameIndex;
	private int frameTick;
	private int ticksPerFrame;
	
	public FrameEffect(GameBoard owner) {
		this.owner = owner;
	}
	
	public final void start(int x, int y, int p2) {
		this.remainingTicks = 15;
		this.x = x;
		this.y = y;
		this.frames = SpriteAssets.blockFrames;
		this.frameIndex = 0;
		this.frameTick = 0;
		// Integer division spreads the 15 ticks over the frames: 4 frames give 3 ticks each, so
		// the index reaches 4 after 12 paints and the bound check in paint draws nothing for the
		// last 3.
		this.ticksPerFrame = 15 / this.frames.length;
	}
	
	public final void paint(Graphics g) {
		if (this.remainingTicks > 0) {
			--this.remainingTicks;
			if (++this.frameTick >= this.ticksPerFrame) {
				this.frameTick = 0;
				++this.frameIndex;
			}
			if (this.frameIndex <= this.frames.length - 1) {
				g.drawImage(this.frames[this.frameIndex], this.x + this.owner.offsetX, this.y + this.owner.offsetY, 3);
			}
		}
	}
	
	public final boolean isFinished() {
		if (this.remainingTicks <= 0) {
			return true;
		}
		return false;
	}
	
	public FrameEffect() {}
	
	public static boolean rectsOverlap(int ax, int ay, int awidth, int aheight, int bx, int by, int bwidth, int bheight) {
		int dx = bx > ax ? (bx - ax) : (ax - bx);
		int dy = by > ay ? (by - ay) : (ay - by);
		// Both points are centres, and >> binds looser than +, so each test is distance at most
		// half the summed sizes; touching edges count as overlap.
		if (dx <= bwidth + awidth >> 1 && dy <= bheight + aheight >> 1) {
			return true;
		}
		return false;
	}
}
