/*
 * Scroll listener that, at the edge, calls invokeSaveScore, enterMessagePhase with 5, then
 * invokeSubmitScore on the stored game-over screen, in that order.
 */
package unnamed;

final class StartLevelCallback implements Core.ScrollListener {

    private final GameOverScreen screen;

    StartLevelCallback(GameOverScreen screen) {
        this.screen = screen;
    }

    public final void onEdge() {
        GameOverScreen.invokeSaveScore(screen);
        GameOverScreen.enterMessagePhase(screen, 5);
        GameOverScreen.invokeSubmitScore(screen);
    }
}
