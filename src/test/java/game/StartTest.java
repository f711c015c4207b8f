package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import harness.Emu;

import org.junit.Test;

public class StartTest {

	@Test
	public void logoThenSoundQuestionAndYesReachesTheMenuWithMusic() throws Exception {
		Emu.start();
		assertEquals("StartupScreen", Emu.screen().getClass().getSimpleName());
		Emu.waitFor("SoundOptionScreen");
		// the check button's region, bottom right
		Emu.tap(300, 225);
		Emu.waitFor("MainMenuScreen");
		assertEquals(Boolean.TRUE, Emu.get("unnamed.SoundManager", "soundEnabled"));
		// MicroEmulator's player reports no state, so the music is read from its sound line
		Object player = Emu.get(Emu.get("unnamed.SoundManager", "bgMusic"), "player");
		assertTrue(((javax.sound.sampled.Clip) Emu.get(player, "clip")).isRunning());
		// a file the device cannot play as sound plays nothing and throws nothing
		Emu.call(Emu.make("unnamed.SoundPlayer", "/code.dat", 1, 100), "play");
	}
}
