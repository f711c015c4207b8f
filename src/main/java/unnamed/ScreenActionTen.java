package unnamed;

final class ScreenActionTen implements Core.ScrollListener {
    private final MainMenuScreen owner;

    ScreenActionTen(MainMenuScreen screen) {
        owner = screen;
    }

    /**
     * Hands the owner and id 10 to openCredits.
     */
    public final void onEdge() {
        MainMenuScreen.openCredits(owner, (short) 10);
    }
}
