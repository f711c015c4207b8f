package unnamed;

final class RestartAction implements Core.Callback {
    private final BuyConfirmScreen owner;

    RestartAction(BuyConfirmScreen screen) {
        owner = screen;
    }

    /**
     * The restart runs before the dismiss, and the confirmed flag is cleared last.
     */
    public final void onEdge() {
        owner.game.restart();
        BuyConfirmScreen.dismiss(owner);
        owner.confirmed = false;
    }
}
