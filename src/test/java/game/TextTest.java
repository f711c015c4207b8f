/*
 * Starts the game in the emulator and checks wrapText on the engine's bigFont: explicit newlines,
 * a width limit measured with the font's own stringWidth, and a word wider than the limit.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import harness.Emu;

import org.junit.Test;

/** Core.TextRenderer as the dialogs, credits and hints use it. */
public class TextTest {

	@Test
	public void wrapBreaksAtNewlinesAndBetweenWordsToFitTheWidth() throws Exception {
		Emu.start();
		// Waiting for the sound question means the engine instance exists before its bigFont is
		// read.
		Emu.waitFor("SoundOptionScreen");
		Object font = Emu.get(Emu.get("Core.GameEngine", "instance"), "bigFont");
		assertArrayEquals(new String[] {"Delete saved game", "and start new game?"},
				(String[]) Emu.call(font, "wrapText", "Delete saved game\nand start new game?", 230));
		String text = "Collect the hearts and go to your girlfriend";
		// At width 90 this sentence needs more than two lines, so the loop below tests real word
		// breaks.
		String[] lines = (String[]) Emu.call(font, "wrapText", text, 90);
		assertTrue(lines.length > 2);
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			assertTrue(lines[i], (Integer) Emu.call(Emu.get(font, "font"), "stringWidth", lines[i]) <= 90);
			// Rejoining with single spaces must give back the input, so each break took exactly
			// one space and no word was split or lost.
			joined.append(i == 0 ? "" : " ").append(lines[i]);
		}
		assertEquals(text, joined.toString());
		// a word wider than the width keeps a line of its own
		assertArrayEquals(new String[] {"a", "Valentine", "b"}, (String[]) Emu.call(font, "wrapText", "a Valentine b", 5));
	}
}
