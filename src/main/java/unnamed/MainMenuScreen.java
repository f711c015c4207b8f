/*
 * Builds and runs the main menu: onShow loads arrow and icon images, renders a one-off background
 * and fills a ScrollGrid with SoundButtons, each bound to an action object that holds this screen.
 * While dialogOpen is set, keys and taps go to the prepared confirm dialog and pointer presses,
 * drags and swipes are dropped; otherwise all input drives the grid. The static helpers at the end
 * are what those action objects reach to open the dialog, switch screens or exit the MIDlet.
 */
package unnamed;

import Core.GMain;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Core.GameEngine;
import Core.Page;

public final class MainMenuScreen extends Page {

    /** When true, shows the "txt_game_khac" menu item. */
    public static boolean hasMoreGames = false;

    private ScrollGrid menu;
    Image soundOnIcon;
    Image soundOffIcon;
    private Image background;
    Image focusIcon;
    private Image arrowUpOn;
    private Image arrowUpOff;
    private Image arrowDownOn;
    private Image arrowDownOff;
    private PopupDialog confirmDialog;
    /**
     * Set only through setDialogOpen; it decides where input goes and whether the dialog is
     * painted.
     */
    private boolean dialogOpen;

    public final void onShow() {
        try {
            this.soundOnIcon = Image.createImage("/on_sound.png");
            this.soundOffIcon = Image.createImage("/off_sound.png");
            this.focusIcon = Image.createImage("/focus.png");
            this.arrowUpOn = Image.createImage("/mui_ten_len_on.png");
            this.arrowUpOff = Image.createImage("/mui_ten_len_off.png");
            this.arrowDownOn = Image.createImage("/mui_ten_xuong_on.png");
            this.arrowDownOff = Image.createImage("/mui_ten_xuong_off.png");
            // The whole backdrop is drawn once into an offscreen image: black, then the pattern
            // tiled from the top-left, then banner and title centred on their points, the hero by
            // its bottom centre 10 pixels above the bottom, and the corner piece by its
            // bottom-right at the canvas corner.
            this.background = Image.createImage(GameEngine.canvasWidth, GameEngine.canvasHeight);
            Graphics g = this.background.getGraphics();
            g.setColor(0);
            g.fillRect(0, 0, GameEngine.canvasWidth, GameEngine.canvasHeight);
            Image bg = Image.createImage("/bg_menu_chinh.png");
            for (int i = 0; i < GameEngine.canvasWidth; i += bg.getWidth()) {
                for (int j = 0; j < GameEngine.canvasHeight; j += bg.getHeight()) {
                    g.drawImage(bg, i, j, 0);
                }
            }
            Image banner = Image.createImage("/nen_menu_chinh.png");
            Image hero = Image.createImage("/nhan_vat_menu.png");
            int baseY = GameEngine.canvasHeight - 10;
            g.drawImage(banner, 102, baseY - 141, 3);
            g.drawImage(hero, 80, baseY, 33);
            Image title = Image.createImage("/ten_game.png");
            g.drawImage(title, GameEngine.canvasWidth - 110, 60, 3);
            Image corner = Image.createImage("/goc_menu.png");
            g.drawImage(corner, GameEngine.canvasWidth, GameEngine.canvasHeight, 40);
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        this.menu = new ScrollGrid();
        int mw = 200;
        int mh = 40;
        // The grid is 200 wide with 40-pixel rows, sits 10 pixels from the right edge and starts
        // at y 110.
        int mx = GameEngine.canvasWidth - 10 - mw;
        int my = GameEngine.canvasHeight - 110 - 10;
        // my is the height from 110 down to a 10-pixel bottom margin, rounded down to whole rows:
        // a 320-high canvas gives 200 (5 rows), and a 300-high one gives 180, rounded to 160 (4
        // rows).
        int mvh = my - my % mh;
        this.menu.setup(mx, 110, mw, mvh, mw, mh);
        this.menu.active = false;
        // The dialog gets its text and both actions now but stays hidden until
        // setDialogOpen(true).
        this.confirmDialog = new PopupDialog();
        this.confirmDialog.showChoice("Delete saved game\nand start new game?", new ResetPanelAction(this), new PanelHideAction(this));
        this.dialogOpen = false;
        // This first item exists only when GameSave.hasSavedGame is set, which shifts the index of
        // every item after it.
        if (GameSave.hasSavedGame) {
            SoundButton continueBtn = new SoundButton(this);
            continueBtn.loadImage("txt_choi_tiep");
            this.menu.addItem(continueBtn);
            continueBtn.setListener(new SetModeAction(this));
        }
        SoundButton newGameBtn = new SoundButton(this);
        newGameBtn.loadImage("txt_choi_moi");
        this.menu.addItem(newGameBtn);
        newGameBtn.setListener(new StartPanelAction(this));

        SoundButton soundBtn = new SoundButton(this);
        soundBtn.loadImage("txt_am_thanh");
        this.menu.addItem(soundBtn);
        soundBtn.setListener(new ToggleMusicAction(this));

        SoundButton scoresBtn = new SoundButton(this);
        scoresBtn.loadImage("txt_diem_cao");
        this.menu.addItem(scoresBtn);
        scoresBtn.setListener(new DelayedAction(this));

        // Like the continue item, this one exists only when its flag is set, and hasMoreGames is
        // read on each onShow.
        if (hasMoreGames) {
            SoundButton moreGamesBtn = new SoundButton(this);
            moreGamesBtn.loadImage("txt_game_khac");
            this.menu.addItem(moreGamesBtn);
            moreGamesBtn.setListener(new ScreenActionNine(this));
        }
        SoundButton aboutBtn = new SoundButton(this);
        aboutBtn.loadImage("txt_gioi_thieu");
        this.menu.addItem(aboutBtn);
        aboutBtn.setListener(new ScreenActionTen(this));

        SoundButton exitBtn = new SoundButton(this);
        exitBtn.loadImage("txt_thoat");
        this.menu.addItem(exitBtn);
        exitBtn.setListener(new EncodedStrings(this));
    }

    public final void onUpdate() {
        this.menu.update();
    }

    public final void paintContent(Graphics g) {
        // The full clip is set so the whole backdrop is drawn.
        g.setClip(0, 0, GameEngine.canvasWidth, GameEngine.canvasHeight);
        g.drawImage(this.background, 0, 0, 0);
        this.menu.paint(g);
        int arrowState;
        // Arrow state 1 draws the on image, 2 draws the off image, and any other value draws no
        // arrow; the up arrow is centred 7 pixels above the grid and the down arrow 10 pixels
        // above the canvas bottom.
        if ((arrowState = this.menu.getTopArrowState()) == 1) {
            int ax = this.menu.getX() + this.menu.getWidth() / 2;
            int ay = this.menu.getY() - 7;
            g.drawImage(this.arrowUpOn, ax, ay, 3);
        } else if (arrowState == 2) {
            int ax = this.menu.getX() + this.menu.getWidth() / 2;
            int ay = this.menu.getY() - 7;
            g.drawImage(this.arrowUpOff, ax, ay, 3);
        }
        if ((arrowState = this.menu.getBottomArrowState()) == 1) {
            int ax = this.menu.getX() + this.menu.getWidth() / 2;
            int ay = GameEngine.canvasHeight - 10;
            g.drawImage(this.arrowDownOn, ax, ay, 3);
        } else if (arrowState == 2) {
            int ax = this.menu.getX() + this.menu.getWidth() / 2;
            int ay = GameEngine.canvasHeight - 10;
            g.drawImage(this.arrowDownOff, ax, ay, 3);
        }
        // The dialog is painted last so it covers the menu and arrows.
        if (this.dialogOpen) {
            this.confirmDialog.paint(g);
        }
    }

    public final void onHide() {
        // Releases the grid and drops every image and the dialog; dialogOpen is left as it is, and
        // onShow resets it to false.
        if (this.menu != null) {
            this.menu.release();
            this.menu = null;
        }
        this.soundOnIcon = null;
        this.soundOffIcon = null;
        this.background = null;
        this.focusIcon = null;
        this.arrowUpOn = null;
        this.arrowUpOff = null;
        this.arrowDownOn = null;
        this.arrowDownOff = null;
        this.confirmDialog = null;

    }

    public final void onKeyPressed(int key) {
        if (this.dialogOpen) {
            // An open dialog takes every key, so the menu cannot scroll behind it.
            this.confirmDialog.handleKey(key);
            return;
        }
        switch (key) {
            case 12: {
                this.menu.scrollUp();
                return;
            }
            case 13: {
                this.menu.scrollDown();
                return;
            }
            case 18: {
                this.menu.refreshSelection();
                break;
            }
        }
    }

    public final void onTap(int action, int x, int y) {
        if (this.dialogOpen) {
            this.confirmDialog.handlePointer(x, y);
            return;
        }
        // The tap point is turned into an item index and selected in one step.
        this.menu.select(this.menu.indexAt(x, y));
    }

    public final void onPointerPressed(int action, int x, int y) {
        if (this.dialogOpen) {
            return;
        }
        this.menu.press(x, y);
    }

    public final void onPointerDragged(int x, int y) {
        if (this.dialogOpen) {
            return;
        }
        this.menu.drag(x, y);
    }

    public final void onSwipe(int hitId, int x, int y, int duration, int startX, int startY) {
        if (this.dialogOpen) {
            return;
        }
        this.menu.fling(x, y, duration, startX, startY);
    }

    /**
     * These static helpers let the action classes reach this screen, and their arguments are
     * ignored. startNewGame and startGame both show screen 4.
     */
    static void startNewGame(MainMenuScreen menuScreen, short n) {
        replaceScreen((short) 4);
    }

    static boolean setDialogOpen(MainMenuScreen menuScreen, boolean b) {
        menuScreen.dialogOpen = b;
        return b;
    }

    /**
     * Like openMoreGames and the two start helpers, this replaces the menu instead of pushing a
     * screen over it.
     */
    static void openLevelSelect(MainMenuScreen menuScreen, short n) {
        replaceScreen((short) 3);
    }

    static void startGame(MainMenuScreen menuScreen, short n) {
        replaceScreen((short) 4);
    }

    /**
     * Pushes the screen over this one, which stays beneath it, as openCredits also does.
     */
    static void openHighScores(MainMenuScreen menuScreen, short n) {
        pushScreen((short) 8);
    }

    static void openMoreGames(MainMenuScreen menuScreen, short n) {
        replaceScreen((short) 9);
    }

    static void openCredits(MainMenuScreen menuScreen, short n) {
        pushScreen((short) 10);
    }

    static void exitApp(MainMenuScreen menuScreen) {
        // Ends the application through the shared MIDlet, with the unconditional flag set to true.
        GMain.gMidlet.destroyApp(true);
    }
}
