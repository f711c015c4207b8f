/*
 * Runs queued HTTP GET requests for HighscoreUploader, which holds two slots each of URL, code,
 * score and type. Slot 0 is the current request and slot 1 the next one. While slot 0 has a URL
 * and the current screen has kind 9, the thread reads the whole response body. It passes the body
 * to that screen as UTF-8 text (type 0) or raw bytes (type 1), tagged with slot 0's code. Error
 * responses and exceptions become messages through onResponse. The owner's busy flag is set while
 * a request runs, and its stop flag is checked and reset between steps.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import Core.GameEngine;

final class HttpFetchThread extends Thread {
	private final HighscoreUploader owner;

	HttpFetchThread(HighscoreUploader owner) {
		this.owner = owner;
	}

	/**
	 * The loop also ends as soon as the current screen's kind is no longer 9.
	 */
	public final synchronized void run() {
		while (HighscoreUploader.getUrls(this.owner)[0].length() > 0 
				&& GameEngine.instance.currentScreen.kind == 9) {
            // The screen is captured before the request, so the reply goes to the screen that was
            // showing when the request began.
            ResponseHandler screen = (ResponseHandler) GameEngine.instance.currentScreen;
			byte[] buffer = null;

			this.owner.busy = true;
			try {
				HighscoreUploader.setConnection(this.owner,
                        (HttpConnection) Connector.open(HighscoreUploader.getUrls(this.owner)[0],
                                Connector.READ));
				HighscoreUploader.getConnection(owner).setRequestProperty("User-Agent",
                        new StringBuffer().append("J2ME;").append(GameOverScreen.gameTag)
                                .append("-").append(GameEngine.instance.version)
                                .toString());
				// A continue inside the try still runs the finally block, so even an abandoned
				// request closes its connection and advances the queue.
				if (HighscoreUploader.getConnection(owner) == null ||
						HighscoreUploader
						.isStopped(owner)) {

					this.owner.busy = false;
					HighscoreUploader.resetStopped(owner, false);
					continue;
				}

				// Non-200 replies read no body, so buffer stays null and no handler is called; 404
				// gets its own message.
				if (HighscoreUploader.getConnection(owner).getResponseCode() != 200) {

					if (HighscoreUploader.getConnection(owner).getResponseCode() == 404) {

						HighscoreUploader.onResponse(
								this.owner,
								"Ask not authentic!");
					}

					else
						HighscoreUploader
								.onResponse(
										this.owner,
										"The server is not available! Please try again later!");
				} else {
					HighscoreUploader.setStream(
						this.owner, HighscoreUploader.getConnection(this.owner).openInputStream());
					ByteArrayOutputStream baos = new ByteArrayOutputStream();

					if (HighscoreUploader
							.getStream(owner) == null ||
							HighscoreUploader.isStopped(owner)) {

						this.owner.busy = false;
						HighscoreUploader.resetStopped(owner, false);
						continue;
					}

					int ch;
					// Reads byte by byte until end of stream (-1).
					while ((ch = HighscoreUploader.getStream(owner).read()) != -1) {

						baos.write(ch);
					}

					// A stop seen here leaves buffer null, so the downloaded bytes are dropped.
					if (HighscoreUploader.getStream(owner) == null || HighscoreUploader
							.isStopped(owner)) {

						this.owner.busy = false;
						HighscoreUploader.resetStopped(owner,
								false);
						continue;
					}

					buffer = baos.toByteArray();
					baos.close();

					if (HighscoreUploader.getStream(owner) == null || HighscoreUploader
							.isStopped(owner)) {

						this.owner.busy = false;
						HighscoreUploader.resetStopped(owner,
								false);
						continue;
					}
				}

			} catch (SecurityException se) {
				HighscoreUploader
						.onResponse(
								this.owner,
								"You not connect!\nYou need to allow this application is allowed to access the network!");
			} catch (IOException ioex) {
				HighscoreUploader
						.onResponse(this.owner,
								"Access not available! Please try again later!");
			} catch (Exception ex) {
				// Any other exception clears the flags without reporting a message.
				this.owner.busy = false;
				HighscoreUploader
						.resetStopped(owner,
								false);
			} finally {
				try {
					if (HighscoreUploader.getStream(owner) != null)
						HighscoreUploader.getStream(owner).close();
					if (HighscoreUploader.getConnection(owner) != null)
						HighscoreUploader.getConnection(owner).close();
				} catch (IOException ioex) {
				}

				HighscoreUploader.setStream(this.owner, null);
				HighscoreUploader
						.setConnection(this.owner, null);
				// A type other than 0 or 1 gets no handler call.
				if (buffer != null) {

					if (HighscoreUploader.getType(owner) == 0)
						try {
							screen.handleTextResponse(
								HighscoreUploader
									.getCodes(this.owner)[0], new String(buffer, "UTF-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

					else if (HighscoreUploader.getType(owner) == 1)
						screen.handleBinaryResponse(
							HighscoreUploader
								.getCodes(this.owner)[0], buffer);
				}

				// This shifts slot 1 into slot 0 and empties slot 1. If slot 1 is empty, slot 0 is
				// cleared and the while loop ends.
				if (HighscoreUploader.getUrls(owner)[1].length() > 0) {
					HighscoreUploader.getCodes(this.owner)[0] = HighscoreUploader
							.getCodes(this.owner)[1];
					this.owner.scores[0] = this.owner.scores[1];
					this.owner.types[0] = this.owner.types[1];
					HighscoreUploader.getUrls(this.owner)[0] = HighscoreUploader
							.getUrls(this.owner)[1];
					HighscoreUploader.getUrls(this.owner)[1] = "";
				} else {
					HighscoreUploader.getUrls(this.owner)[0] = "";
				}
				this.owner.busy = false;
				HighscoreUploader.resetStopped(owner,
						false);
			}
		}
	}
}
