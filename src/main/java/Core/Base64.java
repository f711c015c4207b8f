/*
 * Turns bytes into standard Base64 text and back: encode packs each group of three bytes into a
 * 24-bit number and writes four 6-bit letters, padding a short last group with '='; decode gathers
 * 6 bits per letter and writes a byte whenever 8 are ready.
 */
package Core;

import java.io.ByteArrayOutputStream;

/**
 * Standard Base64 (RFC 4648 alphabet, '=' padding) for the data TeaCipher writes and reads.
 */
public final class Base64 {

	private static final String ALPHABET =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	public static String encode(byte[] data) {
		// Four characters for each started group of three bytes, e.g. 4 bytes give (4+2)/3*4 = 8.
		StringBuffer out = new StringBuffer((data.length + 2) / 3 * 4);
		for (int i = 0; i < data.length; i += 3) {
			int n = (data[i] & 0xff) << 16;
			if (i + 1 < data.length) {
				n |= (data[i + 1] & 0xff) << 8;
			}
			if (i + 2 < data.length) {
				n |= data[i + 2] & 0xff;
			}
			out.append(ALPHABET.charAt(n >> 18 & 63));
			out.append(ALPHABET.charAt(n >> 12 & 63));
			out.append(i + 1 < data.length ? ALPHABET.charAt(n >> 6 & 63) : '=');
			out.append(i + 2 < data.length ? ALPHABET.charAt(n & 63) : '=');
		}
		return out.toString();
	}

	/**
	 * Characters outside the alphabet, such as line breaks, are skipped; '=' ends the data.
	 */
	public static byte[] decode(String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(text.length() * 3 / 4);
		int bits = 0;
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '=') {
				break;
			}
			int value = ALPHABET.indexOf(c);
			if (value < 0) {
				continue;
			}
			bits = bits << 6 | value;
			count += 6;
			// The bits not yet written are the lowest count bits; e.g. "QQ" gives 12 bits, one
			// byte 0x41 and 4 bits left over.
			if (count >= 8) {
				count -= 8;
				out.write(bits >> count & 0xff);
			}
		}
		return out.toByteArray();
	}
}
