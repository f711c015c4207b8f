/*
 * Holds no state: the constructor ignores its string argument.
 */
package Core;

public final class StringHolder {

	public StringHolder(String value) {
	}
}
