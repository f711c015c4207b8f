/*
 * On firing, wipes and persists the save, starts a new game with argument 4, then closes the main
 * menu dialog.
 */
package unnamed;

final class ResetPanelAction implements Core.ScrollListener {

    private final MainMenuScreen panel;

    ResetPanelAction(MainMenuScreen panel) {
        this.panel = panel;
    }

    @Override
    public final void onEdge() {
        GameSave.reset();
        GameSave.save();
        MainMenuScreen.startNewGame(this.panel, (short) 4);
        MainMenuScreen.setDialogOpen(this.panel, false);
    }
}
