/*
 * When onEdge fires, sets the shop screen's state to 0.
 */
package unnamed;

final class GameResetHandler implements Core.ScrollListener {

    private final ShopScreen game;

    GameResetHandler(ShopScreen game) {
        this.game = game;
    }

    @Override
    public final void onEdge() {
        ShopScreen.setState(this.game, 0);
    }
}
