package unnamed;

final class SetModeAction implements Core.ScrollListener {
    private final MainMenuScreen panel;

    SetModeAction(MainMenuScreen panel) {
        this.panel = panel;
    }

    public final void onEdge() {
        // Opens the level select with argument 3; changes no other state here.
        MainMenuScreen.openLevelSelect(this.panel, (short) 3);
    }
}
