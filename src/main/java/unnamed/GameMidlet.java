package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Core.GameEngine;
import Core.HitRegions;
import Core.NameField;
import Core.Scroller;
import Core.SmsSender;

/**
 * Screen 9, "more games": the server's other games (entries) and its online high-score table
 * (players), shown one at a time; the page of a chosen game; a download, a send to a friend and a
 * message to a player by SMS. Requests go through the requests queue while this screen is current
 * and come back in handleTextResponse and handleBinaryResponse.
 */
public final class GameMidlet extends Core.Page implements ResponseHandler {
	/** Request codes; an image of the page is asked with IMAGE plus its number. */
	private static final short GAMES = 1;
	private static final short PLAYERS = 2;
	private static final short SEARCH = 3;
	private static final short POST = 4;
	private static final short PAGE = 5;
	private static final short IMAGE = 10;
	private static final int ROW = 36;
	/** Labels of the left soft key (19), fire (18) and the right soft key (20) for: the games, the
	 * players, the page of a game, its send-to-friend form and the search box. */
	private static final String[][] LABELS = { { "Scores", "", "Open" }, { "Search", "Message", "Post score" },
			{ "Send to friend", "", "Download" }, { "Back", "", "Send" }, { "Close", "", "Search" } };

	MessageBox messageBox = new MessageBox(this);
	/** The part of the canvas between the title and the soft-key labels. */
	int areaX;
	int areaY;
	int areaWidth;
	int areaHeight;
	int screenHeight;
	/** The name searched in the players table. */
	NameField inputField = new NameField("", 20, 0);
	/** The friend's phone number. */
	NameField subscriberField = new NameField("", 15, 0);
	Scroller listView = new Scroller(0, 0, 3);
	HighscoreUploader requests = new HighscoreUploader(this);
	String statusText;
	/** The list part to ask for at the next cycle: 0 none, 1 the next part (or the page), 2 the
	 * first part of a search. */
	int loadStep;
	/** Where statusText is drawn. */
	int listY;
	boolean useEntries = true;
	EntryData recipient;
	NameField[] textFields = { inputField, subscriberField };
	Timer[] timers = { new Timer(), new Timer(), new Timer(), new Timer(), new Timer() };
	/** Rows of both lists are EntryData: a game is index, title, description; a player is rank,
	 * name (title) and score (description). */
	private Vector entries = new Vector();
	private Vector players = new Vector();
	/** How many rows the server has. */
	private int entryTotal;
	private int playerTotal;
	private boolean loading;
	private boolean searchVisible;
	/** 0 the lists, 1 the page of the chosen game, 2 its send-to-friend form. */
	private int page;
	private int selected;
	private Level level;
	private Image background;
	private Image gamesTitle;
	private Image scoresTitle;
	private Image frameImage;
	private Image backImage;

	/** A countdown that UpdateThread runs down once a cycle. */
	static final class Timer {
		int value;

		void update() {
			if (value > 0) {
				value--;
			}
		}
	}

