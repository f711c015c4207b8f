/*
 * Holds a level's text and images. The private arrays and count are read and written through
 * static accessor pairs that take the Level, and each setter returns the value it assigned. The
 * constructor starts with index -1 and no images.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class Level {
    private String[] names;
    private int count;
    String title;
    String subtitle;
    String text;
    private String[] descriptions;
    int index;
    Image[] images;
    private String[] captions;
    LevelState state;

    Level(GameMidlet ignored) {
        this.index = -1;
        this.images = null;
    }

    /**
     * text is cleared even when no images are held.
     */
    public final void unloadImages() {
        text = "";
        if (images == null) {
            return;
        }

        // Each image is dropped together with the caption at the same index, so captions must be
        // at least as long as images.
        for (int i = 0; i < images.length; i++) {
            images[i] = null;
            captions[i] = "";
        }

        images = null;
        // This asks the VM to reclaim the released images.
        System.gc();
    }

    static String[] getDescriptions(Level level) {
        return level.descriptions;
    }

    static int getCount(Level level) {
        return level.count;
    }

    static String[] getNames(Level level) {
        return level.names;
    }

    static String[] setDescriptions(Level level, String[] descriptions) {
        return level.descriptions = descriptions;
    }

    static String[] setNames(Level level, String[] names) {
        return level.names = names;
    }

    static int setCount(Level level, int count) {
        return level.count = count;
    }

    static String[] getCaptions(Level level) {
        return level.captions;
    }

    static String[] setCaptions(Level level, String[] captions) {
        return level.captions = captions;
    }
}
