/*
 * Runs the end-of-game page: the score counts up on screen, the player types a name, and the score
 * can be saved to the high-score table and sent through SmsSender. onShow decrypts the labels,
 * builds the soft menu and name field and renders a tiled background, and onHide drops them all.
 * phase drives input and drawing: 0 is name entry, 1 shows replay and menu labels, 2 blinks a
 * message and then leaves, and a helper at the end sets 5. Each way out replaces this page with
 * screen 2.
 */
package unnamed;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Core.GameEngine;
import Core.HitRegions;
import Core.NameField;
import Core.Page;
import Core.SmsSender;
import Core.SoftMenu;
import Core.TeaCipher;

public final class GameOverScreen extends Page {

    private Image saveIcon = null;
    private Image turnIcon = null;
    private Image background;
    private Image barLeft;
    private Image barMiddle;
    private Image barRight;
    private int slideOffset = 0;
    private int score;
    private int displayedScore = 0;
    private int scoreStep;
    /**
     * Counts down once per onUpdate; while it is positive it holds back leaving and name-field
     * updates, and its value also drives the blinking in paintContent.
     */
    private int blinkTimer = 100;
    private int phase = 0;
    private String message = "";
    private SoftMenu softMenu;
    private NameField nameField;
    public static String playerTitle;
    public static String submitUrl;
    public static String gameTag = "";
    public String sentMessage;
    public String unavailableMessage;
    private String enterNameHint;
    private String backLabel;
    private String nextLabel;
    private String congratsText;
    private String replayLabel;
    private String scoreLabel;
    private String menuLabel;

    /**
     * Count-up step is a 48th of the score, at least 1, so the displayed score reaches the real
     * one in about 48 ticks. For example, 1000 gives step 20 (50 ticks) and 30 gives step 1 (30
     * ticks). The 30-tick timer also holds back the rest of onUpdate.
     */
    public final void setScore(int unused, int score) {
        this.score = score;
        this.scoreStep = score / 48;
        if (this.scoreStep <= 0) {
            this.scoreStep = 1;
        }
        this.blinkTimer = 30;
    }

    public final void onShow() {
        try {
            // Each label is decrypted by a new TeaCipher from its literal; if UTF-8 is refused,
            // the labels after the failing one stay null.
            this.sentMessage = new String(new TeaCipher().decrypt(("AAAAMa4ke7FMnV1KbaEoKpENVW8QqxqbEZM14wi9gkSdud+Wgo6dCxmtdYQHZCYHC0F3HLGzh"
                    + "AAl8IhF").getBytes("UTF-8")), "UTF-8");
            this.unavailableMessage = new String(new TeaCipher().decrypt("AAAAIfqf8RYziqo1VM20fbYerWUdzbWkyzeaRwdkJgcLQXccsbOEACXwiEU=".getBytes("UTF-8")), "UTF-8");
            this.enterNameHint = new String(new TeaCipher().decrypt("AAAAGd5+b87XU9TI0gyWwLtaTn4D84ZWEXPq3BveUV7OCQRl".getBytes("UTF-8")), "UTF-8");
            this.backLabel = new String(new TeaCipher().decrypt("AAAADPqf8RYziqo1SjTrkM2hU8o=".getBytes("UTF-8")), "UTF-8");
            this.nextLabel = new String(new TeaCipher().decrypt("AAAABP0kbAVN7Hdt".getBytes("UTF-8")), "UTF-8");
            this.congratsText = new String(new TeaCipher().decrypt("AAAAGfqf8RYziqo1wD90uc5AxpYTFgPcqhb2SVfj63GnJZWI".getBytes("UTF-8")), "UTF-8");
            this.replayLabel = new String(new TeaCipher().decrypt("AAAACXkttrsLedLWOvs8EiAgayE=".getBytes("UTF-8")), "UTF-8");
            this.scoreLabel = new String(new TeaCipher().decrypt("AAAAC5m5YNtIsfGzTgdmQqGg0Vc=".getBytes("UTF-8")), "UTF-8");
            this.menuLabel = new String(new TeaCipher().decrypt("AAAABcNpz74uo8Ex".getBytes("UTF-8")), "UTF-8");
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
        }
        try {
            // A failed image load skips the rest of this block, so softMenu, nameField and the
            // background are built only after both icons have loaded.
            this.saveIcon = Image.createImage("/IGP/save.png");
            this.turnIcon = Image.createImage("/IGP/turn.png");
            this.softMenu = new SoftMenu();
            this.softMenu.setPosition(-1, -1, true);
            this.nameField = new NameField("", 25, 0);
            GameEngine.instance.stop();
            this.softMenu.setImages(this.saveIcon, null, this.turnIcon);
            this.softMenu.setActions(new StartLevelCallback(this), new GameOverCallback(this));
            // Must follow creation of softMenu and nameField, which onSizeChanged positions.
            this.onSizeChanged();
            // The background is rendered once at canvas size: black first, then the pattern tiled
            // from the top-left, with edge tiles cut off at the image bounds.
            this.background = Image.createImage(GameEngine.canvasWidth, GameEngine.canvasHeight);
            Graphics graphics = this.background.getGraphics();
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameEngine.canvasWidth, GameEngine.canvasHeight);
            Image bg = Image.createImage("/bg_menu_chinh.png");
            for (int x = 0; x < GameEngine.canvasWidth; x += bg.getWidth()) {
                for (int y = 0; y < GameEngine.canvasHeight; y += bg.getHeight()) {
                    graphics.drawImage(bg, x, y, 0);
                }
            }
            this.barLeft = Image.createImage("/thanh_menu_1.png");
            this.barMiddle = Image.createImage("/thanh_menu_2.png");
            this.barRight = Image.createImage("/thanh_menu_3.png");
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
    }

