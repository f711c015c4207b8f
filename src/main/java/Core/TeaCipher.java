/*
 * Both constructors turn the first 16 key bytes into four little-endian words, while data is
 * packed big-endian by packBytes and read back by unpackBytes. decrypt mirrors encrypt: it
 * Base64-decodes, packs into words, undoes the rounds from word 1, then reads the length from word
 * 0 and unpacks that many bytes.
 */
package Core;

/**
 * TEA (Tiny Encryption Algorithm) with 32 rounds and a 128-bit key.
 * encrypt() stores the input length in the first word, packs the bytes into
 * big-endian words and returns the Base64 text of the enciphered words.
 */
public final class TeaCipher {

	private int[] key = new int[4];

	public TeaCipher() {
		byte[] seedKey;
		if ((seedKey = "YOUR_16_BYTE_KEY".getBytes()) == null) {
			throw new RuntimeException("Invalid key: Key was null");
		} else if (seedKey.length < 16) {
			throw new RuntimeException("Invalid key: Length was less than 16 bytes");
		}
		int srcPos = 0;
		// Bytes past the sixteenth are ignored; key bytes 01 02 03 04 give the word 0x04030201.
		for (int k = 0; k < 4; k++) {
			int lo = seedKey[srcPos++] & 0xff;
			int mid1 = (seedKey[srcPos++] & 0xff) << 8;
			int mid2 = (seedKey[srcPos++] & 0xff) << 16;
			int hi = (seedKey[srcPos++] & 0xff) << 24;
			key[k] = lo | mid1 | mid2 | hi;
		}
	}

	public TeaCipher(byte[] externalKey) {
		if (externalKey == null) {
			throw new RuntimeException("Invalid key: Key was null");
		}
		if (externalKey.length < 16) {
			throw new RuntimeException("Invalid key: Length was less than 16 bytes");
		}
		int bytePos = 0;
		for (int k = 0; k < 4; k++) {
			int lo = externalKey[bytePos++] & 0xff;
			int mid1 = (externalKey[bytePos++] & 0xff) << 8;
			int mid2 = (externalKey[bytePos++] & 0xff) << 16;
			int hi = (externalKey[bytePos++] & 0xff) << 24;
			key[k] = lo | mid1 | mid2 | hi;
		}
	}

	public final byte[] encrypt(byte[] plaintext) {
		// One length word plus two words per started 8-byte block: 10 bytes give 5 words, or 20
		// bytes before Base64. An empty plaintext gives the length word alone.
		int[] ciphered = new int[((plaintext.length / 8 + (plaintext.length % 8 == 0 ? 0 : 1)) << 1) + 1];
		ciphered[0] = plaintext.length;
		packBytes(plaintext, ciphered, 1);

		// Starting at index 1 leaves the length word unenciphered, so decrypt reads it directly
		// after its own loop, which also starts at 1.
		for (int mix = 1; mix < ciphered.length; mix += 2) {
			int counter = 32;
			int y = ciphered[mix];
			int z = ciphered[mix + 1];
			int sum = 0;

			while (counter-- > 0) {
				// sum += 0x9E3779B9
				sum -= 1640531527;
				y += (((z << 4) + key[0]) ^ z) + (sum ^ (z >>> 5)) + key[1];
				z += (((y << 4) + key[2]) ^ y) + (sum ^ (y >>> 5)) + key[3];
			}
			ciphered[mix] = y;
			ciphered[mix + 1] = z;
		}

		return Base64.encode(unpackBytes(ciphered, 0, ciphered.length << 2)).getBytes();
	}

	public final byte[] decrypt(byte[] encodedInput) {
		byte[] w = Base64.decode(new String(encodedInput));
		int[] scratch = new int[w.length / 4];
		packBytes(w, scratch, 0);
		decryptBlocks(scratch);
		int originalLen = scratch[0];
		// Reading only originalLen bytes drops the zero padding of the last block.
		return unpackBytes(scratch, 1, originalLen);
	}

	private void decryptBlocks(int[] scratch) {
		for (int blockPos = 1; blockPos < scratch.length; blockPos += 2) {
			int y = scratch[blockPos];
			int z = scratch[blockPos + 1];
			// This is 32 times the per-round step modulo 2^32, the sum left after encryption's
			// last round, so each pass here undoes one encryption round.
			int sum = -957401312;
			int counter = 32;

			while (counter-- > 0) {
				z -= (((y << 4) + key[2]) ^ y) + ((y >>> 5) ^ sum) + key[3];
				y -= (((z << 4) + key[0]) ^ z) + ((z >>> 5) ^ sum) + key[1];
				sum += 1640531527;
			}
			scratch[blockPos] = y;
			scratch[blockPos + 1] = z;
		}
	}

	/**
	 * Big-endian: bytes 01 02 03 04 05 fill 0x01020304 then 0x05000000. Each word is zeroed before
	 * bits are ORed in, and the bounds check lets a source that ends on a word boundary step past
	 * dst.
	 */
	private static void packBytes(byte[] src, int[] dst, int dstOff) {
		int shift = 24;
		int di = dstOff;
		if (di < dst.length) {
			dst[di] = 0;
		}

		for (int i = 0; i < src.length; i++) {
			int b = src[i] & 0xff;
			dst[di] |= (b << shift);

			if (shift == 0) {
				shift = 24;
				di++;
				if (di < dst.length) {
					dst[di] = 0;
				}
			} else {
				shift -= 8;
			}
		}
	}

	private static byte[] unpackBytes(int[] src, int srcOff, int len) {
		byte[] out = new byte[len];
		int k = srcOff;
		int consumed = 0;

		for (int i = 0; i < len; i++) {
			int sourceWord = src[k];
			// Shifts of 24, 16, 8 and 0 take the bytes most significant first; len may stop
			// partway through a word.
			byte outByte = (byte) (sourceWord >> 24 - consumed * 8);
			out[i] = outByte;

			consumed++;
			if (consumed == 4) {
				consumed = 0;
				k++;
			}
		}
		return out;
	}
}
