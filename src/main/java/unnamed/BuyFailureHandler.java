package unnamed;

final class BuyFailureHandler implements Core.ScrollListener {

    private final ShopScreen game;

    BuyFailureHandler(ShopScreen game) {
        this.game = game;
    }

    @Override
    public final void onEdge() {
        // Enters shop state 3 first, then shows the failure dialog, whose callback is given this
        // handler.
        ShopScreen.setState(game, 3);
        ShopScreen.getPurchaseDialog(game).show("Buying failure", new ViewCallback(this));
    }

    // accessors
    static ShopScreen getGame(BuyFailureHandler handler) {
        return handler.game;
    }
}
