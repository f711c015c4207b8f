/*
 * Scroll-edge callback that reports success in the message box, quoting the subscriber field's
 * text with whitespace trimmed.
 */
package unnamed;

final class SendSuccessAction implements Core.ScrollListener {
	private final GameMidlet midlet;

	SendSuccessAction(GameMidlet midlet) {
		this.midlet = midlet;
	}

	public final void onEdge() {
		this.midlet.messageBox.setText(new StringBuffer().append("Send application subscribers ").append(this.midlet.subscriberField.getText().trim()).append(" success.").toString());
	}
}
