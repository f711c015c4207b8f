package unnamed;

/**
 * exitPhase is read when onAction fires, not when the callback is made.
 */
final class ExitCallback implements Core.Callback {
    private final GameOverScreen game;

	/**
	 * @param game the owning game-over screen
	 */
	ExitCallback(GameOverScreen game) {
		this.game = game;
	}

	/** Moves the game-over screen to its exit phase */
	public final void onAction() {
		GameOverScreen.enterMessagePhase(game, game.exitPhase);
	}
}
