package unnamed;

final class ShowMenuAction implements Core.ScrollListener {

    private final GameMidlet game;

    ShowMenuAction(GameMidlet game) {
        this.game = game;
    }

    @Override
    public final void onEdge() {
        // Passes false, so firing this hides the search box.
        GameMidlet.setSearchVisible(this.game, false);
    }
}
