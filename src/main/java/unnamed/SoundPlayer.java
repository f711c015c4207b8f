/*
 * Plays one bundled audio resource through the MIDP media API. play() builds a Player on first
 * use, choosing the MIME type from the file extension, realizing and prefetching it, and applying
 * the loop count and volume before starting it. Later calls reuse the same player and only start
 * it again. stop() closes and drops the player, so the next play() rebuilds it from the resource.
 * isPlaying() reports whether the current player is in the STARTED state.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundPlayer {
    private String resourcePath;
    private short loopCount;
    private byte volume;
    private Player player;

    public SoundPlayer() {
    }

    public SoundPlayer(String resourcePath, int loopCount, int volume) {
        this.resourcePath = resourcePath;
        // A loop count below -1 becomes -1, which the media API treats as looping forever; for
        // example, -5 becomes -1 and 3 stays 3.
        this.loopCount = (loopCount >= -1) ? (short) loopCount : (short) -1;
        this.volume = 100;
    }

    public final void play() {
        if (this.player == null) {
            if (this.player != null) {
                this.stop();
            }
            try {
                String mimeType = "";
                InputStream stream = this.getClass().getResourceAsStream(this.resourcePath);
                // The extension is the text after the last dot; for example, "music.mid" gives
                // "mid", and a path with no dot yields the whole path.
                String ext = this.resourcePath.substring(this.resourcePath.lastIndexOf('.') + 1,
                        this.resourcePath.length());
                if (ext.equals("wav")) {
                    mimeType = "audio/x-wav";
                } else if (ext.equals("mp3")) {
                    mimeType = "audio/mpeg";
                } else if (ext.equals("mid")) {
                    mimeType = "audio/midi";
                }
                this.player = Manager.createPlayer(stream, mimeType);
                // Each step runs only when not already reached.
                if (this.player.getState() != Player.REALIZED) {
                    this.player.realize();
                }
                if (this.player.getState() != Player.PREFETCHED) {
                    this.player.prefetch();
                }
                // The loop count goes first: a player without a VolumeControl gives null here.
                this.player.setLoopCount(this.loopCount);
                VolumeControl volumeControl = (VolumeControl) this.player.getControl("VolumeControl");
                volumeControl.setLevel(this.volume);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Runs whether or not the player was just built, unless building failed; only
        // MediaException is caught here.
        try {
            if (this.player != null) {
                this.player.start();
            }
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    public final void stop() {
        try {
            if (this.player != null) {
                this.player.stop();
                this.player.close();
                // Clearing the reference makes the next play() build a fresh player, and
                // System.gc() asks the platform to reclaim the closed one.
                this.player = null;
                System.gc();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final boolean isPlaying() {
        return this.player != null && this.player.getState() == Player.STARTED;
    }
}
