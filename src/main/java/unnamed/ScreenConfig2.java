/*
 * Shared two-entry size array; interface fields are implicitly public, static and final.
 */
package unnamed;

public interface ScreenConfig2 {
	int[] screenSize = {240, 320};
}
