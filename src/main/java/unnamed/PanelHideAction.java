/*
 * Scroll listener that closes the main menu's dialog by passing false to setDialogOpen when fired.
 */
package unnamed;

final class PanelHideAction implements Core.ScrollListener {

    private final MainMenuScreen panel;

    PanelHideAction(MainMenuScreen panel) {
        this.panel = panel;
    }

    @Override
    public final void onEdge() {
        MainMenuScreen.setDialogOpen(this.panel, false);
    }
}
