package unnamed;

final class UpdateThread extends Thread {

    private final GameMidlet game;

    UpdateThread(GameMidlet game) {
        this.game = game;
    }

    public final void run() {
        // One pass only: textFields 0-1, then timers 0-4, then the thread ends.
        for (int i = 0; i < 2; i++) {
            this.game.textFields[i].update();
        }
        for (int i = 0; i < 5; i++) {
            this.game.timers[i].update();
        }
    }
}
