package unnamed;

final class BuyFailureHandler implements Core.ScrollListener {

    private final ShopScreen game;

    BuyFailureHandler(ShopScreen game) {
        this.game = game;
    }

    @Override
    public final void onEdge() {
        // Shows the failure dialog, whose callback is given this handler, then enters shop state
        // 3, which paints it; the other order could paint the dialog before it has loaded.
        ShopScreen.getPurchaseDialog(game).show("Buying failure", new ViewCallback(this));
        ShopScreen.setState(game, 3);
    }

    // accessors
    static ShopScreen getGame(BuyFailureHandler handler) {
        return handler.game;
    }
}
