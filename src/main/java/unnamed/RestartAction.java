package unnamed;

final class RestartAction implements Core.ScrollListener {
    private final BuyConfirmScreen owner;

    RestartAction(BuyConfirmScreen screen) {
        owner = screen;
    }

    /**
     * The restart runs before the dismiss, and the bought item's placement starts on the
     * restarted level. The confirmed flag is cleared last.
     */
    public final void onEdge() {
        owner.game.restart();
        owner.game.startPlacement();
        BuyConfirmScreen.dismiss(owner);
        owner.confirmed = false;
    }
}