    public final void onSizeChanged() {
        // Canvases up to 360 wide use layout 2 and others use 0; the menu is 185 high below a
        // canvas height of 360, else 252.
        byte menuLayout = GameEngine.canvasWidth <= 360 ? (byte) 2 : (byte) 0;
        this.softMenu.setBounds(-1, -1, -1, GameEngine.canvasHeight < 360 ? 185 : 252, menuLayout);
        // Field offset from the top: viewHeight - 70 in normal mode, 30 in full screen when the
        // canvas is under 300 high, otherwise 90.
        int fieldOffset = !GameEngine.fullScreen ? this.viewHeight - 70 : (GameEngine.fullScreen && GameEngine.canvasHeight < 300 ? 30 : 90);
        int fieldY = this.offsetY + fieldOffset;
        // Keeps the 26-pixel field clear of a visible soft menu: on a 320-high canvas with a
        // 185-high menu, the field top is capped at 109.
        if (this.softMenu.isVisible() && fieldY + 26 > GameEngine.canvasHeight - this.softMenu.getHeight()) {
            fieldY = GameEngine.canvasHeight - this.softMenu.getHeight() - 26;
        }
        this.nameField.setBounds(this.offsetX + this.viewWidth - 160, fieldY, 150, 25, 16711680);
        this.nameField.refresh();
    }

    public final void onHide() {
        // Frees every image and string, so a later onShow must rebuild them; softMenu is released
        // before its reference is dropped.
        this.saveIcon = null;
        this.turnIcon = null;
        this.background = null;
        this.barLeft = null;
        this.barMiddle = null;
        this.barRight = null;
        this.message = null;
        this.nameField = null;
        this.softMenu.release();
        this.softMenu = null;
        this.sentMessage = null;
        this.unavailableMessage = null;
        this.enterNameHint = null;
        this.backLabel = null;
        this.nextLabel = null;
        this.congratsText = null;
        this.replayLabel = null;
        this.scoreLabel = null;
        this.menuLabel = null;
    }

    public final void onCreate() {
        // Region 0 is the 70x40 box in the bottom-left corner and region 1 is the same box in the
        // bottom-right corner.
        HitRegions.addRegion(0, 0, GameEngine.canvasHeight - 40, 70, 40);
        HitRegions.addRegion(1, GameEngine.canvasWidth - 70, GameEngine.canvasHeight - 40, 70, 40);
    }

    public final void onTap(int action, int x, int y) {
        switch (action) {
            case 1: {
                // Taps are ignored during name entry; in any later phase, action 1 returns to
                // screen 2.
                if (this.phase <= 0) break;
                this.replaceScreen((short) 2);
                break;
            }
        }
    }

