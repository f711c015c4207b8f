package game;

import static org.junit.Assert.assertEquals;

import harness.Emu;

import org.junit.Test;

/** From the start, every screen opens (more games has its own test, with its server). */
public class ScreensTest {

	private static void menuItem(int downs) throws Exception {
		for (int i = 0; i < downs; i++) {
			Emu.key(-2);
		}
		Emu.key(-5);
	}

	@Test
	public void everyScreenOpensWithoutAnException() throws Exception {
		Emu.start();
		assertEquals("StartupScreen", Emu.screen().getClass().getSimpleName());
		Emu.waitFor("SoundOptionScreen");
		// a first start logs the missing save record before it writes one
		int from = Emu.output().length();
		Emu.key(-6);
		Emu.waitFor("MainMenuScreen");
		Emu.key(-5);
		Object game = Emu.waitFor("GameScreen");
		Emu.tap(285, 210);
		Emu.waitFor("PauseScreen");
		menuItem(1);
		Emu.waitFor("BuyConfirmScreen");
		Emu.key(-6);
		Emu.waitFor("GameScreen");
		// level 1 played to the girl
		Emu.key(-4);
		Emu.cycles(30);
		Emu.key(-2);
		Emu.waitFor("GameOverScreen2");
		Emu.key(-5);
		Emu.waitFor("LofiScreen");
		Emu.key(-7);
		Emu.waitFor("ShopScreen");
		Emu.key(-6);
		Emu.waitFor("LofiScreen");
		Emu.key(-6);
		Emu.waitFor("MainMenuScreen");
		// continue, new game, sound, high scores, about, exit
		menuItem(3);
		Emu.waitFor("HighScoreScreen");
		Emu.key(-6);
		Emu.waitFor("MainMenuScreen");
		menuItem(1);
		Emu.waitFor("CreditsScreen");
		Emu.cycles(20);
		Emu.key(-6);
		Emu.waitFor("MainMenuScreen");
		for (int i = 0; i < 4; i++) {
			Emu.key(-1);
		}
		menuItem(0);
		Emu.waitFor("LofiScreen");
		Emu.key(-3);
		Emu.key(-5);
		game = Emu.waitFor("GameScreen");
		Emu.set(game, "countdown", Integer.valueOf(0));
		Emu.waitFor("GameOverScreen");
		Emu.cycles(40);
		Emu.key(-6);
		Emu.waitFor("MainMenuScreen");
		String log = Emu.output().substring(from);
		assertEquals(-1, log.indexOf("Exception"));
		assertEquals(-1, log.indexOf("Error"));
	}
}
