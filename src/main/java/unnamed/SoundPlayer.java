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
        // Counts below -1 are clamped to -1, which MMAPI treats as looping forever.
        this.loopCount = (loopCount >= -1) ? (short) loopCount : (short) -1;
        this.volume = 100;
    }

    public final void play() {
        // The player is built once and reused; later calls only restart it from its current state.
        if (this.player == null) {
            SoundPlayer soundPlayer = this;
            if (soundPlayer.player != null) {
                soundPlayer.stop();
            }
            try {
                String mimeType = "";
                InputStream stream = soundPlayer.getClass().getResourceAsStream(soundPlayer.resourcePath);
                // Extension is the text after the last dot. Any extension other than wav, mp3 or
                // mid leaves the MIME type empty.
                String ext = soundPlayer.resourcePath.substring(soundPlayer.resourcePath.lastIndexOf('.') + 1,
                        soundPlayer.resourcePath.length());
                if (ext.equals("wav")) {
                    mimeType = "audio/x-wav";
                } else if (ext.equals("mp3")) {
                    mimeType = "audio/mpeg";
                } else if (ext.equals("mid")) {
                    mimeType = "audio/midi";
                }
                soundPlayer.player = Manager.createPlayer(stream, mimeType);
                // 200 is Player.REALIZED and 300 is Player.PREFETCHED, so each step runs only when
                // not already reached.
                if (soundPlayer.player.getState() != 200) {
                    soundPlayer.player.realize();
                }
                if (soundPlayer.player.getState() != 300) {
                    soundPlayer.player.prefetch();
                }
                // The loop count goes first: a player without a VolumeControl gives null here.
                soundPlayer.player.setLoopCount(soundPlayer.loopCount);
                VolumeControl volumeControl = (VolumeControl) soundPlayer.player.getControl("VolumeControl");
                volumeControl.setLevel(soundPlayer.volume);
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
            // With no player this does nothing. Clearing the field makes the next play() build a
            // new player.
            if (this.player != null) {
                this.player.stop();
                this.player.close();
                this.player = null;
                System.gc();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final boolean isPlaying() {
        // 400 is Player.STARTED.
        return this.player != null && this.player.getState() == 400;
    }
}
