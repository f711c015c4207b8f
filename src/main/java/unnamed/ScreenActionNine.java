package unnamed;

final class ScreenActionNine implements Core.ScrollListener {
    private final MainMenuScreen owner;

    ScreenActionNine(MainMenuScreen screen) {
        owner = screen;
    }

    /**
     * Hands the owner and id 9 to openMoreGames.
     */
    public final void onEdge() {
        MainMenuScreen.openMoreGames(owner, (short) 9);
    }
}
