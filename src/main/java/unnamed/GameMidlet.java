package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** SKELETON: to be written (issue 7); the nested Part stands in for types not chosen yet. */
public final class GameMidlet extends Core.Page implements ResponseHandler {
	static final class Part {
		int scrollY;
		String name;

		void scrollTo(int x, int y) {
		}

		void flush() {
		}

		void update() {
		}
	}

	MessageBox messageBox = new MessageBox(this);
	int areaX;
	int areaY;
	int areaWidth;
	int areaHeight;
	int screenHeight;
	Core.NameField inputField;
	Core.NameField subscriberField;
	Part listView;
	Part saveData;
	String statusText;
	int loadStep;
	int listY;
	boolean useEntries;
	Part recipient;
	Part[] updaters;
	Part[] timers;

	void refresh() {
	}

	void onUploadResult(short code, String text) {
	}

	public void handleTextResponse(short code, String text) {
	}

	public void handleBinaryResponse(short code, byte[] data) {
	}

	static void setLoading(GameMidlet g, boolean b) {
	}

	static Vector getEntries(GameMidlet g) {
		return null;
	}

	static Vector getPlayers(GameMidlet g) {
		return null;
	}

	static int getMinEntries(GameMidlet g) {
		return 0;
	}

	static int getMinPlayers(GameMidlet g) {
		return 0;
	}

	static void switchScreen(GameMidlet g, short s, int i) {
	}

	static void setMenuVisible(GameMidlet g, boolean b) {
	}

	static int getPanelStyle(GameMidlet g) {
		return 0;
	}

	static void drawPanel(GameMidlet owner, Graphics g, int x, int y, int w, int h, int style, int a, int b,
			int c, int d, int e, int f, int h2, int i, boolean j) {
	}

	static void drawLine(GameMidlet owner, Graphics g, String text, int x, int y, int anchor, int colour) {
	}
}
