package unnamed;

final class ScreenActionTen implements Core.ScrollListener {
    private final MainMenuScreen owner;

    ScreenActionTen(MainMenuScreen screen) {
        owner = screen;
    }

    /**
     * Hands the owner and id 10 to openExtraGames.
     */
    public final void onEdge() {
        MainMenuScreen.openExtraGames(owner, (short) 10);
    }
}
