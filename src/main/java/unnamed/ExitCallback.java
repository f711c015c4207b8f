package unnamed;

/**
 * unavailableMessage is read when onEdge fires, not when the callback is made.
 */
final class ExitCallback implements Core.ScrollListener {
    private final GameOverScreen game;

	/**
	 * @param game the owning game-over screen
	 */
	ExitCallback(GameOverScreen game) {
		this.game = game;
	}

	/** Shows the game-over screen's failure message */
	public final void onEdge() {
		GameOverScreen.showMessageOf(game, game.unavailableMessage);
	}
}
