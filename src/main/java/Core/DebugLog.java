/*
 * Keeps a capped debug log on screen. log adds a marker naming the current screen, then the
 * message, and drops the oldest entries beyond what fits the canvas height. paintLog draws the
 * newest entry at the bottom and works upward.
 */
package Core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class DebugLog 
{
    private static boolean hasLog = false;
    private static Vector logs = new Vector();

    public static void log(Object object)
    {
        // Each call adds two entries, so a 320 px canvas with 20 px lines keeps 16 entries, the
        // last eight calls.
        int maxLogCount = GameEngine.canvasHeight / GameEngine.instance.bigFont.lineHeight;
        logs.addElement("***curSlide=" + GameEngine.instance.currentScreen);
        logs.addElement(object);
        while (logs.size() > maxLogCount)
        {
            logs.removeElementAt(0);
        }
        hasLog = true;
    }

    public static void paintLog(Graphics g)
    {
        if (hasLog)
        {
            TextRenderer font = GameEngine.instance.bigFont;
            int y = GameEngine.canvasHeight - font.lineHeight;
            for (int i = logs.size(); --i >= 0; y -= font.lineHeight)
            {
                font.drawString(g, logs.elementAt(i).toString(), 0, y, 0, 0);
            }
        }
    }
}
