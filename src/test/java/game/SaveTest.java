package game;

import static org.junit.Assert.assertEquals;

import harness.Emu;

import org.junit.Test;

/** The save record (GameSave through BitmapFont's record store, TeaCipher and Base64). */
public class SaveTest {

	@Test
	public void progressScoresAndCoinsSurviveARestart() throws Exception {
		Emu.startToTheMenu();
		// a new game wipes the record, then the first level's load writes it
		Emu.key(-5);
		Emu.waitFor("GameScreen");
		Emu.set("unnamed.GameSave", "coins", Integer.valueOf(7));
		((int[]) Emu.get("unnamed.GameSave", "highScores"))[0] = 1234;
		((String[]) Emu.get("unnamed.GameSave", "highScoreNames"))[0] = "ANNA B";
		// "exit" in the pause menu saves on the way to the main menu
		Emu.tap(285, 210);
		Emu.waitFor("PauseScreen");
		for (int i = 0; i < 4; i++) {
			Emu.key(-2);
		}
		Emu.key(-5);
		Emu.waitFor("MainMenuScreen");
		Emu.restart();
		Emu.waitFor("SoundOptionScreen");
		assertEquals(7, Emu.get("unnamed.GameSave", "coins"));
		assertEquals(1234, ((int[]) Emu.get("unnamed.GameSave", "highScores"))[0]);
		assertEquals("ANNA B", ((String[]) Emu.get("unnamed.GameSave", "highScoreNames"))[0]);
		assertEquals(0, ((int[]) Emu.get("unnamed.GameSave", "levelScores"))[0]);
	}
}
