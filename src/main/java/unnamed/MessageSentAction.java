/*
 * Scroll-edge callback that reports a sent message, naming the recipient's title, in the midlet's
 * message box.
 */
package unnamed;

final class MessageSentAction implements Core.ScrollListener {
	private final GameMidlet midlet;

	MessageSentAction(GameMidlet midlet) {
		this.midlet = midlet;
	}

	public final void onEdge() {
		this.midlet.messageBox.setText(new StringBuffer().append("You sent a message to ").append(this.midlet.recipient.title).append(" Success.").toString());
	}
}
