/*
 * Shows the level-complete popup. It counts the score up from zero to the level's best score,
 * fills up to three hearts one after another with a short animation, and offers replay, menu and
 * next-level buttons. onShow loads the images, unlocks the next level in GameSave and saves. The
 * game page comes from nextPage, and the buttons call restart, loadLevel or onWin on it before the
 * page changes. onHide drops every image reference, so onShow must run again before the next
 * paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameOverScreen2 extends Core.Page {

    private GameScreen game;
    private int maxStars;
    private int maxScore;
    private int displayedScore;
    private int scoreStep;
    private Image popupImage;
    private Image[] heartFrames;
    private int frameIndex;
    private int frameTicks;
    private int[] heartX;
    private int[] heartY;
    private int filledHearts;
    private BitmapFont scoreFont;
    private Image frameImage;
    private Image againImage;
    private Image menuImage;
    private Image playImage;
    private Image titleImage;
    private Image barLeftImage;
    private Image barMiddleImage;
    private Image barRightImage;
    private int panelX;
    private int panelY;
    private boolean paused = false;

    @Override
    public final void onShow() {
        try {
            this.popupImage = Image.createImage("/pop_up.png");
            // The page set as nextPage is the running game; the button handlers below call
            // restart, loadLevel and onWin on it.
            this.game = (GameScreen) this.nextPage;
            // Nine frames make up one heart-fill animation. Slots 4 and 5 reuse the first two
            // images, and slot 8 is the frame a finished heart keeps.
            this.heartFrames = new Image[9];
            this.heartFrames[0] = Image.createImage("/tim_rong_1.png");
            this.heartFrames[1] = Image.createImage("/tim_rong_2.png");
            this.heartFrames[2] = Image.createImage("/tim_rong_3.png");
            this.heartFrames[3] = Image.createImage("/tim_rong_4.png");
            this.heartFrames[4] = this.heartFrames[0];
            this.heartFrames[5] = this.heartFrames[1];
            this.heartFrames[6] = Image.createImage("/tim_1_nua.png");
            this.heartFrames[7] = Image.createImage("/tim_4.png");
            this.heartFrames[8] = Image.createImage("/tim_on.png");
            // The hearts sit 30 px apart around the centre, and the middle one is 10 px higher
            // than the two outer ones.
            this.heartX = new int[]{Core.GameEngine.canvasWidth / 2 - 30, Core.GameEngine.canvasWidth / 2, Core.GameEngine.canvasWidth / 2 + 30};
            this.heartY = new int[]{Core.GameEngine.canvasHeight / 2 - 20, Core.GameEngine.canvasHeight / 2 - 30, Core.GameEngine.canvasHeight / 2 - 20};
            Image boards = Image.createImage("/bo_so_shop.png");
            this.scoreFont = new BitmapFont(boards);
            this.frameImage = Image.createImage("/bt_frame.png");
            this.againImage = Image.createImage("/bt_again.png");
            this.menuImage = Image.createImage("/bt_menu.png");
            this.playImage = Image.createImage("/bt_play.png");
            this.titleImage = Image.createImage("/txt_title_qua_man.png");
            this.barLeftImage = Image.createImage("/thanh_menu_1.png");
            this.barMiddleImage = Image.createImage("/thanh_menu_2.png");
            this.barRightImage = Image.createImage("/thanh_menu_3.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.panelX = Core.GameEngine.canvasWidth / 2 - 65;
        this.panelY = Core.GameEngine.canvasHeight / 2 - 5;
        // Both arrays are indexed from level 1, so level must be at least 1 here.
        this.maxStars = GameSave.levelScores[GameScreen.level - 1];
        this.maxScore = GameSave.levelBest[GameScreen.level - 1];
        this.displayedScore = 0;
        if (this.maxStars > 0) {
            // The step is maxScore divided by twice the heart count times the effect sheet's frame
            // count. For example, maxScore 1200 with 2 hearts and a 6-frame sheet gives 1200 / 24
            // = 50 per paint.
            this.scoreStep = this.maxScore / (this.maxStars * SpriteAssets.effectSheetFrames.length << 1);
        } else {
            this.scoreStep = this.maxScore / 10;
        }
        // Integer division rounds small scores down to 0, which would stop the count-up, so the
        // step is never less than 1.
        if (this.scoreStep <= 0) {
            this.scoreStep = 1;
        }
        this.filledHearts = 0;
        this.frameTicks = 0;
        this.frameIndex = 0;
        // Level 45 is the last level, so finishing it has no next level to unlock.
        int next = GameScreen.level + 1;
        if (next <= 45) {
            // -1 marks a locked level. Setting it to 0 unlocks the level without overwriting a
            // score that is already stored.
            if (GameSave.levelScores[next - 1] == -1) {
                GameSave.levelScores[next - 1] = 0;
            }
            GameSave.save();
        }
    }

    @Override
    public final void paintContent(Graphics g) {
        // Start from a full-canvas clip, whatever the previous paint left behind.
        g.setClip(0, 0, Core.GameEngine.canvasWidth, Core.GameEngine.canvasHeight);
        int cx = Core.GameEngine.canvasWidth / 2;
        int cy = Core.GameEngine.canvasHeight / 2;
        g.drawImage(this.popupImage, cx, cy, 3);
        g.drawImage(this.titleImage, cx, cy - 60, 3);
        // The three buttons sit in a row 53 px below the centre, at -83, 0 and +83; the hit
        // regions in onCreate use the same centres.
        int frX = Core.GameEngine.canvasWidth / 2 - 83;
        int frY = Core.GameEngine.canvasHeight / 2 + 53;
        g.drawImage(this.frameImage, frX, frY, 3);
        g.drawImage(this.againImage, frX, frY, 3);
        int mX = Core.GameEngine.canvasWidth / 2;
        int mY = Core.GameEngine.canvasHeight / 2 + 53;
        g.drawImage(this.frameImage, mX, mY, 3);
        g.drawImage(this.menuImage, mX, mY, 3);
        int pX = Core.GameEngine.canvasWidth / 2 + 83;
        int pY = Core.GameEngine.canvasHeight / 2 + 53;
        g.drawImage(this.frameImage, pX, pY, 3);
        g.drawImage(this.playImage, pX, pY, 3);
        for (int i = 0; i < 3; i++) {
            // Hearts beyond maxStars stay on the empty frame 0. Among the earned hearts, the one
            // at filledHearts plays the animation through frameIndex, those before it show the
            // full frame 8, and those after it show frame 0.
            if (i >= this.maxStars) {
                g.drawImage(this.heartFrames[0], this.heartX[i], this.heartY[i], 3);
            } else {
                int frame;
                if (this.filledHearts == i) {
                    frame = this.frameIndex;
                } else if (this.filledHearts >= i) {
                    frame = 8;
                } else {
                    frame = 0;
                }
                g.drawImage(this.heartFrames[frame], this.heartX[i], this.heartY[i], 3);
            }
        }
        // Each animation frame lasts three paints. After the ninth frame the index wraps and
        // filledHearts moves on, so one heart takes 27 paints. filledHearts keeps growing
        // afterwards, so every earned heart ends on frame 8.
        this.frameTicks = this.frameTicks + 1;
        if (this.frameTicks > 2) {
            this.frameTicks = 0;
            this.frameIndex = this.frameIndex + 1;
            if (this.frameIndex >= this.heartFrames.length) {
                this.frameIndex = 0;
                this.filledHearts = this.filledHearts + 1;
            }
        }
        // The middle bar tile repeats across the 80 px between the end caps, from panelX+25 to
        // panelX+105; the clip cuts off the overhang of the last tile.
        g.setClip(this.panelX + 25, 0, 80, Core.GameEngine.canvasHeight);
        int cornerY = this.panelY + 16;
        for (int x = this.panelX + 25; x < this.panelX + 130 - 25; x += this.barMiddleImage.getWidth()) {
            g.drawImage(this.barMiddleImage, x, cornerY, 6);
        }
        g.setClip(0, 0, Core.GameEngine.canvasWidth, Core.GameEngine.canvasHeight);
        // The caps are drawn after the clip is restored. Anchor 10 puts the left cap's right edge,
        // and anchor 6 the right cap's left edge, against the tiled strip.
        g.drawImage(this.barLeftImage, this.panelX + 25, cornerY, 10);
        g.drawImage(this.barRightImage, this.panelX + 130 - 25, cornerY, 6);
        int sX = Core.GameEngine.canvasWidth / 2;
        int sY = Core.GameEngine.canvasHeight / 2 + 12;
        this.scoreFont.drawNumber(g, this.displayedScore, sX, sY, 3, false);
        // The shown score rises by scoreStep once per paint and is clamped so it stops exactly on
        // maxScore.
        if (this.displayedScore < this.maxScore) {
            this.displayedScore = this.displayedScore + this.scoreStep;
            if (this.displayedScore > this.maxScore) {
                this.displayedScore = this.maxScore;
            }
        }
    }

    @Override
    public final void onHide() {
        // Dropping the references lets the images be freed while the popup is hidden; paintContent
        // needs onShow to run again first.
        this.game = null;
        this.popupImage = null;
        this.heartFrames = null;
        this.heartX = null;
        this.heartY = null;
        this.scoreFont = null;
        this.frameImage = null;
        this.againImage = null;
        this.menuImage = null;
        this.playImage = null;
        this.titleImage = null;
        this.barLeftImage = null;
        this.barMiddleImage = null;
        this.barRightImage = null;
    }

    @Override
    public final void onCreate() {
        // Each region is a 40x40 square centred on a button from paintContent. Ids 0, 2 and 1 go
        // left to right, matching the touchType values in onPointerPressed: 0 for again, 2 for
        // menu, 1 for play.
        Core.HitRegions.addRegion(0, Core.GameEngine.canvasWidth / 2 - 83 - 20, Core.GameEngine.canvasHeight / 2 + 53 - 20, 40, 40);
        Core.HitRegions.addRegion(1, Core.GameEngine.canvasWidth / 2 + 83 - 20, Core.GameEngine.canvasHeight / 2 + 53 - 20, 40, 40);
        Core.HitRegions.addRegion(2, Core.GameEngine.canvasWidth / 2 - 20, Core.GameEngine.canvasHeight / 2 + 53 - 20, 40, 40);
    }

    @Override
    public final void onKeyPressed(int key) {
        // 17 and 19 replay the level, 18 shows screen 3, and 20 goes to the next level.
        switch (key) {
            case 17:
            case 19: {
                // restart is called on the game before openNext, so the page is reset before it
                // appears again.
                this.game.restart();
                this.openNext();
                break;
            }
            case 18: {
                this.replaceScreen((short) 3);
                break;
            }
            case 20: {
                // From level 30 the next level needs at least 88 from totalWithBonus, and from
                // level 15 at least 44. Short of that, screen 3 is shown instead.
                if (GameScreen.level >= 30) {
                    int needed = GameSave.totalWithBonus(GameSave.coins);
                    if (needed < 88) {
                        this.replaceScreen((short) 3);
                        break;
                    }
                } else if (GameScreen.level >= 15) {
                    int needed = GameSave.totalWithBonus(GameSave.coins);
                    if (needed < 44) {
                        this.replaceScreen((short) 3);
                        break;
                    }
                }
                // There is no level after 45, so level is pinned to 45 and the game's win handling
                // runs instead.
                if (GameScreen.level >= 45) {
                    GameScreen.level = 45;
                    // onWin's screen change hides the game beneath this popup.
                    this.game.onWin();
                } else {
                    // The level is loaded before openNext, so the game page comes back on the new
                    // level.
                    this.game.loadLevel(GameScreen.level + 1);
                    this.openNext();
                    break;
                }
                break;
            }
        }
    }

    /**
     * Taps go through onKeyPressed, so taps and keys share the same path, including the
     * totalWithBonus check before the next level.
     */
    @Override
    public final void onPointerPressed(int touchType, int x, int y) {
        if (touchType == 1) {
            this.onKeyPressed(20);
        } else if (touchType == 0) {
            this.onKeyPressed(19);
        } else if (touchType == 2) {
            this.onKeyPressed(18);
        }
    }
}
