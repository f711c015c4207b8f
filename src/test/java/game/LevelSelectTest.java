package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import harness.Emu;

import org.junit.Test;

/** The level select (LofiScreen, screen 3): continue, the level-complete menu, refusals, the shop. */
public class LevelSelectTest {

	/**
	 * Starts the game and reaches the menu from a fresh save, with a played game ("continue") or
	 * not and the given levels open.
	 */
	private static void toTheMenu(boolean played, int[] open) throws Exception {
		Emu.start();
		Emu.waitFor("SoundOptionScreen");
		Emu.set("unnamed.GameSave", "hasSavedGame", Boolean.valueOf(played));
		int[] scores = (int[]) Emu.get("unnamed.GameSave", "levelScores");
		for (int i = 0; i < open.length; i++) {
			scores[open[i] - 1] = 0;
		}
		Emu.key(-6);
		Emu.waitFor("MainMenuScreen");
		Emu.key(-5);
	}

	@Test
	public void finishingLevelOneShowsItsStarsHereAndContinuePlaysTheChosenLevel() throws Exception {
		toTheMenu(false, new int[0]);
		Emu.waitFor("GameScreen");
		// map 1: the hero slides right over a heart to the rock, then down over a heart to the girl
		Emu.key(-4);
		Emu.cycles(30);
		Emu.key(-2);
		Object game = Emu.get(Emu.waitFor("GameOverScreen2"), "nextPage");
		Emu.key(-5);
		Object select = Emu.waitFor("LofiScreen");
		// the game beneath the level-complete popup is hidden with it
		assertNull(Emu.get(game, "board"));
		int[] scores = (int[]) Emu.get("unnamed.GameSave", "levelScores");
		assertEquals(3, scores[0]);
		assertEquals(0, scores[1]);
		assertEquals(1, Emu.get(select, "selectedIndex"));
		assertEquals(3, Emu.get(select, "heartTotal"));

		// back to the menu, whose first item is now "continue"
		Emu.key(-6);
		Emu.waitFor("MainMenuScreen");
		Emu.key(-5);
		select = Emu.waitFor("LofiScreen");
		Emu.key(-3);
		assertEquals(0, Emu.get(select, "selectedIndex"));
		// a tap picks level 2's cell, a second tap plays it
		Emu.tap(96, 53);
		assertEquals(1, Emu.get(select, "selectedIndex"));
		Emu.tap(96, 53);
		Emu.waitFor("GameScreen");
		assertEquals(2, Emu.get("unnamed.GameScreen", "level"));
		assertTrue(Emu.output().indexOf("at unnamed.LofiScreen") < 0);
	}

	@Test
	public void lockedAndHeartGatedLevelsDoNotStart() throws Exception {
		toTheMenu(true, new int[] {1, 16, 31});
		Object select = Emu.waitFor("LofiScreen");
		// the choice starts on the last open level, 31, which needs 88 hearts
		assertEquals(30, Emu.get(select, "selectedIndex"));
		Emu.key(-5);
		assertEquals("Need 88 hearts", Emu.get(select, "message"));
		// up three rows is level 16: open, but 44 hearts are needed
		Emu.key(-1);
		Emu.key(-1);
		Emu.key(-1);
		Emu.key(-5);
		assertEquals("Need 44 hearts", Emu.get(select, "message"));
		Emu.key(-4);
		Emu.key(-5);
		assertEquals("Level locked", Emu.get(select, "message"));
		assertSame(select, Emu.screen());

		// with 44 hearts level 16 starts
		Emu.set("unnamed.GameSave", "coins", Integer.valueOf(44));
		Emu.key(-3);
		Emu.key(-5);
		Emu.waitFor("GameScreen");
		assertEquals(16, Emu.get("unnamed.GameScreen", "level"));
	}

	@Test
	public void theShopOpensFromHereUnpaidFailsAndPaidRaisesTheSavedTotal() throws Exception {
		toTheMenu(true, new int[] {1});
		Object select = Emu.waitFor("LofiScreen");
		assertEquals(0, Emu.get(select, "heartTotal"));
		// the shop button, bottom right
		Emu.tap(298, 220);
		Object shop = Emu.waitFor("ShopScreen");
		assertSame(select, Emu.get(shop, "nextPage"));
		Emu.key(-5);
		Emu.key(-5);
		Emu.cycles(20);
		assertEquals(3, Emu.get(shop, "state"));
		String[] lines = (String[]) Emu.get(Emu.get(shop, "purchaseDialog"), "lines");
		assertEquals("Buying failure", lines[0]);
		Emu.key(-5);
		assertSame(select, Emu.waitFor("LofiScreen"));
		assertEquals(0, Emu.get("unnamed.GameSave", "coins"));

		// the second pack (4 hearts); the SMS answers paid: its success listener runs as
		// SmsSender would run it
		Emu.key(-7);
		shop = Emu.waitFor("ShopScreen");
		Emu.key(-2);
		Emu.key(-5);
		Emu.call(Emu.make("unnamed.BuyBarAction", shop), "onEdge");
		Emu.key(-5);
		assertSame(select, Emu.waitFor("LofiScreen"));
		assertEquals(4, Emu.get(select, "heartTotal"));
		Emu.set("unnamed.GameSave", "coins", Integer.valueOf(0));
		Emu.call("unnamed.GameSave", "load");
		assertEquals(4, Emu.get("unnamed.GameSave", "coins"));
	}
}
