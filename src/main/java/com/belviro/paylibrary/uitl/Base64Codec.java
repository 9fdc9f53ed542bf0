/*
 * Converts between bytes and standard Base64 text using the '+' and '/' alphabet with '=' padding.
 * A static initializer fills a 128-entry decode table and a 64-entry encode table before any call.
 * encode walks the input three bytes at a time into four characters. decode first strips spaces,
 * tabs, CR and LF in place, then decodes every full quartet and handles the final quartet
 * separately to deal with padding. Both methods return null for null input, and decode also
 * returns null for malformed input instead of throwing.
 */
package com.belviro.paylibrary.uitl;

/**
 * Base64 codec
 */
public final class Base64Codec {

	/**
	 * Indexed by character code below 128. Every entry starts at -1 so isBase64Char can reject
	 * anything outside the alphabet; letters, digits, '+' and '/' then get their 6-bit values 0 to
	 * 63.
	 */
	private static final byte[] decodeTable = new byte[128];
	private static final char[] encodeTable = new char[64];
	static {
		int i;
		for (i = 0; i < 128; ++i) {
			decodeTable[i] = (byte) -1;
		}
		for (i = 'Z'; i >= 'A'; --i) {
			decodeTable[i] = (byte) (i - 'A');
		}
		for (i = 'z'; i >= 'a'; --i) {
			decodeTable[i] = (byte) (i - 'a' + 26);
		}
		for (i = '9'; i >= '0'; --i) {
			decodeTable[i] = (byte) (i - '0' + 52);
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;

		// build encodeTable
		for (i = 0; i <= 25; i++)
			encodeTable[i] = (char) ('A' + i);
		int j;
		for (i = 26, j = 0; i <= 51; i++, j++)
			encodeTable[i] = (char) ('a' + j);
		for (i = 52, j = 0; i <= 61; i++, j++)
			encodeTable[i] = (char) ('0' + j);
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	/**
	 * The range check comes first so that a character of 128 or above never indexes past the end
	 * of the table.
	 */
	private static boolean isBase64Char(char ch) {
		return (((ch) < 128) && (decodeTable[(ch)] != -1));
	}

	/**
	 * 编码
	 * 
	 * @param raw
	 *            未编码字节
	 * @return Base64编码字符串。如果raw为null时，返回null。如果raw的len为0，返回空字符串
	 */
	public static String encode(byte[] raw) {
		if (raw == null) {
			return null;
		}
		// bitLen is always a multiple of 8, so bit is 0, 8 or 16. For example, 5 bytes give 40
		// bits, which is len 1 full group and bit 16, so the output holds (1+1)*4 = 8 characters.
		int bitLen = (raw.length * 8);
		if (bitLen == 0) {
			return "";
		}
		char[] encoded;
		int bit = bitLen % 24;
		int len = bitLen / 24;
		int idx = 0;
		int i = 0;
		if (bit != 0) {
			encoded = new char[(len + 1) * 4];
		} else {
			encoded = new char[len * 4];
		}
		for (; i < len; i++) {
			byte b0, b1, b2;
			b0 = raw[idx++];
			b1 = raw[idx++];
			b2 = raw[idx++];
			byte l = (byte) (b1 & 0x0F);
			byte k = (byte) (b0 & 0x03);
			// Java's >> sign-extends a negative byte, so XOR with 0xC0 clears the two copied sign
			// bits and keeps j in 0..63. For example, b0 = 0xFF gives -1 >> 2 = -1, and after ^
			// 0xC0 the byte cast leaves 0x3F = 63.
			byte j = (byte) ((b0 & 0x80) == 0 ? (b0 >> 2) : ((b0 >> 2) ^ 0xC0));
			// The same sign-extension correction applies here: ^ 0xF0 keeps only the top four bits
			// of b1. For example, 0x80 gives -8, and after the XOR and byte cast it becomes 8.
			byte i1 = (byte) ((b1 & 0x80) == 0 ? (b1 >> 4) : ((b1 >> 4) ^ 0xF0));
			int idx4 = 0;
			// idx4 takes the top two bits of b2, corrected for sign extension in the same way as j
			// and i1.
			if ((b2 & 0x80) == 0) {
				idx4 = (byte) (b2 >> 6);
			} else {
				idx4 = (byte) ((b2 >> 6) ^ 0xFC);
			}
			encoded[i * 4] = encodeTable[j];
			// The second character joins the low two bits of b0 (k, moved to bits 4–5) with the
			// high nibble of b1. The & 0x3F keeps the index within the table.
			encoded[i * 4 + 1] = encodeTable[((i1 | (k << 4)) & 0x3F)];
			encoded[i * 4 + 2] = encodeTable[((l << 2) | idx4)];
			encoded[i * 4 + 3] = encodeTable[(b2 & 0x3F)];
		}
		// With one leftover byte, its 8 bits fill one character and two bits of the next, whose
		// low bits stay zero. Two '=' then pad the group to four characters.
		if (bit == 8) {
			byte b0;
			b0 = raw[idx];
			byte k = (byte) (b0 & 0x03);
			byte j = (byte) ((b0 & 0x80) == 0 ? (b0 >> 2) : ((b0 >> 2) ^ 0xC0));
			encoded[len * 4] = encodeTable[j];
			encoded[len * 4 + 1] = encodeTable[k << 4];
			encoded[len * 4 + 2] = '=';
			encoded[len * 4 + 3] = '=';
		} else if (bit == 16) {
			byte b0, b1;
			b0 = raw[idx++];
			b1 = raw[idx++];

			byte l = (byte) (b1 & 0x0F);
			byte k = (byte) (b0 & 0x03);
			byte j = (byte) ((b0 & 0x80) == 0 ? (b0 >> 2) : ((b0 >> 2) ^ 0xC0));
			byte i1 = (byte) ((b1 & 0x80) == 0 ? (b1 >> 4) : ((b1 >> 4) ^ 0xF0));

			encoded[len * 4] = encodeTable[j];
			encoded[len * 4 + 1] = encodeTable[(i1 | (k << 4))];
			encoded[len * 4 + 2] = encodeTable[(l << 2)];
			encoded[len * 4 + 3] = '=';
		}
		return new String(encoded);
	}

	/**
	 * 解码
	 * 
	 * @param encoded
	 *            Base64 encoded String.
	 * @return byte[] decoded byte array. 如果编码字符串长度不是4的整数倍或含有非法字符，返回null
	 */
	public static byte[] decode(String encoded) {
		if (encoded == null) {
			return null;
		}
		char[] base64Data = encoded.toCharArray();
		// remove white spaces
		int len = stripWhitespace(base64Data);
		// The count is taken after whitespace removal, so "QQ==\n" is accepted: len is 4 and len4
		// is 1.
		if (len % 4 != 0) {
			return null;
		}
		int len4 = len / 4;
		if (len4 == 0) {
			return new byte[0];
		}
		int idx = 0;
		// The array is sized for full groups. When the last quartet carries padding, the result is
		// copied into a shorter array below.
		byte[] decoded = new byte[len4 * 3];

		// The loop stops before the last quartet because only that quartet may contain '='.
		for (int i = 0; i < len4 - 1; i++) {
			char d0 = base64Data[idx++];
			char d1 = base64Data[idx++];
			char d2 = base64Data[idx++];
			char d3 = base64Data[idx++];
			if (!isBase64Char(d0) || !isBase64Char(d1) || !isBase64Char(d2)
					|| !isBase64Char(d3)) {
				return null;
			}
			byte p0 = decodeTable[d0];
			byte p1 = decodeTable[d1];
			byte p2 = decodeTable[d2];
			byte p3 = decodeTable[d3];

			// Each quartet yields three bytes: all 6 bits of p0 plus the top 2 of p1; the low 4 of
			// p1 plus the top 4 of p2; the low 2 of p2 plus all of p3.
			decoded[i * 3] = (byte) ((p0 << 2) | (p1 >> 4));
			decoded[i * 3 + 1] = (byte) (((p1 & 0xF) << 4) | ((p2 >> 2) & 0xF));
			decoded[i * 3 + 2] = (byte) (p2 << 6 | p3);
		}
		char des[] = new char[4];
		des[0] = base64Data[idx++];
		des[1] = base64Data[idx++];
		// The first two characters of the final quartet must both be in the alphabet. Padding is
		// accepted only in the third and fourth positions.
		if (isBase64Char(des[0]) && isBase64Char(des[1])) {
			byte p0 = decodeTable[des[0]];
			byte p1 = decodeTable[des[1]];
			char d2 = base64Data[idx++];
			char d3 = base64Data[idx++];
			if (isBase64Char(d2) && isBase64Char(d3)) {
				byte p2 = decodeTable[d2];
				byte p3 = decodeTable[d3];
				decoded[len4 * 3 - 3] = (byte) ((p0 << 2) | (p1 >> 4));
				decoded[len4 * 3 - 2] = (byte) (((p1 & 0xf) << 4) | ((p2 >> 2) & 0xf));
				decoded[len4 * 3 - 1] = (byte) (p3 | (p2 << 6));
				return decoded;
			} else if (isPadding(d2) && isPadding(d3)) {
				if ((p1 & 0xF) != 0) {
					return null;
				}
				byte tmp[] = new byte[len4 * 3 - 2];
				System.arraycopy(decoded, 0, tmp, 0, len4 * 3 - 3);
				tmp[len4 * 3 - 3] = (byte) ((p0 << 2) | (p1 >> 4));
				return tmp;
			} else if (!isPadding(d2) && isPadding(d3)) {
				byte p2 = decodeTable[d2];
				if ((p2 & 3) != 0) {
					return null;
				}
				byte tmp[] = new byte[len4 * 3 - 1];
				System.arraycopy(decoded, 0, tmp, 0, len4 * 3 - 3);
				tmp[len4 * 3 - 3] = (byte) ((p0 << 2) | (p1 >> 4));
				tmp[len4 * 3 - 2] = (byte) (((p1 & 0xF) << 4) | ((p2 >> 2) & 0xf));
				return tmp;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * remove WhiteSpace from MIME containing encoded Base64 data.
	 * 
	 * @param data
	 *            the byte array of base64 data (with WS)
	 * @return the new length
	 */
	private static int stripWhitespace(char data[]) {
		if (data == null) {
			return 0;
		}

		int newSize = 0;
		int len = data.length;
		// Compacts the array in place and returns the kept count. Characters past that count are
		// left as they were, and decode ignores them through the returned length.
		for (int i = 0; i < len; i++) {
			if (!isWhitespace(data[i])) {
				data[newSize++] = data[i];
			}
		}
		return newSize;
	}

	/**
	 * Check if the given Character is a padding character `=`.
	 * 
	 * @param octect
	 *            the octet to check
	 * @return true if the given Character is a padding character.
	 */
	private static boolean isPadding(char octect) {
		return octect == '=';
	}

	/**
	 * Check if the given Character is a white space character. The following are
	 * white space characters:
	 * <ul>
	 * <li>Space</li>
	 * <li>Tab</li>
	 * <li>Line feed</li>
	 * <li>Carriage return</li>
	 * </ul>
	 * 
	 * 
	 * @param octect
	 *            the octet to check
	 * @return true if the given Character is a white space character.
	 */
	private static boolean isWhitespace(char octect) {
		return octect == 0x20 || octect == 0xd || octect == '\n'
				|| octect == '\t';
	}
}
