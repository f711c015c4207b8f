/*
 * Runs one grid-based level: a camera, the hero, a list of board sprites and a queue of sprites
 * waiting for removal. startLevel has to run before loadMap, because loadMap uses the camera, hero
 * and cursor that startLevel creates. loadMap then turns a grid of integer codes into sprites,
 * teleport chains and the hero's start cell. Each frame, update advances the hero and sprites,
 * applies queued removals to score and sound, runs the two-stage teleport jump and steps the
 * camera; render then draws sprites and the hero. Key, pointer and swipe input act only while
 * hero.mode is 0.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameBoard extends ScreenConfig {
    protected Camera camera;
    public int offsetX;
    public int offsetY;
    public Player2 hero;
    public PowerupSprite heroine;
    protected Vector sprites;
    private Vector pendingRemovals;
    /**
     * pendingMove is the teleport the hero has entered but not yet crossed. currentTile is the
     * sprite the hero was placed on after the jump, kept so the next frame can restart movement.
     */
    private SpriteAnimation pendingMove;
    private SpriteAnimation currentTile;
    /**
     * Both fields hold hero.state codes (1, 2, 4, 16, or 0 for none). setPendingMove copies the
     * hero's state into queuedDirection and first moves the previous nonzero one into
     * currentDirection.
     */
    private int queuedDirection;
    private int currentDirection;
    /**
     * loadMap sets this when the map has a code-3 cell; update clears it when a sprite in state 4
     * is removed.
     */
    protected boolean ringOnBoard;
    private int score;
    /**
     * itemCount is the number of code-2 cells in the map, while score counts removed sprites that
     * were in state 2.
     */
    private int itemCount;
    /**
     * onCollision sets this; once it is set, update advances only the hero.
     */
    public boolean stopped;
    private CursorSprite cursor;

    /**
     * The hero, cursor and both vectors are created on the first call and only emptied on later
     * calls, so the same objects carry over between levels. Every call resets the teleport,
     * direction, score and flag state. width and height are passed to the camera as the world size
     * next to the screen size.
     */
    public final void startLevel(int width, int height) {
        camera = new Camera();
        camera.setWorld(GameBoard.screenWidth, GameBoard.screenHeight, width, height);
        // Offsets are read here so that render and pointer handling have values before the first
        // update.
        offsetX = camera.getX();
        offsetY = camera.getY();

        if (this.hero == null) {
            this.hero = new Player2(this);
        }
        this.hero.reset(0, 0);

        if (this.sprites == null) {
            this.sprites = new Vector();
        } else {
            this.sprites.removeAllElements();
        }

        if (this.pendingRemovals == null) {
            this.pendingRemovals = new Vector();
        } else {
            this.pendingRemovals.removeAllElements();
        }

        if (this.cursor == null) {
            this.cursor = new CursorSprite();
        }

        this.cursor.visible = true;
        this.pendingMove = null;
        this.currentTile = null;
        this.queuedDirection = 0; // no direction initially
        this.currentDirection = 0; // no direction initially
        this.ringOnBoard = false;
        this.score = 0;
        this.itemCount = 0;
        this.stopped = false;
    }

    public final void update() {
        GridCursor sprite;

        // update hero
        this.hero.update();

        // nothing else moves once stopped
        if (stopped) {
            return;
        }

        // update sprites
        for (int i = 0; i < sprites.size(); i++) {
            sprite = (GridCursor) sprites.elementAt(i);
            sprite.advanceFrame();
        }

        // remove sprites queued for removal
        if (!pendingRemovals.isEmpty()) {
            boolean playedSound = false;
            // Walks the queue from last to first. State 2 adds a point. State 4 clears ringOnBoard
            // and plays the key sound at most once per frame. Otherwise a single eat sound
            // plays for the frame.
            int maxIndex = pendingRemovals.size();
            while (--maxIndex >= 0) {
                sprite = (GridCursor) pendingRemovals.elementAt(maxIndex);
                switch (sprite.state) {
                    case 2:
                        score++;
                        break;

                    case 4:
                        ringOnBoard = false;
                        if (!playedSound && SoundManager.soundEnabled) {
                            SoundManager.playEffect(SoundManager.keySound);
                            playedSound = true;
                        }
                        break;
                }
                sprites.removeElement(sprite);
            }
            pendingRemovals.removeAllElements();
            if (!playedSound && SoundManager.soundEnabled) {
                SoundManager.playEffect(SoundManager.eatSound);
            }
        }

       // Teleport, stage one: the hero has to keep overlapping the entered sprite, using boxes
       // three pixels smaller than a cell. Leaving it cancels the teleport and recenters the
       // camera. When the hero's step-sized box touches the sprite's 2x2 corner, the hero is
       // placed on the linked sprite, which becomes currentTile.
       if (pendingMove != null) {
            // check if the entered sprite and hero still overlap
            if(FrameEffect.rectsOverlap(pendingMove.posX, pendingMove.posY, cellWidth - 3, cellHeight - 3,
						hero.posX, hero.posY, cellWidth - 3, cellHeight - 3)){
					
				// hero reached the sprite: jump to the linked one
				if(FrameEffect.rectsOverlap(pendingMove.posX, pendingMove.posY, 2, 2, hero.posX, hero.posY, hero.getStep(), hero.getStep()))
				{
					currentTile = pendingMove.linkedSprite;
					hero.posX = currentTile.posX;
					hero.posY = currentTile.posY;
					pendingMove = null;
				}
			} else {
				pendingMove = null;
				currentTile = null;
				camera.centerOn(hero.posX, hero.posY);
			}
            
        } else if (currentTile != null) {
            // once the hero stops, resume moving from the teleport
            if (hero.state == 0) {
                // Stage two runs only once the hero has stopped. With a queued direction, the hero
                // goes to currentTile's linked sprite and moves that way. Otherwise it returns to
                // currentTile and moves opposite to currentDirection; for example,
                // currentDirection 4 calls startMoveDown. soundEnabled is forced off during these
                // calls and restored afterwards.
                boolean soundFlag = SoundManager.soundEnabled;
                SoundManager.soundEnabled = false;

                // a direction was queued
                if (queuedDirection != 0) {				
					
					// move to the linked sprite
					hero.posX = currentTile.linkedSprite.posX;
					hero.posY = currentTile.linkedSprite.posY;		
					
					// start moving based on the queued direction
					switch (queuedDirection) {
						case 1:				
							hero.startMoveRight();
							break;

						case 2:
							hero.startMoveLeft();
							break;

						case 4:
							hero.startMoveUp();
							break;

						case 16:				
							hero.startMoveDown();
							break;
					}	
				} else {								
					// no queued direction, so move to current tile
					hero.posX = currentTile.posX;
					hero.posY = currentTile.posY;					
					
					// start moving based on the previous direction
					switch (currentDirection) {
						case 1:					
							hero.startMoveLeft();	
						
							break;

						case 2:					
							hero.startMoveRight();							
							break;

						case 4:	
							hero.startMoveDown();
							
							break;

						case 16:				
							hero.startMoveUp();	
	
							break;
					}
				}
                SoundManager.soundEnabled = soundFlag;
            }
            // This is cleared whether or not the hero had stopped, so the restart above gets only
            // one frame in which to run.
            currentTile = null; // no tele trigger
            camera.centerOn(hero.posX, hero.posY);
        }

        // scroll/move camera
        camera.step();

        // read back camera offsets
        offsetX = camera.getX();
        offsetY = camera.getY();

        // update cursor
        if (cursor.visible && hero.mode == 0) {
            // The cursor tracks the hero only while it is visible and the hero is in mode 0.
            cursor.setPosition(hero.posX, hero.posY);
        }
    }

    /**
     * Sprites are drawn in list order and the hero last, so the hero appears on top.
     */
    public void render(Graphics g) {
        // paint sprites    
        for (int i = 0; i < sprites.size(); i++) {
            GridCursor ms = (GridCursor) sprites.elementAt(i);            
            ms.drawCursor(g);
        }	
       
        // paint hero
        hero.paint(g);
    }

    public void loadMap(int[][] map) {
		// teleport chains
		SpriteAnimation teleportHead1 = null;
		SpriteAnimation teleportHead2 = null;
		
        this.itemCount = 0;
        // Picks the asset set: levels up to 15 use 1, levels 16 to 30 use 2, and later levels use
        // 3. For example, level 31 loads chuong_ngai_vat_man_3.png.
        String assetSet = "" + ((GameScreen.level <= 15) ? 1 : ((GameScreen.level > 30) ? 3 : 2));
        // On a load failure the trace is printed and the rest of the block is skipped, so any
        // SpriteAssets array not yet assigned keeps its earlier value.
        try {
            // load level images
            Image[] obstacles = new Image[1];
            for (int j = 0; j < obstacles.length; j++) {
                obstacles[j] = Image.createImage("/" + "chuong_ngai_vat_man_" + assetSet + ".png");
            }
            SpriteAssets.obstacleFrames = obstacles;

            Image[] items = new Image[1];
            for (int j = 0; j < items.length; j++) {
                items[j] = Image.createImage("/" + "tang_pham_man_" + assetSet + ".png");
            }
            SpriteAssets.itemFrames = items;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // frame sets for npc sprites
        Vector npcSets1 = new Vector();
        Vector npcSets2 = new Vector();
        Vector npcSets3 = new Vector();
        int npcIndex = 0;
        int index;

        if (GameScreen.level <= 15) {
            for (int j = 0; j < 10; j++) {
                index = j % 3;
                npcSets1.addElement(SpriteAssets.npcFrames[index]);
                npcSets2.addElement(SpriteAssets.npcFrames[index]);
                npcSets3.addElement(SpriteAssets.npcFrames[index]);
            }
        } else if (GameScreen.level <= 30) {
            for (int j = 0; j < 10; j++) {
                index = 3 + (j % 3);
                npcSets1.addElement(SpriteAssets.npcFrames[index]);
                npcSets2.addElement(SpriteAssets.npcFrames[index]);
                npcSets3.addElement(SpriteAssets.npcFrames[index]);
            }
        } else {
            npcSets1.addElement(SpriteAssets.npcFrames[8]);
            npcSets2.addElement(SpriteAssets.npcFrames[8]);
            npcSets3.addElement(SpriteAssets.npcFrames[8]);
            npcSets1.addElement(SpriteAssets.npcFrames[7]);
            npcSets2.addElement(SpriteAssets.npcFrames[7]);
            npcSets3.addElement(SpriteAssets.npcFrames[7]);
            for (int j = 2; j < 10; j++) {
                npcSets1.addElement(SpriteAssets.npcFrames[6]);
                npcSets2.addElement(SpriteAssets.npcFrames[6]);
                npcSets3.addElement(SpriteAssets.npcFrames[6]);
            }
        }
		
		// build map sprites
        for(int r = 0; r < map.length; r++) {
            int[] row = map[r];
            for(int c = 0; c < row.length; c++) {

                // cache cell ID
                int code = row[c];
                // create cell sprite type
                switch(code) {
                    // obstacle
                    case 1:
                        AnimatedSprite2 obstacle = new AnimatedSprite2(this);
                        obstacle.setCell(r, c);
                        obstacle.setFrames(SpriteAssets.obstacleFrames, 0, 0, 3);
                        break;
                    // item
                    case 2:
                        BouncingSprite item = new BouncingSprite(this);
                        item.setCell(r, c);  
                        this.itemCount++;
                        item.startAnimation(SpriteAssets.itemFrames, 0, 0, 3);
                        break;
					// ring
					case 3:
						AnimatedSprite3 ring = new AnimatedSprite3(this);
						ring.setCell(r, c);
						ring.setFrames(SpriteAssets.ringFrames, 0, 0, 3);
						ring.setBlinkFrames(SpriteAssets.effectFrames,-2, -5, 3);
						this.ringOnBoard = true;
						break;
					// teleport 1
					case 4:
						// The first code-4 cell becomes the chain head, and each later code-4 cell
						// is linked to that head through linkTo. Code 6 does the same with its own
						// head and frames.
						if(teleportHead1 ==null)
						{
							teleportHead1 = new SpriteAnimation(this);
							teleportHead1.setCell(r, c);
							teleportHead1.setFrames(SpriteAssets.teleportFrames1,0, 0, 3);
							teleportHead1.setBounceFrames(SpriteAssets.teleportFrames1, 0, 0, 3);
						}
						else{
							SpriteAnimation sp = new SpriteAnimation(this);
							sp.setCell(r,c);
							sp.setFrames(SpriteAssets.teleportFrames1, 0, 0, 3);
							sp.setBounceFrames(SpriteAssets.teleportFrames1, 0, 0, 3);
							teleportHead1.linkTo(sp);
							
						}
						break;
					// girlfriend
					case 5:
						PowerupSprite girl = new PowerupSprite(this);
						girl.setCell(r,c);
						girl.setFrames(SpriteAssets.heroineFrames, 0, 0, 3);
						break;
					// teleport 2
					case 6:
						if(teleportHead2 ==null)
						{
							teleportHead2 = new SpriteAnimation(this);
							teleportHead2.setCell(r, c);
							teleportHead2.setFrames(SpriteAssets.teleportFrames2,0, 0, 3);
							teleportHead2.setBounceFrames(SpriteAssets.teleportFrames2, 0, 0, 3);
						}
						else {
							SpriteAnimation sp = new SpriteAnimation(this);
							sp.setCell(r,c);
							sp.setFrames(SpriteAssets.teleportFrames2, 0, 0, 3);
							sp.setBounceFrames(SpriteAssets.teleportFrames2, 0, 0, 3);
							teleportHead2.linkTo(sp);
							
						}
						break;
				    // hero
                    case 8:
                        // If several cells hold code 8, the last one scanned decides where the
                        // hero and cursor start.
                        hero.setCell(r, c);
                        cursor.reset(hero.posX, hero.posY, 200, 200);
                        break;
						
					// npc
					case 9:
					case 10:
                    case 7:
                        AnimatedSprite npc = new AnimatedSprite(this);
                        npc.setCell(r, c);
                        npc.setFrames((Image[]) npcSets1.elementAt(npcIndex), 0, 0, 3);
                        npc.setAltFrames((Image[]) npcSets2.elementAt(npcIndex), (Image[]) npcSets3.elementAt(npcIndex));
                        npcIndex++;
                        break;
                }
            }
        }
		
        // With no code-8 cell, the camera centers on wherever startLevel left the hero.
        camera.centerOn(hero.posX, hero.posY);
    }

    // accessors
    public final int getScore() {
        return score;
    }

    public final int getItemCount() {
        return itemCount;
    }

    public final Camera getCamera() {
        return camera;
    }

    public final Vector getSprites() {
        return sprites;
    }

    public final CursorSprite getCursor() {
        return cursor;
    }

    // key/touch events
    public final void onKey(int key) {
        // Key 18 recenters the camera whether or not the cursor is visible.
        if (hero.mode == 0) {
            if(key == 18){
				camera.centerOn(hero.posX,  hero.posY);
				return;
			}
			
			// With the cursor visible, keys 12 to 15 start the hero moving up, down, left or
			// right. With it hidden, the same keys pan the camera by 50 pixels. The break on key
			// 15 leaves the method just as the returns do.
			if(cursor.visible == true) {
				switch(key) {
					 	case 12:
							hero.startMoveUp();
							return;
							
						case 13:
							hero.startMoveDown();
							return;
							
						case 14:
							hero.startMoveLeft();
							return;
							
						case 15:
							hero.startMoveRight();
							break;
					
						default:
							return;
				}
			} else {
				switch(key) {
					 	case 12:
							camera.moveY(-50);
							return;
							
						case 13:						
							camera.moveY(50);
							return;
							
						case 14:	
							camera.moveX(-50);
								
							return;
							
						case 15:	
							camera.moveX(50);
							break;
					
						default:
							return;
				}
			}
        }
    }

    public final void onPointerPressed(int x, int y) {
        if (hero.mode == 0) {
			// A tap inside a 50x50 box at the hero's position plus the camera offset is ignored,
			// and so is any tap while the cursor is visible. Only other taps reach the camera.
			if(FrameEffect.rectsOverlap(hero.posX + offsetX, hero.posY + offsetY, 50, 50, x, y, 2, 2)) {
				return;
			}
			if(cursor.visible == true) {
				return;
			}
			
			camera.onPress(x, y);
        }
    }

    public final void onPointerDragged(int x, int y) {
        // Drags pan the camera only while the cursor is hidden.
        if (hero.mode == 0) {
				if(cursor.visible == true) {
				return;
			}
			camera.onDrag(x, y);
        }
    }

    public final void onSwipe(int x1, int y1, int time, int x2, int y2) {
        if (hero.mode == 0) {
		  // With the cursor hidden, a swipe only recenters the camera.
		  if(cursor.visible == false) {
				camera.centerOn(hero.posX, hero.posY);
				return;
			}
			
			// A swipe counts only if it spans more than 20 pixels on some axis and time is under
			// 500. The larger axis picks the direction, and ties go horizontal. For example,
			// (100,50) to (40,60) in 300 gives dx 60 and dy -10, so startMoveRight.
			int dx = x1 - x2;
			int dy = y1 - y2;
			
			int width = Math.abs(dx);
			int height = Math.abs(dy);
			
			// check length
			if(width > 20 || height > 20) {
			
				// check speed
				if(time < 500) {
					if(height > width) {
						if(dy > 0) {
							hero.startMoveDown();
						} else {
							hero.startMoveUp();
						}
					} else {
						if(dx > 0) {
							hero.startMoveRight();
						} else {
							hero.startMoveLeft();
						}
					}
				}
			}
        }
    }

    // helpers
    protected final void addSprite(GridCursor sprite) {
        sprites.addElement(sprite);

        if (sprite instanceof PowerupSprite) {
            // heroine is the most recently added PowerupSprite.
            heroine = (PowerupSprite) sprite;
        }
    }

    /**
     * Queued sprites are removed only in the next update, after every sprite has advanced, so the
     * advance loop never sees the list shrink.
     */
    protected final void addPendingRemoval(GridCursor sprite) {
        pendingRemovals.addElement(sprite);
    }

    protected final void setPendingMove(SpriteAnimation sp) {
        // Only the first teleport entered while none is pending is recorded. Later calls before
        // the jump completes are ignored and play no sound.
        if (pendingMove == null) {
            pendingMove = sp;

            if (queuedDirection != 0) {
                currentDirection = queuedDirection;
            }

            queuedDirection = hero.state;

			if(SoundManager.soundEnabled) {
				SoundManager.playEffect(SoundManager.enterSound);
			}
        }
    }

    /**
     * Freezes the board: later updates advance only the hero. The heroine gets the hero's
     * direction, and the hero is set one cell back from her along that direction before both are
     * deactivated.
     */
    protected final void onCollision(PowerupSprite girl) {
        stopped = true; // no more control
       
        if(SoundManager.soundEnabled) {
			SoundManager.playEffect(SoundManager.loveSound);
		}
		
		// pass the hero's direction
        girl.setState(hero.state);

        // get the XY position to step on
        int y = girl.posY / cellHeight;
        // Integer division gives the cell, which then moves one back toward where the hero came
        // from before setCell(row y, column x). E.g. posX 48 with cellWidth 16 gives column 3, and
        // direction 1 (left) makes it 4.
        int x = girl.posX / cellWidth;

        // based on direction
        switch (hero.state) {
            case 1:
                x++;
                break;
            case 2:
                 x--;
                break;
            case 4:
                y++;
                break;
            case 16:
                 y--;
                break;
        }

        // step over
        hero.setCell(y, x);

        // disable effects
        girl.effectEnabled = false;
        // active is cleared on the hero after the move, so the hero is not left active on the new
        // cell.
        hero.active = false;
    }

    /**
     * Returns the same live vector as getSprites.
     */
    public final Vector getSpriteList() {
        return sprites;
    }
}
