/*
 * Scroll-edge callback that, when fired, puts a fixed download-failure notice into the midlet's
 * message box.
 */
package unnamed;

final class DownloadFailedAction implements Core.ScrollListener {
	private final GameMidlet midlet;

	DownloadFailedAction(GameMidlet midlet) {
		this.midlet = midlet;
	}

	public final void onEdge() {
		this.midlet.messageBox.setText("Send a message failed to download game.");
	}
}
