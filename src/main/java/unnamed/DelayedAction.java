/*
 * Scroll listener that, when fired, opens the main menu's high-score view with argument 8.
 */
package unnamed;

final class DelayedAction implements Core.ScrollListener {

    private final MainMenuScreen panel;

    DelayedAction(MainMenuScreen panel) {
        this.panel = panel;
    }

    @Override
    public final void onEdge() {
        MainMenuScreen.openHighScores(this.panel, (short) 8);
    }
}