    public final void onKeyPressed(int key) {
        if (this.phase == 0 && this.score != 0) {
            // During name entry every key reaches the field first, so keys 18 and 19 below also go
            // to the field before they act.
            this.nameField.keyPressed(key);
            this.nameField.focused = true;
        }
        if (this.phase == 0) {
            if (key == 19) {
                this.replaceScreen((short) 2);
                return;
            }
            if (key == 18) {
                // Saves locally, then submits; submitScore changes no phase itself, so what
                // follows depends on submitUrl and the send callbacks.
                this.saveScore();
                this.submitScore();
                return;
            }
        } else {
            // After name entry, 19 submits only in phase 1, and 20 leaves from any phase other
            // than 0.
            if (key == 19 && this.phase == 1) {
                this.submitScore();
                return;
            }
            if (key == 20) {
                this.replaceScreen((short) 2);
            }
        }
    }

    private void saveScore() {
        if (this.score == 0) {
            return;
        }
        // A blank name is stored as the literal placeholder, so this path never saves an empty
        // name.
        this.nameField.setText(this.nameField.getText().trim());
        if (this.nameField.getText().length() == 0) {
            this.nameField.setText("ENTER YOUR NAME");
        }
        GameSave.addHighScore(this.nameField.getText(), this.score);
        GameSave.save();
        this.softMenu.reset();
    }

    public final void onPointerPressed(int action, int x, int y) {
        // Touch reaches the menu only in full screen, with a non-zero score and the menu showing;
        // the release is also passed to the name field as a press.
        if (GameEngine.fullScreen && this.score != 0 && this.softMenu.isVisible()) {
            this.softMenu.pointerPressed(x, y);
        }
    }

    public final void onPointerReleased(int x, int y) {
        if (GameEngine.fullScreen && this.score != 0 && this.softMenu.isVisible()) {
            this.softMenu.pointerReleased();
            if (this.nameField != null) {
                this.nameField.pointerPressed(x, y);
            }
        }
    }

    public final void onUpdate() {
        if (this.slideOffset < 111) {
            // Eases toward 111: from 0 it goes 28, 49, 65, 77 and on, and the +4 keeps each step
            // at least 1, so it lands exactly on 111 instead of stalling below it.
            this.slideOffset += 111 - this.slideOffset + 4 >> 2;
        }
        // The count-up runs before the timer check, so the number climbs during the delay; the
        // last step is clamped to score.
        if (this.displayedScore < this.score) {
            this.displayedScore += this.scoreStep;
            if (this.displayedScore > this.score) {
                this.displayedScore = this.score;
            }
        }
        if (this.blinkTimer > 0) {
            --this.blinkTimer;
            return;
        }
        // Once the timer is spent, a zero score or phase 2 leaves at once; otherwise the name
        // field keeps updating.
        if (this.score == 0) {
            this.replaceScreen((short) 2);
            return;
        }
        if (this.phase == 2) {
            this.replaceScreen((short) 2);
            return;
        }
        if (this.score != 0) {
            this.nameField.update();
        }
    }

