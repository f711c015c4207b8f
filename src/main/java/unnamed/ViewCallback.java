package unnamed;

/**
 * The game is fetched from the handler each time onAction runs, not stored here.
 */
final class ViewCallback implements Core.Callback {
    private final BuyFailureHandler view;

	/**
	 * @param view the owning handler
	 */
    ViewCallback(BuyFailureHandler view) {
        this.view = view;
    }

	/** Sets the shop screen to state 5 */
    public final void onAction() {
        ShopScreen.setState(BuyFailureHandler.getGame(this.view), (byte) 5);
    }
}