	public final void onShow() {
		// Like the pause menu, this screen is silent (GameEngine.hideNotify keeps it so).
		if (SoundManager.soundEnabled) {
			SoundManager.stopBackground();
		}
		// The digit keys type into the text fields.
		GameEngine.instance.stop();
		try {
			background = Image.createImage(GameEngine.canvasWidth, GameEngine.canvasHeight);
			Graphics g = background.getGraphics();
			Image tile = Image.createImage("/bg_menu_chinh.png");
			for (int x = 0; x < GameEngine.canvasWidth; x += tile.getWidth()) {
				for (int y = 0; y < GameEngine.canvasHeight; y += tile.getHeight()) {
					g.drawImage(tile, x, y, 0);
				}
			}
			gamesTitle = Image.createImage("/txt_game_khac.png");
			scoresTitle = Image.createImage("/txt_title_diem_cao.png");
			frameImage = Image.createImage("/bt_frame.png");
			backImage = Image.createImage("/bt_again.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		screenHeight = GameEngine.canvasHeight;
		areaY = 34;
		areaWidth = GameEngine.canvasWidth;
		areaHeight = screenHeight - 58;
		listView.setListener(new CheckCountAction(this));
		inputField.setBounds((GameEngine.canvasWidth >> 1) - 75, 105, 150, 25, 0x402010);
		inputField.refresh();
		inputField.focused = true;
		subscriberField.setBounds((GameEngine.canvasWidth >> 1) - 75, 105, 150, 25, 0x402010);
		subscriberField.refresh();
		subscriberField.focused = true;
		statusText = "... Please wait loading ...";
		listY = (screenHeight >> 1) - 5;
		setLoading(this, true);
		refresh();
		showPage(this, (short) 0, 1);
	}

	public final void onCreate() {
		HitRegions.addRegion(0, 0, GameEngine.canvasHeight - 24, 100, 24);
		HitRegions.addRegion(1, GameEngine.canvasWidth - 100, GameEngine.canvasHeight - 24, 100, 24);
		HitRegions.addRegion(2, 0, 0, 36, 34);
		HitRegions.addRegion(3, (GameEngine.canvasWidth >> 1) - 50, GameEngine.canvasHeight - 24, 100, 24);
	}

	public final void onHide() {
		requests.clear();
		if (level != null) {
			level.unloadImages();
			level = null;
		}
		background = null;
		gamesTitle = null;
		scoresTitle = null;
		frameImage = null;
		backImage = null;
	}

	/** Once a cycle: text fields and timers, the message box, the page's images, the next request. */
	public final void onUpdate() {
		new UpdateThread(this).start();
		listView.animate();
		if (messageBox.timer > 0) {
			messageBox.timer--;
		}
		// A page that a key closed is freed here, on the thread that paints between cycles.
		if (page == 0 && level != null) {
			requests.clear();
			level.unloadImages();
			level = null;
		}
		// The page shows its images one at a time, each for 24 cycles.
		if (level != null && level.images != null && LevelState.tickFrameDelay(level.state) <= 0) {
			LevelState.resetFrameDelay(level.state, 24);
			if (-LevelState.tickStepCounter(level.state) >= LevelState.getStepLimit(level.state) - 1) {
				LevelState.resetStepCounter(level.state, 0);
			}
		}
		// One request at a time: the uploader has a single slot for a queued request.
		if (requests.busy || HighscoreUploader.getUrls(requests)[0].length() > 0) {
			return;
		}
		if (loadStep != 0) {
			if (page != 0) {
				requests.postScore(-1, PAGE, "/?ctrl=page&id=" + level.index);
			} else if (useEntries) {
				requests.postScore(-1, GAMES, "/?ctrl=games&from=" + entries.size());
			} else {
				requests.postScore(-1, loadStep == 2 ? SEARCH : PLAYERS, "/?ctrl=players&from="
						+ (loadStep == 2 ? 0 : players.size()) + "&name=" + encode(inputField.getText().trim()));
			}
			loadStep = 0;
		} else if (level != null && level.images != null && Level.getCount(level) < level.images.length) {
			int n = Level.getCount(level);
			requests.sendRequest((short) (IMAGE + n),
					"http://" + StartupScreen.serverHost + "/highscore" + Level.getNames(level)[n]);
			Level.setCount(level, n + 1);
		}
	}

	public final void paintContent(Graphics g) {
		int cx = GameEngine.canvasWidth >> 1;
		clipToScreen(g);
		g.drawImage(background, 0, 0, 0);
		g.drawImage(frameImage, 18, 17, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(backImage, 18, 17, Graphics.HCENTER | Graphics.VCENTER);
		if (page == 0) {
			Vector list = useEntries ? entries : players;
			g.drawImage(useEntries ? gamesTitle : scoresTitle, cx, 17, Graphics.HCENTER | Graphics.VCENTER);
			listView.applyClip(g);
			int y = listView.getScreenY();
			for (int i = 0; i < list.size(); i++, y += ROW) {
				if (!listView.overlapsY(y, ROW)) {
					continue;
				}
				EntryData row = (EntryData) list.elementAt(i);
				drawPanel(this, g, areaX + 4, y + 1, areaWidth - 8, ROW - 2, i == selected ? getPanelStyle(this)
						: 0xFFFFFF, 10, 10, 2, 2, 0, 0, 0, 0, false);
				if (useEntries) {
					drawLine(this, g, row.title, areaX + 12, y + 2, 0, 0x402010);
					drawLine(this, g, row.description, areaX + 12, y + 18, 0, 0x806040);
				} else {
					drawLine(this, g, row.index + ". " + row.title, areaX + 12, y + 10, 0, 0x402010);
					drawLine(this, g, row.description, areaX + areaWidth - 12, y + 10, 1, 0x402010);
				}
			}
			clipToScreen(g);
		} else {
			drawLabel(g, level.title, cx, 8, 2, 0xFFFFFF);
			drawPanel(this, g, areaX + 4, areaY, areaWidth - 8, areaHeight, 0xFFFFFF, 18, 16, 0, 0, 0, 0, 0, 0, false);
			drawLine(this, g, level.subtitle, cx, areaY + 4, 2, 0x806040);
			int shown = -LevelState.getStepCounter(level.state);
			if (level.images != null && shown < level.images.length) {
				Image image = level.images[shown];
				if (image != null) {
					g.drawImage(image, areaX + 56, areaY + 24, Graphics.HCENTER | Graphics.TOP);
				}
				drawLine(this, g, Level.getCaptions(level)[shown], areaX + 56, areaY + 28 + (image != null ? image.getHeight()
						: 0), 2, 0x806040);
			}
			String[] lines = LevelState.getLines(level.state);
			for (int i = 0; i < lines.length; i++) {
				drawLine(this, g, lines[i], areaX + 110, areaY + 24 + i * 18, 0, 0x402010);
			}
			if (page == 2) {
				paintForm(g, "Friend's phone number:", subscriberField);
			}
		}
		if (searchVisible) {
			paintForm(g, "Search players by name:", inputField);
		}
		if (loading) {
			drawLine(this, g, statusText, cx, listY, 2, 0xFFFF00);
		}
		g.setColor(0);
		g.fillRect(0, GameEngine.canvasHeight - 24, GameEngine.canvasWidth, 24);
		String[] labels = LABELS[searchVisible ? 4 : page == 0 ? (useEntries ? 0 : 1) : page + 1];
		drawLine(this, g, labels[0], 6, GameEngine.canvasHeight - 20, 0, 0xFFFFFF);
		drawLine(this, g, labels[1], cx, GameEngine.canvasHeight - 20, 2, 0xFFFFFF);
		drawLine(this, g, labels[2], GameEngine.canvasWidth - 6, GameEngine.canvasHeight - 20, 1, 0xFFFFFF);
		messageBox.paint(g);
	}

	private void paintForm(Graphics g, String prompt, NameField field) {
		drawPanel(this, g, 30, 70, GameEngine.canvasWidth - 60, 70, getPanelStyle(this), 18, 16, 4, 4, 0, 0, 0, 0, false);
		drawLine(this, g, prompt, GameEngine.canvasWidth >> 1, 80, 2, 0x402010);
		field.paint(g);
	}

	public final void onKeyPressed(int key) {
		// A key first closes a message.
		if (messageBox.timer != 0) {
			messageBox.timer = 0;
			return;
		}
		if (searchVisible) {
			if (key == 18 || key == 20) {
				new LoadingAction(this).onEdge();
			} else if (key == 17 || key == 19) {
				new ShowMenuAction(this).onEdge();
			} else {
				inputField.keyPressed(key);
			}
			return;
		}
		if (page == 2) {
			if (key == 18 || key == 20) {
				String number = subscriberField.getText().trim();
				if (number.length() > 0) {
					SmsSender.send(level.title + " http://" + StartupScreen.serverHost + "/highscore/?ctrl=page&id="
							+ level.index, number, new SendSuccessAction(this), new SendFailedAction(this));
					showPage(this, (short) 1, 0);
				}
			} else if (key == 17 || key == 19) {
				showPage(this, (short) 1, 0);
			} else {
				subscriberField.keyPressed(key);
			}
			return;
		}
		if (page == 1) {
			if (key == 18 || key == 20) {
				SmsSender.send(GameOverScreen.playerTitle + " DL " + level.index, GameOverScreen.submitUrl, null,
						new DownloadFailedAction(this));
			} else if (key == 19) {
				showPage(this, (short) 2, 0);
			} else if (key == 17) {
				setLoading(this, false);
				showPage(this, (short) 0, 0);
			}
			return;
		}
		Vector list = useEntries ? entries : players;
		switch (key) {
			case 12:
			case 13:
				if (key == 12 && selected > 0) {
					selected--;
				} else if (key == 13 && selected < list.size() - 1) {
					selected++;
				}
				// At the last row this reaches the edge, and CheckCountAction asks for the next part.
				listView.scrollToItem(selected * ROW, ROW);
				break;
			case 17:
				if (useEntries) {
					if (SoundManager.soundEnabled) {
						SoundManager.resumeBackground();
					}
					replaceScreen((short) 2);
					break;
				}
				// From the players, back goes to the games.
			case 14:
			case 15:
				showList(!useEntries);
				break;
			case 19:
				if (useEntries) {
					showList(false);
				} else {
					setSearchVisible(this, true);
				}
				break;
			case 18:
			case 20:
				if (!useEntries && key == 20) {
					postBestScore();
				} else if (selected < list.size()) {
					EntryData row = (EntryData) list.elementAt(selected);
					if (useEntries) {
						openPage(row);
					} else {
						recipient = row;
						SmsSender.send(GameOverScreen.playerTitle + " TN " + row.title, GameOverScreen.submitUrl,
								new MessageSentAction(this), new SendFailedAction(this));
					}
				}
				break;
		}
	}

	/** A tap: the soft-key labels and the back button act as their keys, a tap on a row chooses it
	 * and a tap on the chosen row fires. */
	public final void onTap(int id, int x, int y) {
		if (id >= 0) {
			onKeyPressed(id == 0 ? 19 : id == 1 ? 20 : id == 2 ? 17 : 18);
		} else if (searchVisible) {
			inputField.pointerPressed(x, y);
		} else if (page == 2) {
			subscriberField.pointerPressed(x, y);
		} else if (page == 0 && y >= areaY && y < areaY + areaHeight) {
			int row = listView.toContentY(y) / ROW;
			if (row == selected) {
				onKeyPressed(18);
			} else if (row < (useEntries ? entries : players).size()) {
				selected = row;
			}
		}
	}

	public final void onPointerPressed(int id, int x, int y) {
		if (page == 0 && !searchVisible) {
			listView.onPress(x, y);
		}
	}

	public final void onPointerDragged(int x, int y) {
		if (page == 0 && !searchVisible) {
			listView.drag(x, y);
		}
	}

	public final void onSwipe(int id, int x, int y, int time, int startX, int startY) {
		if (page == 0 && !searchVisible) {
			listView.fling(x, y, time, startX, startY);
		}
	}

	private void showList(boolean showEntries) {
		useEntries = showEntries;
		selected = 0;
		listView.setPosition(0, 0);
		refresh();
		if ((showEntries ? entries : players).size() == 0) {
			setLoading(this, true);
			showPage(this, (short) 0, 1);
		}
	}

	private void openPage(EntryData game) {
		level = new Level(this);
		level.index = game.index;
		level.title = game.title;
		level.subtitle = game.description;
		level.state = new LevelState(this);
		LevelState.setLines(level.state, new String[0]);
		setLoading(this, true);
		showPage(this, (short) 1, 1);
	}

	/** Posts the best score of the local table under its name. */
	private void postBestScore() {
		int best = GameSave.highScores[0];
		if (best <= 0) {
			messageBox.setText("There is no score to post yet.");
			return;
		}
		requests.postScore(best, POST, "/?ctrl=post&name=" + encode(GameSave.highScoreNames[0]) + "&score=" + best);
	}

	/** Lays the shown list out again after it changed. */
	void refresh() {
		int rows = (useEntries ? entries : players).size();
		if (selected >= rows) {
			selected = rows > 0 ? rows - 1 : 0;
		}
		listView.contentWidth = areaWidth;
		listView.contentHeight = rows * ROW;
		listView.setViewport(areaX, areaY, areaWidth, areaHeight);
	}

	public void handleTextResponse(short code, String text) {
		onUploadResult(code, text);
	}

	/**
	 * The answer to a text request, or null when it failed (the message box then shows why). A
	 * list answer is its row count on the server, then one row a line: fields split by '|'. A page
	 * is title, subtitle and text lines, then one line for each image: its path and caption.
	 */
	void onUploadResult(short code, String text) {
		setLoading(this, false);
		if (text == null) {
			return;
		}
		String[] lines = TextUtil.split(text.trim(), "\n");
		// Read once: this runs on the request thread, and the game loop frees a closed page.
		Level shown = level;
		try {
			if (code == POST) {
				messageBox.setText(lines[0].trim());
				useEntries = false;
				showPage(this, (short) 0, 2);
			} else if (code == PAGE && shown != null) {
				shown.title = lines[0].trim();
				shown.subtitle = lines[1].trim();
				shown.text = lines[2].trim();
				LevelState.setLines(shown.state, GameEngine.instance.mediumFont.wrapText(shown.text, areaWidth - 122));
				int count = lines.length - 3;
				String[] names = new String[count];
				String[] captions = new String[count];
				for (int i = 0; i < count; i++) {
					String[] fields = TextUtil.split(lines[i + 3].trim(), "|");
					names[i] = fields[0];
					captions[i] = fields[1];
				}
				Level.setNames(shown, names);
				Level.setCaptions(shown, captions);
				Level.setCount(shown, 0);
				LevelState.setStepLimit(shown.state, count);
				shown.images = new Image[count];
			} else if (code == GAMES) {
				entryTotal = Integer.parseInt(lines[0].trim());
				addRows(entries, lines);
			} else if (code == PLAYERS || code == SEARCH) {
				if (code == SEARCH) {
					players.removeAllElements();
					selected = 0;
				}
				playerTotal = Integer.parseInt(lines[0].trim());
				addRows(players, lines);
			}
		} catch (RuntimeException e) {
			// An exception here would end the request thread with the uploader still busy.
			messageBox.setText("The server's answer cannot be read.");
		}
		refresh();
	}

	private void addRows(Vector list, String[] lines) {
		for (int i = 1; i < lines.length; i++) {
			String[] fields = TextUtil.split(lines[i].trim(), "|");
			EntryData row = new EntryData(this);
			row.index = Integer.parseInt(fields[0]);
			row.title = fields[1];
			row.description = fields[2];
			list.addElement(row);
		}
	}

	/** An image of the shown page. */
	public void handleBinaryResponse(short code, byte[] data) {
		Level shown = level;
		Image[] images = shown == null ? null : shown.images;
		if (images == null || code < IMAGE || code - IMAGE >= images.length) {
			return;
		}
		try {
			images[code - IMAGE] = Image.createImage(data, 0, data.length);
		} catch (IllegalArgumentException e) {
			// Not an image: the page goes without it.
		}
	}

	private static String encode(String text) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') {
				buffer.append(c);
			} else {
				buffer.append('%').append("0123456789ABCDEF".charAt(c >> 4 & 15)).append("0123456789ABCDEF".charAt(c & 15));
			}
		}
		return buffer.toString();
	}

