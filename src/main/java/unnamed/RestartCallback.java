package unnamed;

/**
 * restartPhase is read when onAction fires, not when the callback is made.
 */
final class RestartCallback implements Core.Callback {
    private final GameOverScreen game;

	/**
	 * @param game the owning game-over screen
	 */
	RestartCallback(GameOverScreen game) {
		this.game = game;
	}

	/** Moves the game-over screen to its restart phase */
	public final void onAction() {
		GameOverScreen.enterMessagePhase(game, game.restartPhase);
	}
}
