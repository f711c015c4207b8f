/*
 * Holds a level's display strings, icon and position, and two counters: stepCounter and
 * frameDelay. The counters are changed only through static helpers that take the state. The tick
 * helpers post-decrement, and frameDelay starts at 10.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class LevelState {
    private String[] lines;
    private String caption;
    String hint;
    String message;
    private int stepLimit;
    private int stepCounter;
    private int frameDelay;
    Image icon;
    int x;
    int y;
    String prompt;
    String label;
    String tip;

    LevelState(GameMidlet ignored) {
        this.frameDelay = 10;
        this.icon = null;
    }

    static int getStepLimit(LevelState state) {
        return state.stepLimit;
    }

    static int getFrameDelay(LevelState state) {
        return state.frameDelay;
    }

    /**
     * Returns the value before the decrement. For example, frameDelay 10 gives 10 and leaves 9.
     */
    static int tickFrameDelay(LevelState state) {
        return state.frameDelay--;
    }

    /**
     * The counter is set to 0, and 0 is returned.
     */
    static int resetStepCounter(LevelState state, int value) {
        return state.stepCounter = 0;
    }

    static int getStepCounter(LevelState state) {
        return state.stepCounter;
    }

    static int tickStepCounter(LevelState state) {
        return state.stepCounter--;
    }

    /**
     * frameDelay is set to 24, and 24 is returned.
     */
    static int resetFrameDelay(LevelState state, int value) {
        return state.frameDelay = 24;
    }

    static String[] getLines(LevelState state) {
        return state.lines;
    }

    static String[] setLines(LevelState state, String[] lines) {
        return state.lines = lines;
    }

    static String getCaption(LevelState state) {
        return state.caption;
    }

    static int setStepLimit(LevelState state, int value) {
        return state.stepLimit = value;
    }

    static String setCaption(LevelState state, String caption) {
        return state.caption = caption;
    }
}
