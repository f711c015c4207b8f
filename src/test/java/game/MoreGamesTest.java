/*
 * Drives screen 9, the "more games" list, against a local HTTP server process that the whole class
 * shares: the list loads in parts, a game page with its images, the send-to-a-friend flow, the
 * posted score table with its search, and request queuing. The game reaches the server because the
 * JVM's HTTP proxy properties point at it. A test that points them elsewhere puts the server's
 * port back in a finally block, so later tests still reach it.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import harness.Emu;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Screen 9, "more games", against the server stand-in stubs/GameServer.java. */
public class MoreGamesTest {
	private static final int UP = -1, DOWN = -2, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	private static final String SEND_FAILED = "Do not send the message. Please check for errors.";
	private static Process server;
	private static String port;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system choose a free port; the socket is closed again so the server
		// process can bind that port.
		ServerSocket free = new ServerSocket(0);
		port = "" + free.getLocalPort();
		free.close();
		// Runs the server from its source file with this JVM's java launcher; stderr is merged so
		// that startup errors also reach the line read below.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/GameServer.java", port)
				.redirectErrorStream(true).start();
		// readLine blocks until the server prints its first line, so the emulator only starts once
		// the server reports that it is up.
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		assertTrue("stand-in: " + line, line != null && line.startsWith("GameServer on"));
		// Java's HTTP connections in this JVM now go through the local server as their proxy,
		// whatever host a URL names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		Emu.start();
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	/** A new start, with the sound question answered yes; returns the main menu's list. */
	private static Object menuAfterRestart() throws Exception {
		Emu.restart();
		Emu.waitFor("SoundOptionScreen");
		Emu.key(RIGHT_SOFT);
		return Emu.get(Emu.waitFor("MainMenuScreen"), "menu");
	}

	/** From a new start, through the menu's "more games" item (4th, after new game, sound and
	 * high scores), to screen 9. */
	private static Object openMoreGames() throws Exception {
		Object menu = menuAfterRestart();
		assertEquals(Boolean.TRUE, Emu.get("unnamed.MainMenuScreen", "hasMoreGames"));
		// Six menu items here, against five when no proxy host is set, as the last test checks.
		assertEquals(6, Emu.get(menu, "count"));
		// Three DOWN presses move past new game, sound and high scores, so FIRE opens the fourth
		// item.
		for (int i = 0; i < 3; i++) {
			Emu.key(DOWN);
		}
		Emu.key(FIRE);
		return Emu.waitFor("GameMidlet");
	}

