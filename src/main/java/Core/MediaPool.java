/*
 * Single shared pool created by the GameEngine constructor. Its player array starts empty, release
 * does nothing, and collectGarbage only calls System.gc().
 */
package Core;

import javax.microedition.media.Player;

public final class MediaPool
{
    public static MediaPool instance = null;
    private Player[] players = null;

    public MediaPool()
    {
        players = new Player[0];
    }

    public final void release()
    {
    }
    /**
     * Clean the garbage in the memory
     */
    public final void collectGarbage()
    {
        System.gc();
    }
}
