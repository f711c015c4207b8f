/*
 * Sends score uploads and plain HTTP requests through two slots: slot 0 holds the running request
 * and slot 1 one waiting request. postScore and sendRequest set the request type (0 for a score, 1
 * for a plain request) and queue it. An HttpFetchThread starts only when the request lands in slot
 * 0. The thread uses the static accessors for the connection, the stream and the stop flag, and
 * onResponse reports the result and clears busy.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.HttpConnection;

final class HighscoreUploader {
	private short requestType;
	private String[] urls;
	private short[] codes;
	public int[] scores;
	public short[] types;
	public boolean busy;
	private boolean stopped;
	private InputStream responseStream;
	private HttpConnection connection;
	private final GameMidlet owner;

	HighscoreUploader(GameMidlet owner) {
		this.owner = owner;
		this.urls = new String[]{"", ""};
		this.codes = new short[]{-1, -1};
		this.scores = new int[]{-1, -1};
		this.types = new short[]{0, 0};
		this.busy = false;
		this.stopped = false;
		this.responseStream = null;
		this.connection = null;
	}

	public final void postScore(int score, short code, String suffix) {
		this.requestType = 0;
		if (this.queue(score, code, new StringBuffer().append("http://").append(StartupScreen.serverHost).append("/highscore").append(suffix).toString())) {
			this.startUpload();
		}

	}

	public final void sendRequest(short type, String url) {
		this.requestType = 1;
		if (this.queue(-1, type, url)) {
			this.startUpload();
		}

	}

	// returns true when the request went into the first slot and must be started
	private boolean queue(int score, short code, String url) {
		int index = 0;
		// requestType has just been set by the caller, so it is the new request's type. While
		// busy, a plain request waits in slot 1. A score whose URL matches slot 0 is dropped. Any
		// other score goes to slot 1 and stops the running request.
		if (this.busy) {
			if (this.requestType == 1) {
				index = 1;
			} else {
				if (url.equals(this.urls[0])) return false;
					index = 1;
					this.stop();
			}
		}

		this.codes[index] = code;
		this.scores[index] = score;
		this.urls[index] = url;
		this.types[index] = this.requestType;
		return index == 0;
	}

	public final void clear() {
		this.urls[1] = "";
		this.urls[0] = "";
		this.stop();
	}

	/**
	 * Acts only while busy: it sets stopped, which the fetch thread reads through isStopped, then
	 * closes and drops the connection and the stream. Close errors are ignored.
	 */
	public final void stop() {
		try {
			if (this.busy) {
				this.stopped = true;
				if (this.connection != null) {
					this.connection.close();
					this.connection = null;
				}

				if (this.responseStream != null) {
					this.responseStream.close();
					this.responseStream = null;
				}
			}
		} catch (IOException e) {
		}

	}

	private void startUpload() {
		new HttpFetchThread(this).start();
	}

	static String[] getUrls(HighscoreUploader uploader) {
		return uploader.urls;
	}

	static short[] getCodes(HighscoreUploader uploader) {
		return uploader.codes;
	}

	static HttpConnection setConnection(HighscoreUploader uploader, HttpConnection connection) {
		return uploader.connection = connection;
	}

	static HttpConnection getConnection(HighscoreUploader uploader) {
		return uploader.connection;
	}

	static boolean isStopped(HighscoreUploader uploader) {
		return uploader.stopped;
	}

	static boolean resetStopped(HighscoreUploader uploader, boolean flag) {
		return uploader.stopped = false;
	}

	static InputStream setStream(HighscoreUploader uploader, InputStream responseStream) {
		return uploader.responseStream = responseStream;
	}

	static InputStream getStream(HighscoreUploader uploader) {
		return uploader.responseStream;
	}

	/**
	 * For any type but 1, shows the response with the message box timer set to -1. For a score
	 * upload while the current screen's kind is 9, it passes slot 0's code to onUploadResult. It
	 * then marks the uploader idle.
	 */
	static void onResponse(HighscoreUploader uploader, String response) {
		if (getType(uploader) != 1) {
			MessageBox box = uploader.owner.messageBox;
			box.setText(response);
			box.timer = -1;
		}

		if (Core.GameEngine.instance.currentScreen.kind == 9) {
			GameMidlet midlet = (GameMidlet) Core.GameEngine.instance.currentScreen;
			if (getType(uploader) == 0) {
				midlet.onUploadResult(uploader.codes[0], null);
			}
		}

		uploader.busy = false;
		uploader.stopped = false;
	}

	static short getType(HighscoreUploader uploader) {
		return uploader.types[0];
	}
}
