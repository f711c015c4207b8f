package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import harness.Emu;

import org.junit.Test;

/** Game over with a score (issue 5): name entry, the high-score table, the score SMS, the soft keys. */
public class GameOverTest {

	/**
	 * From the menu to level 1 (new game, or continue and the level select once a game is
	 * saved); there the hero slides right over a heart, and then the level time runs out.
	 */
	private static Object gameOverWithAHeart() throws Exception {
		Emu.key(-5);
		if (Emu.screen().getClass().getSimpleName().equals("LofiScreen")) {
			Emu.key(-5);
		}
		Object game = Emu.waitFor("GameScreen");
		Emu.key(-4);
		Emu.cycles(30);
		assertEquals(1, Emu.call(Emu.get(game, "board"), "getScore"));
		Emu.set(game, "countdown", Integer.valueOf(0));
		Object over = Emu.waitFor("GameOverScreen");
		Emu.cycles(35); // the score counts up, then name entry runs
		return over;
	}

	private static String name(int i) {
		return ((String[]) Emu.get("unnamed.GameSave", "highScoreNames"))[i];
	}

	private static int score(int i) {
		return ((int[]) Emu.get("unnamed.GameSave", "highScores"))[i];
	}

	/** Waits until the send's failure listener shows its message. */
	private static void assertSendFailedMessage(Object over) throws Exception {
		for (int i = 0; i < 40 && !Integer.valueOf(2).equals(Emu.get(over, "phase")); i++) {
			Emu.cycles(1);
		}
		assertEquals(2, Emu.get(over, "phase"));
		assertSame(Emu.get(over, "unavailableMessage"), Emu.get(over, "message"));
	}

	@Test
	public void typedNameIsSavedSentAndKeptAfterARestart() throws Exception {
		Emu.startToTheMenu();
		Object over = gameOverWithAHeart();
		int total = (Integer) Emu.get(over, "score");
		assertTrue(total > 0);

		Emu.key('4');
		Emu.key('4'); // H
		Emu.cycles(30); // a pause ends the letter
		Emu.key('4');
		Emu.key('4');
		Emu.key('4'); // I
		Emu.key('#'); // a command key: types nothing
		Emu.key('z');
		Emu.key(8); // back deletes the z
		Emu.key(' ');
		Emu.key('j');
		Emu.key('o');
		assertEquals("HI jo", Emu.call(Emu.get(over, "nameField"), "getText"));
		Emu.key(-5);
		assertEquals("HI jo", name(0));
		assertEquals(total, score(0));
		assertSendFailedMessage(over);
		Emu.waitFor("MainMenuScreen");

		Emu.restart();
		Emu.waitFor("SoundOptionScreen");
		Emu.key(-6);
		Emu.waitFor("MainMenuScreen");
		assertEquals("HI jo", name(0));
		assertEquals(total, score(0));
		// continue, new game, sound, high scores
		Emu.key(-2);
		Emu.key(-2);
		Emu.key(-2);
		Emu.key(-5);
		Emu.waitFor("HighScoreScreen");
	}

	@Test
	public void saveIconSavesAnEmptyNameAsThePlaceholderAndTurnIconGoesToTheMenu() throws Exception {
		Emu.startToTheMenu();
		Object over = gameOverWithAHeart();
		Emu.tap(8, 232); // save icon, bottom left
		assertEquals("ENTER YOUR NAME", name(0));
		assertEquals(Emu.get(over, "score"), score(0));
		assertSendFailedMessage(over);
		Emu.waitFor("MainMenuScreen");

		gameOverWithAHeart();
		Object names = ((String[]) Emu.get("unnamed.GameSave", "highScoreNames")).clone();
		Emu.tap(312, 232); // turn icon, bottom right
		Emu.waitFor("MainMenuScreen");
		assertArrayEquals((String[]) names, (String[]) Emu.get("unnamed.GameSave", "highScoreNames"));
	}

	@Test
	public void aScoreBelowAFullTableLeavesTheTableAsItWas() throws Exception {
		Emu.startToTheMenu();
		gameOverWithAHeart();
		int[] best = {50000, 40000, 30000, 20000, 10000};
		System.arraycopy(best, 0, Emu.get("unnamed.GameSave", "highScores"), 0, 5);
		Emu.tap(8, 232); // save icon
		assertArrayEquals(best, (int[]) Emu.get("unnamed.GameSave", "highScores"));
	}

	@Test
	public void phoneKeysStepThroughLettersAndTheTextStopsAtItsLength() throws Exception {
		Emu.start();
		Emu.waitFor("SoundOptionScreen");
		Object field = Emu.make("Core.NameField", "", Integer.valueOf(3), Integer.valueOf(0));
		int[] keys = {2, 2, 2, 2, 2, 3, 16, 7, -1, 19, -1, -1, 9, 9, 16};
		char[] chars = {0, 0, 0, 0, 0, 0, 0, 0, '^', 'q', 'x', 'y', 0, 0, 0};
		String[] texts = {"A", "B", "C", "2", "A", "AD", "A", "AP", "AP", "AP", "APx", "APx", "APx",
				"APx", "AP"};
		for (int i = 0; i < keys.length; i++) {
			Emu.set("Core.KeyMapper", "lastChar", Character.valueOf(chars[i]));
			Emu.call(field, "keyPressed", Integer.valueOf(keys[i]));
			assertEquals("key " + i, texts[i], Emu.call(field, "getText"));
		}
	}
}