	/**
	 * Polls the condition, stepping the emulator one cycle each time, and fails after 10 seconds
	 * with the emulator output attached.
	 */
	private static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("waited for " + what + "\n" + Emu.output());
			}
			Emu.cycles(1);
		}
	}

	private static Vector list(Object screen, String name) {
		return (Vector) Emu.get(screen, name);
	}

	private static String titles(Vector rows) {
		StringBuilder b = new StringBuilder();
		for (Object row : rows) {
			b.append(Emu.get(row, "index")).append(' ').append(Emu.get(row, "title")).append(' ')
					.append(Emu.get(row, "description")).append(';');
		}
		return b.toString();
	}

	private static String message(Object screen) {
		return (String) Emu.get(Emu.get(screen, "messageBox"), "text");
	}

	/**
	 * A nonzero timer means the message box is showing, not just holding old text.
	 */
	private static void expectMessage(final Object screen, final String text) throws Exception {
		waitUntil("message " + text, () -> text.equals(message(screen))
				&& ((Integer) Emu.get(Emu.get(screen, "messageBox"), "timer")) != 0);
	}

	private static void dismissMessage(Object screen) throws Exception {
		Emu.key(UP);
		assertEquals(0, Emu.get(Emu.get(screen, "messageBox"), "timer"));
	}

	@Test
	public void listsTheGamesLoadsTheRestAndShowsAPage() throws Exception {
		final Object s = openMoreGames();
		int logStart = Emu.output().length();
		// The first part brings 5 of the 7 entries that entryTotal reports.
		waitUntil("the first part", () -> list(s, "entries").size() == 5);
		assertEquals("1 Sky Sheep Jump from cloud to cloud;2 Ant Street Build the longest road;3 Snow Race "
				+ "Sled down the hill;4 Pearl Diver Dive for shining pearls;5 Kite Day Fly the kite higher;",
				titles(list(s, "entries")));
		assertEquals(7, Emu.get(s, "entryTotal"));
		// Down to the last row loaded: its edge asks for the rest.
		for (int i = 0; i < 4; i++) {
			Emu.key(DOWN);
		}
		waitUntil("the rest", () -> list(s, "entries").size() == 7);
		assertTrue(titles(list(s, "entries")).endsWith(";6 Word Farm Grow words from letters;7 Tiny Chef Cook for the whole town;"));
		// At the last of all rows, nothing more is asked.
		for (int i = 0; i < 3; i++) {
			Emu.key(DOWN);
		}
		Emu.cycles(10);
		assertEquals(7, list(s, "entries").size());

		// Five UP presses from the seventh row land on the second, "Ant Street", which FIRE opens.
		for (int i = 0; i < 5; i++) {
			Emu.key(UP);
		}
		Emu.key(FIRE);
		// The last image slot filled means every image of the page has arrived.
		waitUntil("the page's images", () -> {
			Object level = Emu.get(s, "level");
			Object[] images = (Object[]) Emu.get(level, "images");
			return images != null && images[images.length - 1] != null;
		});
		Object level = Emu.get(s, "level");
		assertEquals("Ant Street", Emu.get(level, "title"));
		assertEquals("Strategy, 12 maps", Emu.get(level, "subtitle"));
		assertTrue(((String) Emu.get(level, "text")).startsWith("Lead your ants through gardens"));
		String[] lines = (String[]) Emu.get(Emu.get(level, "state"), "lines");
		assertTrue(lines.length > 1 && lines[0].startsWith("Lead your"));
		assertEquals("Garden", ((String[]) Emu.get(level, "captions"))[0]);
		assertEquals(64, Emu.call(((Object[]) Emu.get(level, "images"))[0], "getWidth"));
		Emu.cycles(30);
		// The log since the screen opened must hold no stack frame from the screen, the fetch
		// thread or the message box.
		String log = Emu.output().substring(logStart);
		assertFalse(log, log.contains("at unnamed.GameMidlet") || log.contains("at unnamed.HttpFetchThread")
				|| log.contains("at unnamed.MessageBox"));

		// Download, then the send to a friend: under MicroEmulator each send ends in its failure.
		Emu.key(FIRE);
		expectMessage(s, "Send a message failed to download game.");
		// The message has to run down before the soft key is handled as a page change.
		waitUntil("the message runs down", () -> ((Integer) Emu.get(Emu.get(s, "messageBox"), "timer")) == 0);
		Emu.key(LEFT_SOFT);
		assertEquals(2, Emu.get(s, "page"));
		// FIRE with an empty number field leaves page 2.
		Emu.key(FIRE);
		assertEquals("no number, no send", 2, Emu.get(s, "page"));
		for (char c : "00111".toCharArray()) {
			Emu.key(c);
		}
		assertEquals("01", Emu.call(Emu.get(s, "subscriberField"), "getText"));
		Emu.key(FIRE);
		expectMessage(s, SEND_FAILED);
		assertEquals(1, Emu.get(s, "page"));
		// Calls the send's success listener directly, as the SMS path would; the message then
		// names the number that was typed.
		Emu.call(Emu.make("unnamed.SendSuccessAction", s), "onEdge");
		assertEquals("Send application subscribers 01 success.", message(s));

		// Back (the button at the top left): the page is freed and the list is shown again; back
		// once more is the main menu.
		dismissMessage(s);
		// The top-left back button leaves the page: page 0, and the loaded page and its images are
		// dropped.
		Emu.tap(18, 17);
		assertEquals(0, Emu.get(s, "page"));
		assertEquals(null, Emu.get(s, "level"));
		assertEquals(null, Emu.get(level, "images"));
		Emu.key(-11);
		Emu.waitFor("MainMenuScreen");
	}

	@Test
	public void postedScoresFillTheTableAndASearchNarrowsIt() throws Exception {
		final Object s = openMoreGames();
		// A local high score is added so that the post has something to send.
		Emu.call("unnamed.GameSave", "addHighScore", "ANNA", 120);
		// The table asked while the server cannot be reached: the failure stays shown until a key.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyPort", "" + closed.getLocalPort());
		closed.close();
		try {
			Emu.key(RIGHT);
			assertFalse((Boolean) Emu.get(s, "useEntries"));
			expectMessage(s, "Access not available! Please try again later!");
			// A timer of -1 keeps the failure message up until a key is pressed.
			assertEquals(-1, Emu.get(Emu.get(s, "messageBox"), "timer"));
			waitUntil("the loading to end", () -> !(Boolean) Emu.get(s, "loading"));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		dismissMessage(s);
		// The "Post score" button, bottom right; the server's answer becomes the message and the
		// table is refilled.
		Emu.tap(300, 230); // "Post score"
		expectMessage(s, "ANNA has 120 points, number 1 of the table.");
		waitUntil("ANNA in the table", () -> titles(list(s, "players")).equals("1 ANNA 120;"));
		dismissMessage(s);
		// A higher score posted next ranks first and pushes ANNA to second.
		Emu.call("unnamed.GameSave", "addHighScore", "BOB", 300);
		Emu.key(RIGHT_SOFT);
		expectMessage(s, "BOB has 300 points, number 1 of the table.");
		waitUntil("BOB on top", () -> titles(list(s, "players")).equals("1 BOB 300;2 ANNA 120;"));
		assertEquals(2, Emu.get(s, "playerTotal"));
		dismissMessage(s);

		// A blank name searches nothing; a name narrows the table.
		Emu.key(LEFT_SOFT);
		assertTrue((Boolean) Emu.get(s, "searchVisible"));
		// A name of only a space submits nothing: the search box stays open, no request starts and
		// the table keeps both rows.
		Emu.key(' ');
		Emu.key(RIGHT_SOFT);
		Emu.cycles(10);
		assertTrue((Boolean) Emu.get(s, "searchVisible"));
		assertFalse((Boolean) Emu.get(s, "loading"));
		assertEquals(2, list(s, "players").size());
		// Key 8 deletes the space before the name is typed.
		Emu.key(8);
		Emu.key('a');
		Emu.key('N');
		assertEquals("aN", Emu.call(Emu.get(s, "inputField"), "getText"));
		Emu.key(RIGHT_SOFT);
		assertFalse((Boolean) Emu.get(s, "searchVisible"));
		// The narrowed table keeps ANNA's rank of 2 from the full table.
		waitUntil("the search", () -> titles(list(s, "players")).equals("2 ANNA 120;"));
		assertEquals(1, Emu.get(s, "playerTotal"));

		// A message to the chosen player: a tap on the chosen row.
		Emu.tap(160, 52);
		// The tap on the chosen row sends a message to that player; the send fails, but the
		// recipient is still recorded.
		expectMessage(s, SEND_FAILED);
		assertEquals("ANNA", Emu.get(Emu.get(s, "recipient"), "title"));
		// Runs the sent listener directly, as the SMS path would on success.
		Emu.call(Emu.make("unnamed.MessageSentAction", s), "onEdge");
		assertEquals("You sent a message to ANNA Success.", message(s));
	}

	@Test
	public void aPostsAnswerIsReadAsTextWhenARequestIsQueuedBehindIt() throws Exception {
		final Object s = openMoreGames();
		waitUntil("the first part", () -> list(s, "entries").size() == 5);
		Object uploader = Emu.get(s, "requests");
		// a proxy that answers the post only once an image request waits behind it
		ServerSocket slow = new ServerSocket(0);
		System.setProperty("http.proxyPort", "" + slow.getLocalPort());
		try {
			Emu.call(uploader, "postScore", 10, Emu.get(s, "POST"), "/?ctrl=post&name=X&score=10");
			// accept blocks until the post has connected, so the image request below is queued
			// while the post is still waiting for its answer.
			Socket post = slow.accept();
			Emu.call(uploader, "sendRequest", Emu.get(s, "IMAGE"), "http://127.0.0.1/none");
			// A minimal HTTP/1.0 reply whose body is the text expected in the message box.
			post.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\nX has 10 points\n".getBytes());
			// The port is restored before the post's connection closes, so the queued image
			// request goes to the real server.
			System.setProperty("http.proxyPort", port);
			post.close();
			expectMessage(s, "X has 10 points");
		} finally {
			System.setProperty("http.proxyPort", port);
			slow.close();
		}
	}

	@Test
	public void withoutTheStandInTheItemIsAbsent() throws Exception {
		// Without a proxy host the menu is built without the "more games" item; the finally block
		// restores the property for other tests.
		System.clearProperty("http.proxyHost");
		try {
			Object menu = menuAfterRestart();
			assertEquals(Boolean.FALSE, Emu.get("unnamed.MainMenuScreen", "hasMoreGames"));
			assertEquals(5, Emu.get(menu, "count"));
		} finally {
			System.setProperty("http.proxyHost", "127.0.0.1");
		}
	}
}
