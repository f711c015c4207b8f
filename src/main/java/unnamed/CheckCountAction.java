/*
 * On firing, checks whether fewer items are held than the expected total, counting entries when
 * useEntries is set and players otherwise; if so, it resets key 13 and shows page 0.
 */
package unnamed;

final class CheckCountAction implements Core.ScrollListener {
    private final GameMidlet game;

    CheckCountAction(GameMidlet game) {
        this.game = game;
    }

    public final void onEdge() {
        final boolean tooFew;
        if (!this.game.useEntries) {
            tooFew = GameMidlet.getPlayers(this.game).size() < GameMidlet.getPlayerTotal(this.game);
        } else {
            tooFew = GameMidlet.getEntries(this.game).size() < GameMidlet.getEntryTotal(this.game);
        }
        if (tooFew) {
            Core.KeyMapper.resetKey((short) 13);
            GameMidlet.showPage(this.game, (short) 0, 1);
        }
    }
}
