/*
 * Flips SoundManager.soundEnabled; turning it off stops background music, and turning it on plays
 * bgMusic.
 */
package unnamed;

final class ToggleMusicAction implements Core.ScrollListener {
    ToggleMusicAction(MainMenuScreen owner) {
    }

    public final void onEdge() {
        if (SoundManager.soundEnabled) {
            SoundManager.soundEnabled = false;
            SoundManager.stopBackground();
        } else {
            SoundManager.soundEnabled = true;
            SoundManager.setBackgroundAndPlay(SoundManager.bgMusic);
        }
    }
}
