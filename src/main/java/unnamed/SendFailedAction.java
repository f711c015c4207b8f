/*
 * Scroll-edge callback that shows a fixed send-failure notice in the midlet's message box.
 */
package unnamed;

final class SendFailedAction implements Core.ScrollListener {
	private final GameMidlet midlet;

	SendFailedAction(GameMidlet midlet) {
		this.midlet = midlet;
	}

	public final void onEdge() {
		this.midlet.messageBox.setText("Do not send the message. Please check for errors.");
	}
}