	static void setLoading(GameMidlet screen, boolean loading) {
		screen.loading = loading;
	}

	static Vector getEntries(GameMidlet screen) {
		return screen.entries;
	}

	static Vector getPlayers(GameMidlet screen) {
		return screen.players;
	}

	static int getEntryTotal(GameMidlet screen) {
		return screen.entryTotal;
	}

	static int getPlayerTotal(GameMidlet screen) {
		return screen.playerTotal;
	}

	/** Shows a part of the screen (0 the lists, 1 the page, 2 the form), closing the search box;
	 * a non-zero step is the request that the next cycle makes (see loadStep). */
	static void showPage(GameMidlet screen, short page, int step) {
		screen.page = page;
		screen.searchVisible = false;
		screen.loadStep = step;
	}

	/** The search box over the players table. */
	static void setSearchVisible(GameMidlet screen, boolean visible) {
		screen.searchVisible = visible;
	}

	/** The face colour of panels, after the list shown. */
	static int getPanelStyle(GameMidlet screen) {
		return screen.useEntries ? 0xFFE9B0 : 0xCFE4FF;
	}

	/**
	 * A rounded panel in the style's colour with corner arcs arcWidth x arcHeight, over a shadow
	 * offset by (shadowX, shadowY); a glossy one has a light strip glossX in from its left,
	 * glossPercent of its width wide and glossHeight high, rounded by glossArc.
	 */
	static void drawPanel(GameMidlet screen, Graphics g, int x, int y, int w, int h, int style, int arcWidth,
			int arcHeight, int shadowX, int shadowY, int glossX, int glossPercent, int glossHeight, int glossArc,
			boolean glossy) {
		g.setColor(0x402010);
		g.fillRoundRect(x + shadowX, y + shadowY, w, h, arcWidth, arcHeight);
		g.setColor(style);
		g.fillRoundRect(x, y, w, h, arcWidth, arcHeight);
		if (glossy) {
			g.setColor(0xFFFFFF);
			g.fillRoundRect(x + glossX, y + 2, w * glossPercent / 100, glossHeight, glossArc, glossArc);
		}
	}

	static void drawLine(GameMidlet screen, Graphics g, String text, int x, int y, int anchor, int colour) {
		GameEngine.instance.mediumFont.drawString(g, text, x, y, anchor, colour);
	}
}
