package unnamed;

final class ScreenActionNine implements Core.ScrollListener {
    private final MainMenuScreen owner;

    ScreenActionNine(MainMenuScreen screen) {
        owner = screen;
    }

    /**
     * Hands the owner and id 9 to openAbout.
     */
    public final void onEdge() {
        MainMenuScreen.openAbout(owner, (short) 9);
    }
}
