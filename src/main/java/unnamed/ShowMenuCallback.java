/*
 * Scroll listener that sets the stored shop screen's state to 2 when the scroll reaches an edge.
 */
package unnamed;

final class ShowMenuCallback implements Core.ScrollListener {

    private final ShopScreen screen;

    ShowMenuCallback(ShopScreen shopScreen) {
        this.screen = shopScreen;
    }

    public final void onEdge() {
        ShopScreen.setState(screen, 2);
    }
}
