/*
 * On firing with non-blank input, starts a load: it clears the entries, list scroll and pending
 * requests, shows a wait message on page 0 and sets load step 2.
 */
package unnamed;

final class LoadingAction implements Core.ScrollListener {

    private final GameMidlet game;

    LoadingAction(GameMidlet game) {
        this.game = game;
    }

    @Override
    public final void onEdge() {
        // Input of only whitespace trims to nothing and is ignored.
        if (this.game.inputField.getText().trim().length() == 0) {
            return;
        }
        GameMidlet.setLoading(this.game, true);
        GameMidlet.getEntries(this.game).removeAllElements();
        this.game.listView.contentHeight = 0;
        this.game.listView.setPosition(0, 0);
        this.game.requests.clear();
        this.game.refresh();
        this.game.statusText = "... Please wait loading ...";
        GameMidlet.showPage(this.game, (short) 0, 1);
        this.game.loadStep = 2;
        this.game.listY = (this.game.screenHeight >> 1) - 5;
    }
}
