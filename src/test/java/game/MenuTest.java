package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import harness.Emu;

import org.junit.Test;

public class MenuTest {

	@Test
	public void theMenuAnswersTapsAndDrags() throws Exception {
		Emu.start();
		Emu.waitFor("SoundOptionScreen");
		Emu.tap(20, 225);
		Object menuScreen = Emu.waitFor("MainMenuScreen");
		assertEquals(Boolean.FALSE, Emu.get("unnamed.SoundManager", "soundEnabled"));
		Object menu = Emu.get(menuScreen, "menu");
		// rows are 40 px from y 110: the third is the high scores; a tap selects, a second fires
		Emu.tap(210, 210);
		assertEquals(3, Emu.get(menu, "selected"));
		Emu.tap(210, 210);
		Emu.waitFor("HighScoreScreen");
		// the back button's region, bottom left
		Emu.tap(20, 225);
		Emu.waitFor("MainMenuScreen");
		Emu.drag(210, 220, 210, 120);
		Emu.cycles(30);
		assertTrue((Integer) Emu.call(Emu.get(menu, "surface"), "getCurY") < 0);
	}
}
