/*
 * Shows a modal popup with wrapped text and either one confirm button (mode 0) or a cancel and
 * confirm pair (mode 1). show and showChoice load the images, size the dialog from the text and
 * canvas, and store the callbacks. paint draws the background, the centered lines and the corner
 * buttons. handleKey passes action codes to the callbacks, and handlePointer maps taps in the
 * bottom band onto those codes.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PopupDialog {
    private int mode;
    private Core.ScrollListener confirmAction;
    private Core.ScrollListener leftAction;
    private Core.ScrollListener rightAction;
    private int dialogX;
    private int dialogY;
    private int dialogWidth;
    private int dialogHeight;
    private String[] lines;
    private int textY = 10;
    private Image checkImage;
    private Image cancelImage;
    private Image frameImage;
    private Image popupImage;

    public final void show(String text, Core.ScrollListener action) {
        // loadImages must run before layout, because layout reads popupImage's size. The images
        // are loaded again on every call.
        loadImages();
        layout(text);
        mode = 0;
        confirmAction = action;
    }

    public final void showChoice(String text, Core.ScrollListener left, Core.ScrollListener right) {
        loadImages();
        layout(text);
        mode = 1;
        leftAction = left;
        rightAction = right;
    }

    private void loadImages() {
        try {
            checkImage = Image.createImage("/bt_check.png");
            cancelImage = Image.createImage("/bt_cancel.png");
            frameImage = Image.createImage("/bt_frame.png");
            popupImage = Image.createImage("/pop_up.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void layout(String text) {
        // The dialog is centered horizontally. For example, a canvas of 240 and an image of 200
        // give dialogX 20 and width 200.
        dialogX = (Core.GameEngine.canvasWidth - popupImage.getWidth()) / 2;
        dialogWidth = Core.GameEngine.canvasWidth - dialogX - dialogX;
        lines = TextDraw.wrapText(text, dialogWidth - 10, true);
        int lineCount = lines.length;
        textY = 10;
        // Each line takes smallFontSize+5 pixels, and textY plus 50 for the button row are added.
        // With 3 lines and a font of 12, the height is 51+60=111.
        dialogHeight = lineCount * (TextDraw.smallFontSize + 5);
        dialogHeight += textY + 50;
        // A short dialog takes the image height, and the text block is centered in it. With an
        // image of 150 and 3 lines of 17, textY is 75-25=50.
        if (dialogHeight < popupImage.getHeight()) {
            textY = popupImage.getHeight() / 2 - lineCount * (TextDraw.smallFontSize + 5) / 2;
            dialogHeight = popupImage.getHeight();
        }
        // The dialog sits 10 pixels above the bottom unless the vertically centered position is
        // higher, so the smaller y wins.
        dialogY = Core.GameEngine.canvasHeight - dialogHeight - 10;
        int centeredY = (Core.GameEngine.canvasHeight - dialogHeight) / 2;
        if (centeredY < dialogY) {
            dialogY = centeredY;
        }
    }

    public final void paint(Graphics g) {
        g.drawImage(popupImage, dialogX, dialogY, 0);
        int i;
        int lineX;
        int lineY;
        if (mode == 0) {
            lineX = dialogX + dialogWidth / 2;
            lineY = dialogY + textY;
            for (i = 0; i < lines.length; i++) {
                TextDraw.drawText(g, lines[i], lineX, lineY, 2, 0);
                lineY += TextDraw.smallFontSize + 5;
            }
            lineY = dialogY + dialogHeight - 25;
            lineX = dialogX + dialogWidth - 25;
            // Anchor 3 combines HCENTER and VCENTER, so each button sits centered 25 pixels in
            // from the bottom and side edges.
            g.drawImage(frameImage, lineX, lineY, 3);
            g.drawImage(checkImage, lineX, lineY, 3);
        } else if (mode == 1) {
            lineX = dialogX + dialogWidth / 2;
            lineY = dialogY + textY;
            for (i = 0; i < lines.length; i++) {
                TextDraw.drawText(g, lines[i], lineX, lineY, 2, 0);
                lineY += TextDraw.smallFontSize + 5;
            }
            lineY = dialogY + dialogHeight - 25;
            lineX = dialogX + 25;
            g.drawImage(frameImage, lineX, lineY, 3);
            g.drawImage(cancelImage, lineX, lineY, 3);
            int rightX = dialogX + dialogWidth - 25;
            g.drawImage(frameImage, rightX, lineY, 3);
            g.drawImage(checkImage, rightX, lineY, 3);
        }
    }

    /**
     * In mode 0, codes 18 and 20 run confirmAction. In mode 1, they run leftAction and code 19
     * runs rightAction. Other codes are ignored.
     */
    public final void handleKey(int action) {
        if (mode == 0) {
            switch (action) {
                case 18:
                case 20:
                    confirmAction.onEdge();
                    break;
            }
        } else if (mode == 1) {
            switch (action) {
                case 18:
                case 20:
                    leftAction.onEdge();
                    break;
                case 19:
                    rightAction.onEdge();
                    break;
            }
        }
    }

    /**
     * Only taps in the bottom 50 pixels of the dialog count. In mode 0 only the right half
     * responds. In mode 1 the left half sends 19, which runs rightAction, and the right half sends
     * 20, which runs leftAction.
     */
    public final void handlePointer(int x, int y) {
        if (mode == 0) {
            if (dialogY + dialogHeight - 50 <= y
                    && y <= dialogY + dialogHeight
                    && dialogX <= x
                    && x <= dialogX + dialogWidth) {
                if (x > dialogX + dialogWidth / 2) {
                    handleKey(20);
                    return;
                }
            }
        } else if (mode == 1) {
            if (dialogY + dialogHeight - 50 <= y
                    && y <= dialogY + dialogHeight
                    && dialogX <= x
                    && x <= dialogX + dialogWidth) {
                if (x <= dialogX + dialogWidth / 2) {
                    handleKey(19);
                } else {
                    handleKey(20);
                }
            }
        }
    }
}
