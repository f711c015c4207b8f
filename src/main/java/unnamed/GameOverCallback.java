package unnamed;

/**
 * Binds one game-over screen so that a later onEdge forwards to it.
 */
final class GameOverCallback implements Core.ScrollListener {
    private final GameOverScreen game;

	/**
	 * @param game the owning game-over screen
	 */
	GameOverCallback(GameOverScreen game) {
		this.game = game;
	}

	/** Sends the game-over screen to screen 2 */
	public final void onEdge() {
		GameOverScreen.goToMenu(game, (short) 2);
	}
}
