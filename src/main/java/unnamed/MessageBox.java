/*
 * Shows a timed text box near the bottom of the owner's area. setText stores the text, sets timer
 * to 50 and wraps the text into lines. paint draws a panel with the lines centred while timer is
 * nonzero. timer is public and is not counted down here.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class MessageBox {

    public int timer;
    private int boxX;
    private int boxY;
    private int boxWidth;
    private int boxHeight;
    private String text;
    private String[] lines;

    private final GameMidlet owner;

    MessageBox(GameMidlet owner) {
        this.owner = owner;
        this.timer = 0;
    }

    public final void setText(String text) {
        this.text = text;
        this.timer = 50;
        this.layoutText();
    }

    public final void paint(Graphics g) {
        if (this.timer == 0 || this.lines == null) {
            return;
        }
        g.setClip(owner.areaX, owner.areaY, owner.areaWidth, owner.areaHeight);
        GameMidlet.drawPanel(owner, g, this.boxX, this.boxY,
                this.boxWidth, this.boxHeight, GameMidlet.getPanelStyle(owner),
                18, 16, 11, 9, 20, 70, 16, 20, true);
        for (int i = 0; i < this.lines.length; i++) {
            GameMidlet.drawLine(owner, g, this.lines[i], Core.GameEngine.canvasWidth >> 1,
                    this.boxY + 13 + i * 18, 2, 13056);
        }
    }

    public final void layoutText() {
        if (this.timer == 0 || this.text == null || this.text.length() == 0) {
            return;
        }
        // The box is 50 px narrower than the area, with 5 px of text padding on each side. Each
        // line adds 18 px to a 20 px base, so three lines give 74 px. The box's bottom sits 70 px
        // above the canvas bottom, less areaY.
        this.boxWidth = owner.areaWidth - 50;
        this.lines = Core.GameEngine.instance.mediumFont.wrapText(this.text, this.boxWidth - 10);
        this.boxHeight = 20 + this.lines.length * 18;
        // >> binds more loosely than -, so this is (canvasWidth - boxWidth) / 2, which centres the
        // box.
        this.boxX = Core.GameEngine.canvasWidth - this.boxWidth >> 1;
        this.boxY = Core.GameEngine.canvasHeight - owner.areaY - this.boxHeight - 70;
    }
}
