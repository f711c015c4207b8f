/*
 * Checks the 45 level maps against the game: one test plays level 1 to its end, and the other
 * restarts the game once per level and compares the board that GameScreen builds with the map read
 * straight from its resource. Each map is read as 80 bytes, one per cell of a grid 10 cells wide,
 * and the test takes byte 8 as the hero, byte 5 as the girl and byte 2 as a heart.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import harness.Emu;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.Test;

/** The level maps /map/m1..m45.dat as GameScreen loads and plays them. */
public class LevelsTest {

	private static Object newGame() throws Exception {
		Emu.startToTheMenu();
		Emu.key(-5);
		return Emu.waitFor("GameScreen");
	}

	@Test
	public void levelOneIsPlayedToTheGirlWithEveryHeart() throws Exception {
		Object game = newGame();
		// right: slide over the first heart to the wall; down: the second heart, then the girl
		Emu.key(-4);
		Emu.cycles(20);
		Emu.key(-2);
		Emu.waitFor("GameOverScreen2");
		Object board = Emu.get(game, "board");
		assertEquals(Boolean.TRUE, Emu.get(board, "stopped"));
		assertEquals(2, Emu.get(board, "score"));
		assertEquals(3, ((int[]) Emu.get("unnamed.GameSave", "levelScores"))[0]);
	}

	@Test
	public void everyMapLoadsWithItsHeroGirlAndHearts() throws Exception {
		Object game = newGame();
		int logStart = Emu.output().length();
		for (int level = 1; level <= 45; level++) {
			byte[] map = new byte[80];
			DataInputStream in = new DataInputStream(getClass().getResourceAsStream("/map/m" + level + ".dat"));
			in.readFully(map);
			// A -1 here means the map holds exactly 80 bytes, no more.
			assertEquals(-1, in.read());
			int hero = -1;
			int girl = -1;
			int hearts = 0;
			for (int i = 0; i < 80; i++) {
				// If the hero or girl byte occurs more than once, the last index wins, while every
				// heart byte is counted.
				hero = map[i] == 8 ? i : hero;
				girl = map[i] == 5 ? i : girl;
				hearts += map[i] == 2 ? 1 : 0;
			}
			// the pause menu's first item restarts GameScreen.level
			Emu.set("unnamed.GameScreen", "level", Integer.valueOf(level));
			Emu.key(-7);
			Emu.waitFor("PauseScreen");
			Emu.key(-5);
			Emu.waitFor("GameScreen");
			Object board = Emu.get(game, "board");
			Object girlSprite = Emu.get(board, "heroine");
			assertTrue("level " + level, ((Vector) Emu.get(board, "sprites")).contains(girlSprite));
			assertEquals("level " + level, cell(girl), cell(girlSprite));
			assertEquals("level " + level, cell(hero), cell(Emu.get(board, "hero")));
			assertEquals("level " + level, hearts, Emu.get(board, "itemCount"));
		}
		// The log written since logStart is also the failure message, so a failing run shows the
		// exception text.
		assertFalse(Emu.output().substring(logStart), Emu.output().substring(logStart).contains("Exception"));
	}

	/**
	 * Turns a map index into the expected sprite centre: 25-pixel cells, 10 per row, centre 12
	 * pixels in; index 23 is column 3, row 2, giving "87,62".
	 */
	private static String cell(int index) {
		return (index % 10 * 25 + 12) + "," + (index / 10 * 25 + 12);
	}

	private static String cell(Object sprite) {
		return Emu.get(sprite, "posX") + "," + Emu.get(sprite, "posY");
	}
}
