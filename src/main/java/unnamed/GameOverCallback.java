package unnamed;

/**
 * Binds one game-over screen so that a later onAction forwards to it.
 */
final class GameOverCallback implements Core.Callback {
    private final GameOverScreen game;

	/**
	 * @param game the owning game-over screen
	 */
	GameOverCallback(GameOverScreen game) {
		this.game = game;
	}

	/** Sends the game-over screen to screen 2 */
	public final void onAction() {
		GameOverScreen.enterMessagePhase(game, (short) 2);
	}
}
