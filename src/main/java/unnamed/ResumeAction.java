/*
 * Clears the owner's confirmed flag and sets its resultTimer to 72.
 */
package unnamed;

final class ResumeAction implements Core.ScrollListener {
    private final BuyConfirmScreen owner;

    ResumeAction(BuyConfirmScreen screen) {
        owner = screen;
    }

    public final void onEdge() {
        owner.confirmed = false;
        owner.resultTimer = 72;
    }
}
