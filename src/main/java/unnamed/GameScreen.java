/*
 * Runs one level. loadLevel picks the board, paints the static screen (map, borders, side panel,
 * empty hearts) once into an offscreen image and loads the map grid; paintContent then draws that
 * image under the live board each frame. onUpdate advances the board, and every 23 updates it
 * steps the countdown, recomputes the score and paints newly earned hearts onto the cached image.
 * A stopped board plays a win effect before moving on, and an expired countdown saves and switches
 * to the result screen. Placement mode sends keys, taps and drags to a placement sprite and the
 * camera until a free cell is confirmed. Results go into GameSave arrays indexed by level - 1.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends Core.Page {

    private static final int CELL_SIZE = 20;
    private static final int HUD_HEIGHT = 20;
    private static final int LEVEL_TIME = 180;
    private static final int POINTS_PER_ITEM = 300;
    private static final int POINTS_PER_SECOND = 8;
    private static final int BONUS_PER_STAR = 500;
    private static final int WARNING_DURATION = 64;

    /**
     * Static, so it is shared by all instances and kept across screens. loadLevel sets it, and the
     * constructor resets it to 1 for any mode except 5.
     */
    public static int level;

    private int panelX;
    private int panelY;
    /**
     * Frames left to show the placement warning; paintContent counts it down.
     */
    private int warningTimer;

    private int tickCounter;
    private int countdown;
    private GameBoard board;
    private GameBoard defaultBoard;
    private Image boardImage;
    private int score;
    private EffectAnimation heartEffect;

    /**
     * Number of filled hearts already painted onto boardImage, from 0 to 3.
     */
    private int filledRows;
    private Image heartImage;

    /**
     * True from startPlacement until a free cell is confirmed with key 18.
     */
    private boolean placing;
    private AnimatedSprite2 placer;

    private OneShotAnimation winEffect;

    public GameScreen(int gameMode) {
        if (gameMode != 5) {
            level = 1;
        }
    }

    @Override
    public final void onShow() {
        // Assets are created only when missing, because onHide releases them. A failed heart load
        // is only printed.
        if (this.heartImage == null) {
            try {
                this.heartImage = Image.createImage("/tim_on.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (this.defaultBoard == null) {
            this.defaultBoard = new GameBoard();
        }
        if (this.heartEffect == null) {
            this.heartEffect = new EffectAnimation();
        }
        if (this.winEffect == null) {
            this.winEffect = new OneShotAnimation();
        }
        this.winEffect.reset();
        loadLevel(level);
    }

    @Override
    public final void onUpdate() {
        // Once the board has stopped, the win effect goes through state 0 (save and start) and
        // state 1 (animate). Any other state resets it to 0 and switches to screen 13.
        if (this.board.stopped) {
            // Overwrites the level best with the current score, which includes time points and the
            // heart bonus. The star count is kept only if it beats the stored one.
            if (this.winEffect.state == 0) {
                GameSave.hasSavedGame = true;
                int score = this.score;
                GameSave.levelBest[level - 1] = score;
                int stars = Math.min(starRating(this.board.getScore(), this.board.getItemCount(), 3),
                        maxStars(this.countdown, LEVEL_TIME, 3));
                if (GameSave.levelScores[level - 1] < stars) {
                    GameSave.levelScores[level - 1] = stars;
                }
                GameSave.save();

                // Direction codes 1 and 2 shift the effect half a cell left or right, and 4 and
                // 16 shift it half a cell up or down. Other codes leave it on the hero.
                int effectX = this.board.hero.getX() + this.board.offsetX;
                int effectY = this.board.hero.getY() + this.board.offsetY;
                switch (this.board.hero.getMoveState()) {
                    case 1:
                        effectX -= ScreenConfig.halfCellWidth;
                        break;
                    case 2:
                        effectX += ScreenConfig.halfCellWidth;
                        break;
                    case 4:
                        effectY -= ScreenConfig.halfCellHeight;
                        break;
                    case 16:
                        effectY += ScreenConfig.halfCellHeight;
                        break;
                }
                this.winEffect.start(effectX, effectY);
            } else if (this.winEffect.state == 1) {
                this.winEffect.update();
            } else {
                this.winEffect.state = 0;
                pushScreen((short) 13);
            }
        } else {
            this.board.update();
        }

        // tickCounter advances only while the countdown is not negative; 23 updates make one
        // countdown step.
        if (this.countdown >= 0 && ++this.tickCounter >= 23) {
            this.tickCounter = 0;

            if (!this.board.stopped) {
                // The score is frozen once the board stops. It is items x 300 plus countdown x 8,
                // plus the heart bonus below: 4 items, 100 left and 2 hearts give 1200 + 800 +
                // 1000 = 3000.
                this.score = computeScore(this.countdown);
            }

            // maxStars always returns 3, so this is the rating from collected items.
            int stars =
                    Math.min(starRating(this.board.getScore(), this.board.getItemCount(), 3),
                            maxStars(this.countdown, LEVEL_TIME, 3));
            // Only hearts from filledRows up to the new count are painted, and they go onto the
            // cached image, so they stay until loadLevel refills it. Filled hearts are centred at
            // panelY - 83 and then 27 px lower each time. The heart effect starts on the last
            // heart drawn.
            if (stars != this.filledRows) {
                int x = this.panelX;
                int y = this.panelY - 83;
                int cellY = y + this.filledRows * (CELL_SIZE + 7);
                Graphics g = this.boardImage.getGraphics();
                for (int i = this.filledRows; i < stars; i++) {
                    g.drawImage(this.heartImage, x, cellY, 3);
                    cellY += CELL_SIZE + 7;
                }
                this.heartEffect.start(x, cellY - (CELL_SIZE + 7));
                this.filledRows = stars;
            }

            if (!this.board.stopped) {
                this.score += this.filledRows * BONUS_PER_STAR;
            }

            // The countdown goes from 180 down to 0 and then to -1, so 0 stays on screen for one
            // full period before time runs out. It is then set back to 0 for the saved stars and
            // the display.
            if (!this.board.stopped && --this.countdown < 0) {
                this.countdown = 0;
                // On timeout the saved score has no time points: items x 300, plus 500 for each of
                // the level's best-ever hearts, not only this run's.
                int finalScore = computeScore(0);
                GameSave.levelBest[level - 1] = finalScore;
                int finalStars = Math.min(starRating(this.board.getScore(), this.board.getItemCount(), 3),
                        maxStars(this.countdown, LEVEL_TIME, 3));
                if (GameSave.levelScores[level - 1] < finalStars) {
                    GameSave.levelScores[level - 1] = finalStars;
                }
                GameSave.levelBest[level - 1] += GameSave.levelScores[level - 1] * BONUS_PER_STAR;
                GameSave.hasSavedGame = level > 1 || finalScore > 0;
                GameSave.save();
                replaceScreen((short) 11);
                // Reads currentScreen right after replaceScreen, which relies on the switch taking
                // effect at once. -1 is passed on timeout, and onWin passes 1.
                GameOverScreen gameOver = (GameOverScreen) Core.GameEngine.instance.currentScreen;
                gameOver.setScore(-1, GameSave.totalStars());
                // Returning skips the placement cursor update on this final tick.
                return;
            }
        }
        // While placing, the board cursor follows the placement sprite on each update.
        if (this.placing && this.board.hero.getMode() == 0) {
            this.board.getCursor().setPosition(this.placer.getPosX(), this.placer.getPosY());
        }
    }

    @Override
    public final void paintContent(Graphics g) {
        g.setClip(0, 0, Core.GameEngine.canvasWidth, Core.GameEngine.canvasHeight);
        // The cached image supplies the whole static screen, so only the live parts are drawn
        // after it.
        g.drawImage(this.boardImage, 0, 0, 0);
        this.board.render(g);
        if (this.board.stopped) {
            this.winEffect.paint(g);
        } else if (this.placing && this.board.hero.getMode() == 0) {
            TextDraw.drawText(g, "Lay down", Core.GameEngine.canvasWidth / 2,
                    Core.GameEngine.canvasHeight - (CELL_SIZE - 5), 2, 0);
            this.board.getCursor().draw(g, this.board.offsetX, this.board.offsetY);
            // The warning counts down once per painted frame, so it shows for 64 frames after a
            // blocked placement.
            if (this.warningTimer > 0) {
                this.warningTimer--;
                TextDraw.drawText(g, "Can not be placed here", Core.GameEngine.canvasWidth >> 1, 10, 2, 0);
            } else {
                TextDraw.drawText(g, "Placement for", Core.GameEngine.canvasWidth >> 1, 10, 2, 0);
            }
        }
        // The countdown sits just under the pause button and the score at y 40, both at the
        // panel's x.
        SoundManager.smallFont.drawNumber(g, this.countdown, this.panelX, this.panelY + HUD_HEIGHT - 3, 17, false);
        if (this.heartEffect.playing) {
            this.heartEffect.paint(g);
        }
        SoundManager.smallFont.drawNumber(g, this.score, this.panelX, 40, 17, false);
    }

    @Override
    public final void onHide() {
        // Releases the screen's images and objects. onShow recreates them, and loadLevel rebuilds
        // boardImage before the screen is used again.
        this.board = null;
        this.defaultBoard = null;
        this.heartImage = null;
        this.heartEffect = null;
        this.placer = null;
        this.boardImage = null;
        this.winEffect = null;
    }

    public final void loadLevel(int newLevel) {
        System.gc();
        level = newLevel;
        this.board = this.defaultBoard;
        // Levels 1, 2, 3 and 5 get their own board classes, created fresh on each load; all other
        // levels reuse defaultBoard.
        switch (newLevel) {
            case 1:
                this.board = new DestinationHint();
                break;
            case 5:
                this.board = new SecretStage();
                break;
            case 2:
                this.board = new TargetScene();
                break;
            case 3:
                this.board = new TutorialStage();
                break;
        }

        Image background = null;
        // Levels 1-15, 16-30 and 31-45 each use their own map picture.
        if (newLevel <= 45) {
            try {
                if (newLevel <= 15) {
                    background = Image.createImage("/map_1.png");
                } else if (newLevel <= 30) {
                    background = Image.createImage("/map_2.png");
                } else {
                    background = Image.createImage("/map_3.png");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The board fills the height minus 20 px of HUD above and 20 px below, at a 5:4 width. A
        // canvas 240 px tall gives a board 200 high and 250 wide.
        int boardHeight = Core.GameEngine.canvasHeight - 40;
        int boardWidth = boardHeight * 250 / 200;
        Image scaledBg = scaleImage(background, boardWidth, boardHeight);
        ScreenConfig.setScreenSize(boardWidth, boardHeight);

        // The offscreen image is created once at canvas size and refilled with the base colour on
        // each load, which also wipes hearts filled during the previous level.
        if (this.boardImage == null) {
            this.boardImage = Image.createImage(Core.GameEngine.canvasWidth, Core.GameEngine.canvasHeight);
        }
        Graphics g = this.boardImage.getGraphics();
        g.setColor(0xECB22D);
        g.fillRect(0, 0, Core.GameEngine.canvasWidth, Core.GameEngine.canvasHeight);
        // All panel drawing shares one try block. A missing image skips every later step inside
        // it, including the map background, but the level still loads.
        try {
            // panelX is the middle of the strip to the right of the board: a canvas 320 wide and a
            // board 250 wide give 285.
            this.panelX = boardWidth + (Core.GameEngine.canvasWidth - boardWidth) / 2;
            this.panelY = Core.GameEngine.canvasHeight - 30;
            String mapSuffix;
            if (level <= 15) {
                mapSuffix = "1";
            } else {
                mapSuffix = level <= 30 ? "2" : "3";
            }
            Image menuBar = Image.createImage("/menu_bar.png");
            // Menu bar tiles are right-anchored (anchor 24 is TOP|RIGHT). They are tiled from the
            // canvas's right edge leftward, and down the full height.
            for (int x = Core.GameEngine.canvasWidth; x > boardWidth; x -= menuBar.getWidth()) {
                for (int y = 0; y < Core.GameEngine.canvasHeight; y += menuBar.getHeight()) {
                    g.drawImage(menuBar, x, y, 24);
                }
            }
            Image topBorder =
                    Image.createImage(new StringBuffer().append("/vien_tren_map_").append(mapSuffix).append(".png")
                            .toString());
            int borderX = boardWidth + 0;
            // Top border tiles are bottom-right anchored (anchor 40), so they sit just above y 20
            // and run from the board's right edge leftward. Bottom border tiles hang just below
            // the map.
            for (int maxX = borderX; maxX > 0; maxX -= topBorder.getWidth()) {
                g.drawImage(topBorder, maxX, HUD_HEIGHT, 40);
            }
            Image bottomBorder =
                    Image.createImage(new StringBuffer().append("/vien_duoi_map_").append(mapSuffix).append(".png")
                            .toString());
            int maxY = boardHeight + HUD_HEIGHT;
            for (int x = borderX; x > 0; x -= bottomBorder.getWidth()) {
                g.drawImage(bottomBorder, x, maxY, 24);
            }
            Image pauseIcon = Image.createImage("/bt_pause.png");
            Image buttonFrame = Image.createImage("/bt_frame.png");
            g.drawImage(buttonFrame, this.panelX, this.panelY, 3);
            g.drawImage(pauseIcon, this.panelX, this.panelY, 3);
            Image heartOff = Image.createImage("/tim_off.png");
            // Three empty hearts, bottom-anchored, go up 27 px at a time from panelY-17. The tick
            // in onUpdate paints filled ones over them.
            int heartY = this.panelY - HUD_HEIGHT + 3;
            for (int i = 0; i < 3; i++) {
                g.drawImage(heartOff, this.panelX, heartY, 33);
                heartY -= CELL_SIZE + 7;
            }
            Image scoreLabel = Image.createImage("/txt_diem.png");
            Image scoreBg = Image.createImage("/khung_diem_so.png");
            g.drawImage(scoreLabel, this.panelX, 3, 17);
            g.drawImage(scoreBg, this.panelX, 28, 17);
            Image levelLabel = Image.createImage("/txt_man.png");
            g.drawImage(levelLabel, this.panelX, 61, 17);
            SoundManager.bigFont.drawNumber(g, level, this.panelX, 80, 17, false);
            // The scaled map goes at y 20, directly under the HUD.
            g.drawImage(scaledBg, 0, HUD_HEIGHT, 0);
            // Flowers are painted into the cached image at random spots inside the board. They
            // therefore stay put for the level and change on each load.
            if (16 <= newLevel && newLevel <= 30) {
                Image[] flowers = new Image[2];
                for (int i = 0; i < flowers.length; i++) {
                    flowers[i] =
                            Image.createImage(new StringBuffer().append("/hoa_").append(i + 1).append(".png")
                                    .toString());
                }
                int flowerCount = RandomUtil.randomBetween(2, 3);
                while (--flowerCount >= 0) {
                    int fx = RandomUtil.randomBetween(10, 0 + boardWidth - 10);
                    int fy = RandomUtil.randomBetween(30, HUD_HEIGHT + boardHeight - 10);
                    Image flower = flowers[RandomUtil.random.nextInt(flowers.length)];
                    g.drawImage(flower, fx, fy, 3);
                }
            }
            System.gc();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A -1 entry for this level becomes 0 and is saved when the level is entered.
        if (GameSave.levelScores[newLevel - 1] == -1) {
            GameSave.levelScores[newLevel - 1] = 0;
        }
        GameSave.save();
        this.tickCounter = 0;
        this.countdown = LEVEL_TIME;
        this.board.startLevel(Core.GameEngine.canvasWidth, Core.GameEngine.canvasHeight);
        this.board.loadMap(Core.Scroller.parseGrid("/map/m" + newLevel + ".dat"));
        this.placing = false;
        this.placer = null;
        this.warningTimer = 0;
        // The camera covers only the board area below the HUD, so scrolling is clamped to it.
        this.board.getCamera().setView(0, HUD_HEIGHT, boardWidth, boardHeight);
        this.board.getCamera().centerOn(this.board.hero.getX(), this.board.hero.getY());
        this.score = computeScore(this.countdown);
        this.filledRows = 0;
        // filledRows is 0 here, so this adds nothing; the heart bonus arrives with the first tick.
        this.score += this.filledRows * BONUS_PER_STAR;
        this.heartEffect.loadFrames();
    }

    // Nearest-neighbour scaling of the source image to the given size.
    private static Image scaleImage(Image source, int width, int height) {
        // Reads one source row per output row and samples it. A source 500 px wide scaled to 250
        // has xStep 2, so output x takes source pixel 2x. Alpha is kept, and source must not be
        // null.
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        int[] row = new int[srcWidth];
        float yStep = (float) srcHeight / height;
        float xStep = (float) srcWidth / width;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            source.getRGB(row, 0, srcWidth, 0, (int) (y * yStep), srcWidth, 1);
            for (int x = 0; x < width; x++) {
                pixels[width * y + x] = row[(int) (x * xStep)];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    public final void onWin() {
        // A win keeps the time points for the remaining countdown. The stored best also gets 500
        // for each of the level's best-ever hearts.
        int finalScore = computeScore(this.countdown);
        GameSave.levelBest[level - 1] = finalScore;
        int stars = Math.min(starRating(this.board.getScore(), this.board.getItemCount(), 3),
                maxStars(this.countdown, LEVEL_TIME, 3));
        if (GameSave.levelScores[level - 1] < stars) {
            GameSave.levelScores[level - 1] = stars;
        }
        GameSave.levelBest[level - 1] += GameSave.levelScores[level - 1] * BONUS_PER_STAR;
        GameSave.hasSavedGame = level > 1 || finalScore > 0;
        GameSave.save();
        replaceScreen((short) 11);
        GameOverScreen gameOver = (GameOverScreen) Core.GameEngine.instance.currentScreen;
        gameOver.setScore(1, GameSave.totalStars());
    }

    public final void restart() {
        loadLevel(level);
    }

    public final void onLose() {
        // Losing saves the score without time points and does not change screens.
        int finalScore = computeScore(0);
        GameSave.hasSavedGame = level > 1 || finalScore > 0;
        GameSave.levelBest[level - 1] = finalScore;
        int stars = Math.min(starRating(this.board.getScore(), this.board.getItemCount(), 3),
                maxStars(this.countdown, LEVEL_TIME, 3));
        if (GameSave.levelScores[level - 1] < stars) {
            GameSave.levelScores[level - 1] = stars;
        }
        GameSave.levelBest[level - 1] += GameSave.levelScores[level - 1] * BONUS_PER_STAR;
        GameSave.save();
    }

    public final void startPlacement() {
        this.placing = true;
        this.placer = new AnimatedSprite2(this.board);
        // Puts the placer on the hero's cell: the row is y / cellHeight and the column is x /
        // cellWidth.
        this.placer.setCell(this.board.hero.getY() / ScreenConfig.cellHeight,
                this.board.hero.getX() / ScreenConfig.cellWidth);
        this.board.getSpriteList().removeElement(this.placer);
        // Removing first ensures the placer appears in the sprite list only once, at the front.
        this.board.getSpriteList().insertElementAt(this.placer, 0);
        this.placer.setFrames(SpriteAssets.obstacleFrames, 0, 0, 3);
        this.board.getCursor().visible = true;
    }

    public final void onKeyPressed(int key) {
        // Key 20 opens screen 7 only outside placement. During placement it reaches the switch
        // below and is ignored.
        if (!this.placing && key == 20) {
            pushScreen((short) 7);
            return;
        }
        // Keys go to the board whenever placement is off or the hero's mode is not 0.
        if (this.placing && this.board.hero.getMode() == 0) {
            if (this.board.hero.getMode() == 0) {
                switch (key) {
                    case 18: {
                        // Check if there's an overlap at current ghost position
                        boolean blocked = false;
                        Vector sprites = this.board.getSprites();
                        int testX = this.placer.getPosX();
                        int testY = this.placer.getPosY();
                        for (int i = 0; i < sprites.size(); i++) {
                            GridCursor other = (GridCursor) sprites.elementAt(i);
                            // Boxes are 3 px smaller than a cell, so sprites in neighbouring cells
                            // stay at least 3 px apart and do not block.
                            if (other != this.placer && FrameEffect.rectsOverlap(testX, testY,
                                    ScreenConfig.cellWidth - 3, ScreenConfig.cellHeight - 3, other.getPosX(),
                                    other.getPosY(), ScreenConfig.cellWidth - 3, ScreenConfig.cellHeight - 3)) {
                                blocked = true;
                                break;
                            }
                        }
                        if (!blocked
                            && FrameEffect.rectsOverlap(testX, testY, ScreenConfig.cellWidth - 3,
                                ScreenConfig.cellHeight - 3, this.board.hero.getX(), this.board.hero.getY(),
                                ScreenConfig.cellWidth - 3, ScreenConfig.cellHeight - 3)) {
                            blocked = true;
                        }
                        // On success, placement ends and the camera returns to the hero. Otherwise
                        // the warning shows for WARNING_DURATION frames.
                        if (!blocked) {
                            this.placing = false;
                            this.board.getCursor().visible = true;
                            this.board.getCamera().centerOn(this.board.hero.getX(), this.board.hero.getY());
                            if (SoundManager.soundEnabled) {
                                SoundManager.playEffect(null);
                            }
                        } else {
                            this.warningTimer = WARNING_DURATION;
                        }
                        break;
                    }
                    // Keys 12 to 15 move the placer one cell up, down, left or right and keep it
                    // centred in view.
                    case 12:
                        this.placer.setPosY(this.placer.getPosY() - ScreenConfig.cellHeight);
                        this.board.getCamera().centerOn(this.placer.getPosX(), this.placer.getPosY());
                        break;
                    case 13:
                        this.placer.setPosY(this.placer.getPosY() + ScreenConfig.cellHeight);
                        this.board.getCamera().centerOn(this.placer.getPosX(), this.placer.getPosY());
                        break;
                    case 14:
                        this.placer.setPosX(this.placer.getPosX() - ScreenConfig.cellWidth);
                        this.board.getCamera().centerOn(this.placer.getPosX(), this.placer.getPosY());
                        break;
                    case 15:
                        this.placer.setPosX(this.placer.getPosX() + ScreenConfig.cellWidth);
                        this.board.getCamera().centerOn(this.placer.getPosX(), this.placer.getPosY());
                        break;
                }
            }
        } else {
            this.board.onKey(key);
        }
    }

    public final void onTap(int id, int x, int y) {
        // The panel corner from 20 px left of and above the pause button acts as key 20.
        if (x >= this.panelX - 20 && y >= this.panelY - 20) {
            onKeyPressed(20);
        } else if (this.placing) {
            if (this.board.hero.getMode() == 0) {
                // The confirm button area is 80 x 40, starting at half the width minus 40 and 25
                // px above the bottom, widened by 1 px to the left and up. A tap inside it acts as
                // key 18.
                int btnX = Core.GameEngine.canvasWidth / 2 - 40;
                int btnY = Core.GameEngine.canvasHeight - 25;
                boolean onBtn =
                        btnX <= x + 1 && btnX + 80 >= x && btnY <= y + 1 && btnY + 40 >= y;
                if (onBtn) {
                    onKeyPressed(18);
                } else {
                    // Any other tap moves the placer to the tapped cell after removing the board
                    // offset: offsetX -40, x 100 and cellWidth 20 give column 7.
                    this.placer.setCell((y - this.board.offsetY) / ScreenConfig.cellHeight,
                            (x - this.board.offsetX) / ScreenConfig.cellWidth);
                    this.board.getCamera().centerOn(this.placer.getPosX(), this.placer.getPosY());
                }
            }
        } else {
            return;
        }
    }

    public final void onPointerPressed(int id, int x, int y) {
        // While placing, pointer presses, drags and swipes pan the camera instead of reaching the
        // board. If the hero's mode is not 0, they are dropped.
        if (this.placing) {
            if (this.board.hero.getMode() == 0) {
                this.board.getCamera().onPress(x, y);
            }
        } else {
            this.board.onPointerPressed(x, y);
        }
    }

    public final void onPointerDragged(int x, int y) {
        if (this.placing) {
            if (this.board.hero.getMode() == 0) {
                this.board.getCamera().onDrag(x, y);
            }
        } else {
            this.board.onPointerDragged(x, y);
        }
    }

    public final void onSwipe(int id, int x, int y, int duration, int startX, int startY) {
        if (this.placing) {
            if (this.board.hero.getMode() == 0) {
                this.board.getCamera().onFling(x, y, duration, startX, startY);
            }
        } else {
            this.board.onSwipe(x, y, duration, startX, startY);
        }
    }

    private static int starRating(int score, int total, int levelDifficulty) {
        // A full collection returns 3 before any division, which also covers a total of 0 with a
        // score of 0. Otherwise more than half gives 2: 3 of 5 is 60 percent, so 2, while 2 of 5
        // gives 1. The last argument is unused.
        if (score == total) {
            return 3;
        }
        if (score == 0) {
            return 0;
        }
        return (double) (score * 100) / total > 50.0 ? 2 : 1;
    }

    /**
     * Always 3, so each Math.min returns the item rating.
     */
    private int maxStars(int timeRemaining, int totalTime, int levelDifficulty) {
        return 3;
    }

    private int computeScore(int timeRemaining) {
        // Items are worth 300 each and each remaining countdown step 8: 5 items with 60 left give
        // 1500 + 480 = 1980.
        int itemPts = this.board.getScore() * POINTS_PER_ITEM;
        int timePts = timeRemaining * POINTS_PER_SECOND;
        int total = itemPts + timePts;
        return total;
    }
}
