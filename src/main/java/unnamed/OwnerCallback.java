/*
 * Scroll listener that, on an edge event, sets its owner's shop panel to state 5.
 */
package unnamed;

final class OwnerCallback implements Core.ScrollListener {
    private final BuyBarAction owner;

    OwnerCallback(BuyBarAction owner) {
        this.owner = owner;
    }

    public final void onEdge() {
        ShopScreen.setState(BuyBarAction.getPanel(this.owner), 5);
    }
}
