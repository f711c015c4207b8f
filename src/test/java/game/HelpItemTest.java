package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import harness.Emu;

import org.junit.Test;

/** The help item sold in the pause menu: BuyConfirmScreen, SMS, RestartAction, placement. */
public class HelpItemTest {

	private static Object openTheHelpItem() throws Exception {
		// the pause button at the bottom of the right panel
		Emu.tap(285, 210);
		Emu.waitFor("PauseScreen");
		Emu.key(-2);
		Emu.key(-5);
		return Emu.waitFor("BuyConfirmScreen");
	}

	@Test
	public void confirmingSendsThePurchaseUnpaidFailsAndPaidStartsPlacement() throws Exception {
		Emu.startToTheMenu();
		Emu.key(-5);
		Object game = Emu.waitFor("GameScreen");

		Object buy = openTheHelpItem();
		Emu.key(-5);
		Emu.cycles(10);
		assertTrue((Integer) Emu.get(buy, "resultTimer") > 0);
		assertEquals(game, Emu.waitFor("GameScreen"));
		assertEquals(Boolean.FALSE, Emu.get(game, "placing"));

		// the SMS answers paid: its success listener runs as SmsSender would run it
		buy = openTheHelpItem();
		Emu.call(Emu.make("unnamed.RestartAction", buy), "onEdge");
		Emu.waitFor("GameScreen");
		assertEquals(Boolean.TRUE, Emu.get(game, "placing"));
	}
}
