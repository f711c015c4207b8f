package unnamed;

final class StartPanelAction implements Core.ScrollListener {

    private final MainMenuScreen panel;

    StartPanelAction(MainMenuScreen panel) {
        this.panel = panel;
    }

    public final void onEdge() {
        // With hasSavedGame set, only the dialog opens; the save is reset only otherwise.
        if (GameSave.hasSavedGame) {
            MainMenuScreen.setDialogOpen(this.panel, true);
            return;
        }
        GameSave.reset();
        GameSave.save();
        MainMenuScreen.startGame(this.panel, (short) 4);
        MainMenuScreen.setDialogOpen(this.panel, false);
    }
}
