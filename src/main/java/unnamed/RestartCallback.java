package unnamed;

/**
 * sentMessage is read when onEdge fires, not when the callback is made.
 */
final class RestartCallback implements Core.ScrollListener {
    private final GameOverScreen game;

	/**
	 * @param game the owning game-over screen
	 */
	RestartCallback(GameOverScreen game) {
		this.game = game;
	}

	/** Shows the game-over screen's success message */
	public final void onEdge() {
		GameOverScreen.showMessageOf(game, game.sentMessage);
	}
}
