/*
 * Moves a grid-based hero a fixed step per update in one of four directions, pushes rows of
 * blocks, and stops at screen edges and blockers. A startMove call sets state (1 left, 2 right, 4
 * up, 16 down) only while idle. update then moves and clamps the hero, recentres the camera,
 * resolves overlaps with the world's sprites, advances the frame counters for the mode (0 idle, 1
 * walk, 2 push) and spawns dust. pushBlocks and handleCollisions call each other to grow the
 * pushed row and snap it to the grid when it is blocked. paint draws dust, shadow, glow and the
 * current frame.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Player2 extends ScreenConfig {
	private GameBoard world;
	private Camera camera;
	protected int posX;
	protected int posY;
	/**
	 * Direction of the move in progress: 1 left, 2 right, 4 up, 16 down, or 0 when idle. update
	 * and pushBlocks switch on these values.
	 */
	protected int state;
	/**
	 * Facing, which stop keeps. It uses the same values as state and picks the frame set and the
	 * mirroring in paint.
	 */
	private int direction;
	/**
	 * Pixels moved per update: fastStep (half a cell) with nothing pushed, slowStep (an eighth of
	 * a cell) while pushing; see getStep.
	 */
	private int fastStep;
	private int slowStep;
	private int moveStep;
	/**
	 * Blocks being pushed, nearest to the hero first; pushBlocks lines them up one cell apart
	 * ahead of the hero.
	 */
	private Vector pushedItems;
	protected int mode;
	private Image[] idleUpFrames;
	private Image[] idleDownFrames;
	private Image[] idleSideFrames;
	private Image[] walkUpFrames;
	private Image[] walkDownFrames;
	private Image[] walkSideFrames;
	private Image[] pushUpFrames;
	private Image[] pushDownFrames;
	private Image[] pushSideFrames;
	private Image shadowImage;
	/**
	 * One index shared by every frame array paint may pick; it is reset to 0 when a mode change
	 * leaves it past that mode's up array.
	 */
	private int frameIndex;
	private int frameTick;
	/**
	 * Live dust effects; paint moves finished ones into effectPool, and update reuses them from
	 * there.
	 */
	private Vector dustEffects;
	private Vector effectPool;
	private int toggle;
	private Image[] glowFrames;
	/**
	 * Counts 0 to 10, one step per four updates; paint shows the glow only from 5 to 10, so the
	 * glow blinks.
	 */
	private int glowTick;
	private int bobTick;
	/**
	 * Set true by reset and by every startMove; paint draws the glow only while it is true.
	 */
	public boolean active;

	public Player2(GameBoard world) {
		this.world = world;
		this.camera = world.camera;
	}

	/**
	 * Readies the hero for a new board. It clears pushed blocks and dust, faces right and enters
	 * idle mode, places the hero at cell (0,0), and takes its frame arrays from SpriteAssets. The
	 * effect pool survives resets.
	 */
	public final void reset(int x, int y) {
		if (this.pushedItems == null) {
			this.pushedItems = new Vector();
		} else {
			this.pushedItems.removeAllElements();
		}

		this.state = 0;
		this.direction = 2;
		// E.g. with cellWidth 32, a walk moves 16 px per update and a push 4 px, so crossing a
		// cell takes 2 or 8 updates.
		this.fastStep = cellWidth / 2;
		this.slowStep = cellWidth / 8;
		this.mode = 0;
		this.setCell(0, 0);
		this.idleUpFrames = SpriteAssets.idleUpFrames;
		this.idleDownFrames = SpriteAssets.idleDownFrames;
		this.idleSideFrames = SpriteAssets.idleRightFrames;
		this.walkUpFrames = SpriteAssets.walkUpFrames;
		this.walkDownFrames = SpriteAssets.walkDownFrames;
		this.walkSideFrames = SpriteAssets.walkSideFrames;
		this.pushUpFrames = SpriteAssets.pushUpFrames;
		this.pushDownFrames = SpriteAssets.pushDownFrames;
		this.pushSideFrames = SpriteAssets.pushSideFrames;
		this.frameIndex = 0;
		this.frameTick = 0;
		this.shadowImage = SpriteAssets.shadowImage;
		this.glowFrames = SpriteAssets.glowFrames;
		this.glowTick = 0;
		this.bobTick = 0;
		this.active = true;
		if (this.dustEffects == null) {
			this.dustEffects = new Vector();
		} else {
			this.dustEffects.removeAllElements();
		}

		if (this.effectPool == null) {
			this.effectPool = new Vector();
		}

		this.toggle = 0;
	}

	/**
	 * Called once per frame. It moves by getStep in the state's direction, clamps to the screen
	 * and stops at an edge, resolves contacts, then advances the frame, glow and dust counters.
	 */
	public final void update() {
		if (this.state != 0) {
			moveStep = this.getStep();
			switch(this.state) {
			case 1:
				this.posX -= this.moveStep;
				// E.g. with halfCellWidth 16 and posX 20, a 16 px step gives 4, which is below 16,
				// so posX clamps to 16 (the centre of column 0) and the hero stops.
				if (this.posX - halfCellWidth < 0) {
					this.posX = halfCellWidth;
					this.stop();
				}
				this.camera.centerOn(this.posX, this.posY);
				break;
			case 2:
				this.posX += this.moveStep;
				if (this.posX + halfCellWidth > Player2.screenWidth) {
					this.posX = Player2.screenWidth - halfCellWidth;
					this.stop();
				}

				this.camera.centerOn(this.posX, this.posY);
				break;
			case 4:
				this.posY -= this.moveStep;
				if (this.posY - halfCellHeight < 0) {
					this.posY = halfCellHeight;
					this.stop();
				}

				this.camera.centerOn(this.posX, this.posY);
				break;
			case 16:
				this.posY += this.moveStep;
				if (this.posY + halfCellHeight > Player2.screenHeight) {
					this.posY = Player2.screenHeight - halfCellHeight;
					this.stop();
				}
				this.camera.centerOn(this.posX, this.posY);
				break;
			case 8:
			case 32:
			case 64:
			default:
				break;
			}
		}

		if (this.state != 0) {
			// With nothing pushed, every sprite is tested against the this. Once a block is
			// pushed, only the farthest block of the row is tested, inside pushBlocks.
			if (this.pushedItems.isEmpty()) {
				int flags = 0;
				Vector sprites = this.world.sprites;

				for (int i = 0; i < sprites.size(); ++i) {
					GridCursor cursor = (GridCursor) sprites.elementAt(i);
					// Both boxes use a size 3 px smaller than a cell in each dimension.
					if (FrameEffect.rectsOverlap(this.posX, this.posY, cellWidth - 3, cellHeight - 3, cursor.posX, cursor.posY, cellWidth - 3, cellHeight - 3)) {
						flags |= cursor.state;
						// The sprite's state decides the contact. 1 is a block that starts a push;
						// 2 and 4 are queued for removal; 16 goes to setPendingMove; 32 is handled
						// below; 64 stops the hero one cell short.
						switch(cursor.state) {
						case 1:
							this.pushedItems.addElement(cursor);
							this.pushBlocks();
							break;
						case 2:
						case 4:
							this.world.addPendingRemoval(cursor);
							break;
						case 8:
						case 9:
						case 10:
						case 11:
						case 12:
						case 13:
						case 14:
						case 15:
						default:
							break;
						case 16:
							this.world.setPendingMove((SpriteAnimation) cursor);
							break;
						case 32:
							// With ringOnBoard set, a state 32 sprite blocks like a wall, plays the
							// key sound, turns its effect off and deactivates the hero. Otherwise
							// the board handles the contact.
							if (this.world.ringOnBoard) {
								switch(this.state) {
								case 1:
									this.posX = cursor.posX + cellWidth;
									break;
								case 2:
									this.posX = cursor.posX - cellWidth;
									break;
								case 3:
								default:
									break;
								case 4:
									this.posY = cursor.posY + cellHeight;
									break;
								case 16:
									this.posY = cursor.posY - cellHeight;
								}

								this.stop();
								this.camera.centerOn(this.posX, this.posY);
								GameBoard board = this.world;
								PowerupSprite powerup = (PowerupSprite) cursor;
								if (SoundManager.soundEnabled) {
									SoundManager.playEffect(SoundManager.keySound);
								}

								powerup.effectEnabled = false;
								board.hero.active = false;
							} else {
								this.world.onCollision((PowerupSprite) cursor);
							}
							break;
						// Puts the hero in the cell beside the blocker on the side it came from,
						// e.g. moving left into a sprite at posX 80 with cellWidth 32 leaves posX
						// at 112.
						case 64:
							switch(this.state) {
							case 1:
								this.posX = cursor.posX + cellWidth;
								break;
							case 2:
								this.posX = cursor.posX - cellWidth;
								break;
							case 3:
							default:
								break;
							case 4:
								this.posY = cursor.posY + cellHeight;
								break;
							case 16:
								this.posY = cursor.posY - cellHeight;
							}

							this.stop();
							this.camera.centerOn(this.posX, this.posY);
						}
					}
				}
			} else {
				this.pushBlocks();
			}
		}

		// Idle frames advance every 7 updates, walk frames every update, and push frames every 3.
		switch(this.mode) {
		case 0:
			++this.frameTick;
			if (this.frameTick > 6) {
				this.frameTick = 0;
				++this.frameIndex;
				// The index wraps on the up array only, but paint uses it on the side and down
				// arrays too. Each direction of a mode must have at least as many frames as its
				// up array.
				if (this.frameIndex >= this.idleUpFrames.length) {
					this.frameIndex = 0;
				}
			}
			break;
		case 1:
			++this.frameTick;
			if (this.frameTick > 0) {
				this.frameTick = 0;
				++this.frameIndex;
				if (this.frameIndex >= walkUpFrames.length) {
					this.frameIndex = 0;
				}
			}
			break;
		case 2:
			++this.frameTick;
			if (this.frameTick > 2) {
				this.frameTick = 0;
				++this.frameIndex;
				if (this.frameIndex >= pushUpFrames.length) {
					this.frameIndex = 0;
				}
			}
		}

		// bobTick runs 1, 2, 3, 0, so glowTick steps once per 4 updates and one full glow cycle of
		// 11 values takes 44 updates.
		++this.bobTick;
		if (this.bobTick > 3) {
			this.bobTick = 0;
			++this.glowTick;
			if (this.glowTick > 10) {
				this.glowTick = 0;
			}
		}

		// while pushing, spawn a dust effect every other frame
		if (this.mode == 1) {
			// The toggle makes mode 1 spawn dust on every other update.
			if (this.toggle == 0) {
				FrameEffect effect;
				// Takes a finished effect from the pool when one exists and allocates only when
				// the pool is empty.
				if (this.effectPool.isEmpty()) {
					effect = new FrameEffect(this.world);
				} else {
					effect = (FrameEffect) this.effectPool.firstElement();
					this.effectPool.removeElement(effect);
				}

				// Dust for a horizontal move sits 10 px below the hero's position; for a vertical
				// move it sits at the position itself.
				if (this.direction == 2 || this.direction == 1) {
					effect.start(this.posX, this.posY + 10, 15);
				} else {
					effect.start(this.posX, this.posY, 15);
				}

				this.dustEffects.addElement(effect);
				this.toggle = 1;
			} else {
				this.toggle = 0;
			}
		}

	}

	/**
	 * Draws the dust effects, the shadow 12 px below the hero, the blinking glow above it and the
	 * frame for the mode and facing. Each is shifted by the board's offsets and centred on its
	 * point, since anchor 3 is Graphics.HCENTER | Graphics.VCENTER.
	 */
	public final void paint(Graphics graphics) {
		int size = this.dustEffects.size();

		// Walks the list backwards so that removing a finished effect does not skip the next one.
		while (--size >= 0) {
			FrameEffect effect;
			(effect = (FrameEffect) this.dustEffects.elementAt(size)).paint(graphics);
			if (effect.isFinished()) {
				this.dustEffects.removeElementAt(size);
				this.effectPool.addElement(effect);
			}
		}

		Image[] images = null;
		switch(this.mode) {
		case 0:
			switch(this.direction) {
			case 1:
			case 2:
				images = this.idleSideFrames;
				break;
			case 4:
				images = this.idleUpFrames;
				break;
			case 16:
				images= this.idleDownFrames;
			}
			break;
		case 1:
			switch(this.direction) {
			case 1:
			case 2:
				images = walkSideFrames;
				break;
			case 4:
				images = walkUpFrames;
				break;
			case 16:
				images = walkDownFrames;
			}
			break;
		case 2:
			switch(this.direction) {
			case 1:
			case 2:
				images= pushSideFrames;
				break;
			case 4:
				images = pushUpFrames;
				break;
			case 16:
				images = pushDownFrames;
			}
		}

		// direction must be 1, 2, 4 or 16 here, or images stays null, and frameIndex must be
		// within the chosen array.
		Image image = images[this.frameIndex];
		int drawX = this.posX + this.world.offsetX;
		int drawY = this.posY + this.world.offsetY;
		graphics.drawImage(this.shadowImage, drawX, drawY + 12, 3);
		if (this.active && this.glowTick >= 5) {
			// The glow rises by bobTick / 2, which is 0 or 1 px.
			graphics.drawImage(this.glowFrames[0], drawX, drawY - 20 - this.bobTick / 2, 3);
		}

		// Side frames face right and direction 1 mirrors them; case 16 falls through to the empty
		// default cases after drawing.
		switch(this.direction) {
		case 1:
			// facing left: draw the side frame mirrored
			graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), Sprite.TRANS_MIRROR, drawX, drawY, 3);
			return;
		case 2:
		case 4:
			graphics.drawImage(image, drawX, drawY, 3);
			return;
		case 16:
			graphics.drawImage(image, drawX, drawY, 3);
		case 3:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		default:
		}
	}

	/**
	 * Clamps row to 0..7 and col to 0..9, centres the hero in that cell and recentres the camera.
	 * E.g. row 9, col -1 becomes row 7, col 0, giving posX = halfCellWidth and posY = 7 *
	 * cellHeight + halfCellHeight.
	 */
	public final void setCell(int row, int col) {
		if (row < 0) {
			row = 0;
		} else if (row >= 8) {
			row = 7;
		}

		if (col < 0) {
			col = 0;
		} else if (col >= 10) {
			col = 9;
		}

		this.posX = col * cellWidth + halfCellWidth;
		this.posY = row * cellHeight + halfCellHeight;
		this.camera.centerOn(this.posX, this.posY);
	}

	/**
	 * Does nothing while a move is under way, so a direction holds until stop. Otherwise it turns
	 * the glow and the heroine's effect on, enters walk mode, and resets frameIndex if it is past
	 * the walk frames. The other three startMove methods repeat this with 2, 4 and 16.
	 */
	public final void startMoveLeft() {
		if (this.state != 0) return;
			this.active = true;
			this.world.heroine.effectEnabled = true;
			this.mode = 1;
			this.state = 1;
			this.direction = 1;
			if (this.frameIndex >= walkUpFrames.length) {
				this.frameIndex = 0;
				this.frameTick = 0;
			}

			if (SoundManager.soundEnabled) {
				SoundManager.playEffect(null);
			}

	}

	public final void startMoveRight() {
		if (this.state != 0) return;
			this.active = true;
			this.world.heroine.effectEnabled = true;
			this.mode = 1;
			this.state = 2;
			this.direction = 2;
			if (this.frameIndex >= walkUpFrames.length) {
				this.frameIndex = 0;
				this.frameTick = 0;
			}

			if (SoundManager.soundEnabled) {
				SoundManager.playEffect(null);
			}


	}

	public final void startMoveUp() {
		if (this.state != 0) return;
			this.active = true;
			this.world.heroine.effectEnabled = true;
			this.mode = 1;
			this.state = 4;
			this.direction = 4;
			if (this.frameIndex >= walkUpFrames.length) {
				this.frameIndex = 0;
				this.frameTick = 0;
			}

			if (SoundManager.soundEnabled) {
				SoundManager.playEffect(null);
			}

	}

	public final void startMoveDown() {
		if (this.state != 0) return;
			this.active = true;
			this.world.heroine.effectEnabled = true;
			this.mode = 1;
			this.state = 16;
			this.direction = 16;
			if (this.frameIndex >= walkUpFrames.length) {
				this.frameIndex = 0;
				this.frameTick = 0;
			}

			if (SoundManager.soundEnabled) {
				SoundManager.playEffect(null);
			}

	}

	public final int getStep() {
		return this.pushedItems.isEmpty() ? this.fastStep : this.slowStep;
	}

	public final int getX() {
		return this.posX;
	}

	public final int getY() {
		return this.posY;
	}

	public final int getMode() {
		return this.mode;
	}

	public final int getMoveState() {
		return this.state;
	}

	/**
	 * Returns to idle but keeps direction, so paint keeps facing the last way moved. Callers clear
	 * pushedItems themselves when the push ends.
	 */
	private void stop() {
		this.state = 0;
		this.mode = 0;
		if (this.frameIndex >= this.idleUpFrames.length) {
			this.frameIndex = 0;
			this.frameTick = 0;
		}
	}

	/**
	 * Lays the pushed row out ahead of the hero's moved position, one cell apart, then checks the
	 * leading block against the board. handleCollisions may add a block and call this method
	 * again, so a chain grows by one block per contact.
	 */
	private void pushBlocks() {
		this.mode = 2;
		if (this.frameIndex >= pushUpFrames.length) {
			this.frameIndex = 0;
			this.frameTick = 0;
		}

		AnimatedSprite sprite;
		int trail;
		int snapX;
		switch(this.state) {
		case 1:
			sprite = null;
			trail = this.posX - cellWidth;

			// E.g. hero at posX 200, cellWidth 32 and two blocks: they go to 168 and 136, and each
			// gets the move direction through setMode.
			for (snapX = 0; snapX < this.pushedItems.size(); ++snapX) {
				sprite = (AnimatedSprite) this.pushedItems.elementAt(snapX);
				sprite.posX = trail;
				trail -= cellWidth;
				sprite.setMode(this.state);
			}

			if (sprite != null) {
				int collision = this.handleCollisions(sprite);
				// If the leading block has passed the left edge and no further block was hit (bit
				// 1), the row is packed against the edge from the last block back, with the hero
				// right behind. E.g. halfCellWidth 16 and two blocks: the last goes to 16, the
				// first to 48 and the hero to 80.
				if ((collision & 1) != 1 && sprite.posX < halfCellWidth) {
					int freeX = halfCellWidth;
					int i = this.pushedItems.size();

					while (--i >= 0) {
						sprite = (AnimatedSprite) this.pushedItems.elementAt(i);
						sprite.posX = freeX;
						freeX += cellWidth;
						sprite.setMode(0);
					}

					this.posX = freeX;
					this.stop();
					this.camera.centerOn(this.posX, this.posY);
					this.pushedItems.removeAllElements();
				}

				// blocked: snap the pushed row to the grid
				if ((collision & 16) == 16 || (collision & 32) == 32 || (collision & 64) == 64) {
					// Adding half a cell before dividing snaps the leading block to its nearest
					// column, e.g. posX 70 with cellWidth 32 gives 86 / 32 = 2, so it stops at 80,
					// the next block at 112 and the hero at 144.
					snapX = sprite.posX + halfCellWidth;
					int column = snapX / cellWidth;
					int stopX = column * cellWidth + halfCellWidth;
					int i = this.pushedItems.size();

					while (--i >= 0) {
						AnimatedSprite pushed = (AnimatedSprite) this.pushedItems.elementAt(i);
						pushed.posX = stopX;
						stopX += cellWidth;
						pushed.setMode(0);
					}

					this.posX = stopX;
					this.stop();
					this.camera.centerOn(this.posX, this.posY);
					this.pushedItems.removeAllElements();
				}
			}
			break;
		case 2:
			sprite = null;
			// Mirror of the left case: the row extends rightwards and the edge is at screenWidth.
			trail = this.posX + cellWidth;

			for (snapX = 0; snapX < this.pushedItems.size(); ++snapX) {
				sprite = (AnimatedSprite) this.pushedItems.elementAt(snapX);
				sprite.posX = trail;
				trail += cellWidth;
				sprite.setMode(this.state);
			}

			if (sprite != null) {
				int collision = this.handleCollisions(sprite);
				if ((collision & 1) != 1 && sprite.posX + halfCellWidth > screenWidth) {
					int freeX = screenWidth - halfCellWidth;
					int i = this.pushedItems.size();

					while (--i >= 0) {
						sprite = (AnimatedSprite) this.pushedItems.elementAt(i);
						sprite.posX = freeX;
						freeX -= cellWidth;
						sprite.setMode(0);
					}

					this.posX = freeX;
					this.stop();
					this.camera.centerOn(this.posX, this.posY);
					this.pushedItems.removeAllElements();
				}

				if ((collision & 16) == 16 || (collision & 32) == 32 || (collision & 64) == 64) {
					// Mirror of the left case: subtracting half a cell makes the rounding fall
					// back toward the this.
					snapX = sprite.posX - halfCellWidth;
					int column = snapX / cellWidth;
					int stopX = column * cellWidth + halfCellWidth;
					int i = this.pushedItems.size();

					while (--i >= 0) {
						AnimatedSprite pushed = (AnimatedSprite) this.pushedItems.elementAt(i);
						pushed.posX = stopX;
						stopX -= cellWidth;
						pushed.setMode(0);
					}

					this.posX = stopX;
					this.stop();
					this.camera.centerOn(this.posX, this.posY);
					this.pushedItems.removeAllElements();
				}
			}
			break;
		case 3:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		default:
			break;
		case 4:
			// The vertical cases work on posY and cellHeight; freeX and stopX hold y values here.
			sprite = null;
			trail = this.posY - cellHeight;

			for (snapX = 0; snapX < this.pushedItems.size(); ++snapX) {
				sprite = (AnimatedSprite) this.pushedItems.elementAt(snapX);
				sprite.posY = trail;
				trail -= cellHeight;
				sprite.setMode(this.state);
			}

			if (sprite != null) {
				int collision = this.handleCollisions(sprite);
				if ((collision & 1) != 1 && sprite.posY < halfCellHeight) {
					int freeX = halfCellHeight;
					int i = this.pushedItems.size();

					while (--i >= 0) {
						sprite = (AnimatedSprite) this.pushedItems.elementAt(i);
						sprite.posY = freeX;
						freeX += cellHeight;
						sprite.setMode(0);
					}

					this.posY = freeX;
					this.stop();
					this.camera.centerOn(this.posX, this.posY);
					this.pushedItems.removeAllElements();
				}

				if ((collision & 16) == 16 || (collision & 32) == 32 || (collision & 64) == 64) {
					// E.g. posY 70 with cellHeight 32 gives 86 / 32 = 2, so the leading block
					// stops at 80.
					snapX = sprite.posY + halfCellHeight;
					int row = snapX / cellHeight;
					int stopX = row * cellHeight + halfCellHeight;
					int i = this.pushedItems.size();

					while (--i >= 0) {
						AnimatedSprite pushed = (AnimatedSprite) this.pushedItems.elementAt(i);
						pushed.posY = stopX;
						stopX += cellHeight;
						pushed.setMode(0);
					}

					this.posY = stopX;
					this.stop();
					this.camera.centerOn(this.posX, this.posY);
					this.pushedItems.removeAllElements();
				}
			}
			break;
		case 16:
			sprite = null;
			trail = this.posY + cellHeight;

			for (snapX = 0; snapX < this.pushedItems.size(); ++snapX) {
				sprite = (AnimatedSprite) this.pushedItems.elementAt(snapX);
				sprite.posY = trail;
				trail += cellHeight;
				sprite.setMode(this.state);
			}

			if (sprite != null) {
				int collision = this.handleCollisions(sprite);
				if ((collision & 1) != 1 && sprite.posY + halfCellHeight > screenHeight) {
					int freeX = screenHeight - halfCellHeight;
					int i = this.pushedItems.size();

					while (--i >= 0) {
						sprite = (AnimatedSprite) this.pushedItems.elementAt(i);
						sprite.posY = freeX;
						freeX -= cellHeight;
						sprite.setMode(0);
					}

					this.posY = freeX;
					this.stop();
					this.camera.centerOn(this.posX, this.posY);
					this.pushedItems.removeAllElements();
				}

				if ((collision & 16) == 16 || (collision & 32) == 32 || (collision & 64) == 64) {
					snapX = sprite.posY - halfCellHeight;
					int row = snapX / cellHeight;
					int stopX = row * cellHeight + halfCellHeight;
					int i = this.pushedItems.size();

					while (--i >= 0) {
						AnimatedSprite pushed = (AnimatedSprite) this.pushedItems.elementAt(i);
						pushed.posY = stopX;
						stopX -= cellHeight;
						pushed.setMode(0);
					}

					this.posY = stopX;
					this.stop();
					this.camera.centerOn(this.posX, this.posY);
					this.pushedItems.removeAllElements();
				}
			}
		}

	}

	/**
	 * Tests the leading block against every sprite not already pushed and returns the OR of the
	 * states it touches. Only the first state-1 sprite found per call joins the row, and the
	 * recursive pushBlocks lays the row out again. States 2 and 4 are queued for removal; other
	 * states only set bits for pushBlocks.
	 */
	private int handleCollisions(GridCursor cursor) {
		int flags = 0;
		boolean canPush = true;
		Vector sprites = this.world.sprites;

		for (int i = 0; i < sprites.size(); ++i) {
			GridCursor other = (GridCursor) sprites.elementAt(i);
			if (!this.pushedItems.contains(other) && FrameEffect.rectsOverlap(cursor.posX, cursor.posY, cellWidth - 3, cellHeight - 3, other.posX, other.posY, cellWidth - 3, cellHeight - 3)) {
				flags |= other.state;
				switch(other.state) {
				case 1:
					if (canPush) {
						this.pushedItems.addElement(other);
						this.pushBlocks();
						canPush = false;
					}
					break;
				case 2:
				case 4:
					this.world.addPendingRemoval(other);
				}
			}
		}

		return flags;
	}
}
