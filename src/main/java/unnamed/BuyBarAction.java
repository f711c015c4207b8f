/*
 * On firing, opens the "Buy bar" dialog, sets shop state 4, adds the shop's heart count to the
 * saved coins and saves them.
 */
package unnamed;

final class BuyBarAction implements Core.ScrollListener {

    private final ShopScreen panel;

    BuyBarAction(ShopScreen panel) {
        this.panel = panel;
    }

    @Override
    public final void onEdge() {
        ShopScreen.getPurchaseDialog(this.panel).show("Buy bar", new OwnerCallback(this));
        ShopScreen.setState(this.panel, 4);
        // Coins are saved before the next page reads their bonus-adjusted total, so that page
        // shows the new amount.
        GameSave.coins += ShopScreen.getHeartCount(this.panel);
        GameSave.save();
        ((LofiScreen) this.panel.nextPage).heartTotal = GameSave.totalWithBonus(GameSave.coins);
    }

    static ShopScreen getPanel(BuyBarAction action) {
        return action.panel;
    }
}
