package unnamed;

/**
 * The game is fetched from the handler each time onEdge runs, not stored here.
 */
final class ViewCallback implements Core.ScrollListener {
    private final BuyFailureHandler view;

	/**
	 * @param view the owning handler
	 */
    ViewCallback(BuyFailureHandler view) {
        this.view = view;
    }

	/** Sets the shop screen to state 5 */
    public final void onEdge() {
        ShopScreen.setState(BuyFailureHandler.getGame(this.view), (byte) 5);
    }
}