    public final void paintContent(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameEngine.canvasWidth, GameEngine.canvasHeight);
        graphics.drawImage(this.background, 0, 0, 0);
        if (this.score != 0 && this.phase == 0) {
            int fieldX = this.nameField.x;
            int fieldTop = this.nameField.y - 3;
            // barY is the field top plus 13, the middle of the 25-pixel field.
            int barY = fieldTop + 16;
            // The middle tiles are clipped to the 110 pixels from fieldX + 25 to fieldX + 135;
            // after the clip is reset, the left cap ends where that span starts and the right cap
            // begins where it ends.
            graphics.setClip(fieldX + 25, 0, 160 - 50, GameEngine.canvasHeight);
            int barX = fieldX + 25;
            while (barX < fieldX + 160 - 25) {
                graphics.drawImage(this.barMiddle, barX, barY, 6);
                barX += this.barMiddle.getWidth();
            }
            graphics.setClip(0, 0, GameEngine.canvasWidth, GameEngine.canvasHeight);
            graphics.drawImage(this.barLeft, fieldX + 25, barY, 10);
            graphics.drawImage(this.barRight, fieldX + 160 - 25, barY, 6);
            this.nameField.paint(graphics);
            if (this.nameField.getText().length() == 0) {
                // With the field empty, timer values ending in 3 to 9 show the decrypted hint,
                // values 0 to 2 show the literal one, and 10 to 12 or 20 to 22 show nothing; once
                // the timer reaches 0 the literal hint stays.
                if (this.blinkTimer % 10 > 2) {
                    drawText(graphics, this.enterNameHint, this.nameField.x + 10, this.nameField.y + this.nameField.height / 2 - 7, 0, 0);
                } else if (this.blinkTimer < 10) {
                    drawText(graphics, "ENTER YOUR NAME", this.nameField.x + 10, this.nameField.y + this.nameField.height / 2 - 7, 0, 0);
                }
            }
            if (!GameEngine.fullScreen && this.phase == 0) {
                drawLabel(graphics, this.backLabel, GameEngine.canvasWidth >> 1, GameEngine.canvasHeight - 15, 2, 6238770);
                drawLabel(graphics, this.nextLabel, GameEngine.canvasWidth - 5, GameEngine.canvasHeight - 15, 1, 6238770);
            }
            if (GameEngine.fullScreen) {
                this.softMenu.paint(graphics);
            }
        }
        // Phase 2 blinks the message at the field's height on the same 10-tick cycle until
        // onUpdate leaves.
        if (this.phase == 2 && this.blinkTimer % 10 > 2) {
            drawText(graphics, this.message, GameEngine.canvasWidth >> 1, this.nameField.y, 2, 16716032);
        }
        if (this.phase == 1) {
            drawLabel(graphics, this.replayLabel, GameEngine.canvasWidth - 5, GameEngine.canvasHeight - 15, 1, 6238770);
            drawLabel(graphics, this.menuLabel, 5, GameEngine.canvasHeight - 15, 0, 6238770);
            // text with a one-pixel shadow
            drawText(graphics, this.congratsText, this.offsetX + 5, this.offsetY + 3, 0, 10066329);
            drawText(graphics, this.congratsText, this.offsetX + 5 + 1, this.offsetY + 3, 0, 16755200);
        } else if (!GameEngine.fullScreen) {
            drawLabel(graphics, this.replayLabel, 5, GameEngine.canvasHeight - 15, 0, 6238770);
        }
        // The score text uses displayedScore, so it follows the count-up rather than the final
        // value.
        drawLabel(graphics, new StringBuffer().append(this.scoreLabel).append(this.displayedScore).toString(), this.offsetX + this.viewWidth - 5, this.offsetY + 5, 1, 0);
    }

    private void showMessage(String text) {
        this.message = text;
        // Phase 2 plus a 50-tick timer means onUpdate leaves the screen after the message has
        // blinked for 50 ticks.
        this.blinkTimer = 50;
        this.phase = 2;
    }

    private void submitScore() {
        // With no submit URL the player sees the unavailable message, and phase 2 returns to the
        // menu after 50 ticks.
        if (submitUrl.length() == 0) {
            this.showMessage(this.unavailableMessage);
            return;
        }
        String body = TextUtil.buildToken(this.nameField.getText(), this.score);
        // Sends the title, the tag and the name-and-score token, separated by spaces, to
        // submitUrl; both callbacks are given this screen.
        SmsSender.send(new StringBuffer().append(playerTitle).append(" ").append(gameTag).append(" ").append(body).toString(), submitUrl, new RestartCallback(this), new ExitCallback(this));
    }

    /**
     * These package-level helpers expose private members to other classes in the package;
     * enterMessagePhase ignores value and always sets and returns 5, and goToMenu ignores both
     * arguments.
     */
    static void invokeSaveScore(GameOverScreen gameOverScreen) {
        gameOverScreen.saveScore();
    }

    static int enterMessagePhase(GameOverScreen gameOverScreen, int value) {
        // In phase 5, only key 20 or a tap on action 1 leads out; drawing shows the score and,
        // outside full screen, the replay label.
        gameOverScreen.phase = 5;
        return 5;
    }

    static void invokeSubmitScore(GameOverScreen gameOverScreen) {
        gameOverScreen.submitScore();
    }

    static void goToMenu(GameOverScreen gameOverScreen, short s) {
        replaceScreen((short) 2);
    }

    static void showMessageOf(GameOverScreen gameOverScreen, String text) {
        gameOverScreen.showMessage(text);
    }
}
