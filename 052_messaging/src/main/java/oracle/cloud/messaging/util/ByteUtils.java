/*
 * Converts between raw bytes and text: uppercase hexadecimal pairs in both directions, a
 * three-character digit encoding per byte, and big-endian folding of a byte array into an int or
 * long. Signed bytes are widened to 0..255 by byteToUnsignedShort before any arithmetic. Hex
 * parsing looks each character up in hexDigit, so only uppercase digits are accepted unless the
 * caller uppercases first, as hexPairsToUTF8 does.
 */
package oracle.cloud.messaging.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class ByteUtils {

	private static final char[] hexDigit = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Each byte gives two characters, high nibble first; e.g. byte -1 widens to 255, giving "FF".
	 */
	public static String bytesToHexPairs(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte bt : b) {
			short s = byteToUnsignedShort(bt);
			sb.append(hexDigit[s / 16]);
			sb.append(hexDigit[s % 16]);
		}

		return sb.toString();
	}

	public static String stringToHexPairs(String s, String encoding)
			throws UnsupportedEncodingException {
		return bytesToHexPairs(s.getBytes(encoding));
	}

	/**
	 * Reads the characters at index and index+1; a lowercase or non-hex character maps to -1 and
	 * throws, e.g. "0g".
	 */
	private static byte hexPairToByte(String hexPairs, int index) {
		short d1 = hexDigitToShort(hexPairs.charAt(index));
		short d2 = hexDigitToShort(hexPairs.charAt(index + 1));
		if (d1 == -1 || d2 == -1)
			throw new IllegalArgumentException("Bad hex pair: '"
					+ hexPairs.substring(index, index + 2) + "'");
		short sb = (short) (d1 * 16 + d2);
		// Values 128..255 are folded back into signed byte range, e.g. "FF" is 255, minus 256
		// gives -1.
		if (sb > 127)
			sb = (short) (sb - 256);
		return (byte) sb;
	}

	public static byte hexPairToByte(String hexPair) {
		if (hexPair == null)
			throw new IllegalArgumentException("hexPair == null");
		if (hexPair.length() != 2)
			throw new IllegalArgumentException("hexPair.length() == "
					+ hexPair.length());
		return hexPairToByte(hexPair, 0);
	}

	public static byte[] hexPairsToBytes(String hexPairs) {
		if (hexPairs == null)
			throw new IllegalArgumentException("hexPairs == null");
		if (hexPairs.length() % 2 != 0)
			throw new IllegalArgumentException("hexPairs length is odd");

		// Empty input yields an empty array; pair i/2 is read from characters i and i+1.
		byte[] bytes = new byte[hexPairs.length() / 2];
		for (int i = 0; i < hexPairs.length(); i += 2)
			bytes[i / 2] = hexPairToByte(hexPairs, i);

		return bytes;
	}

	public static String hexPairsToUTF8(String hexPairs)
			throws UnsupportedEncodingException {
		return new String(hexPairsToBytes(hexPairs.toUpperCase()), "UTF-8");
	}

	private static short hexDigitToShort(char c) {
		for (short i = 0; i < hexDigit.length; ++i) {
			if (c == hexDigit[i])
				return i;
		}
		return -1;
	}

	public static final String byteToHexPair(byte b) {
		short s = b;
		if (s < 0)
			s += 256;
		return "" + hexDigit[s / 16] + hexDigit[s % 16];
	}

	public static final short byteToUnsignedShort(byte b) {
		short s = b;
		if (s < 0)
			s += 256;
		return s;
	}

	private static final byte[] digitByte = { 0x30, 0x31, 0x32, 0x33, 0x34,
			0x35, 0x36, 0x37, 0x38, 0x39 };

	public static final void writeAsUnsignedInteger(byte[] bytes,
			OutputStream out) throws IOException {
		if (out == null)
			throw new IllegalArgumentException("Null output stream");
		if (bytes == null)
			throw new IllegalArgumentException("Null byte array");
		if (bytes.length == 0)
			throw new IllegalArgumentException("Empty byte array");

		for (int byteIndex = 0; byteIndex < bytes.length; ++byteIndex) {
			short s = byteToUnsignedShort(bytes[byteIndex]);
			// Writes three ASCII digits per byte, least significant base-8 digit first, each
			// raised by one through the +1 offset into digitByte; e.g. 10 writes '3', '2', '1'.
			out.write(digitByte, s % 8 + 1, 1);
			s /= 8;
			out.write(digitByte, s % 8 + 1, 1);
			s /= 8;
			out.write(digitByte, s % 8 + 1, 1);
		}
	}

	public static final int bytesToUnsignedInt(byte[] bytes) {
		if (bytes == null)
			throw new IllegalArgumentException("Null byte array");

		int i = 0;
		for (int byteIndex = 0; byteIndex < bytes.length; ++byteIndex) {
			// Folds bytes big-endian, e.g. {1, 0} gives 256; empty input gives 0, and past four
			// bytes int arithmetic wraps so only the last four count.
			i = (i * 256) + byteToUnsignedShort(bytes[byteIndex]);
		}

		return i;
	}

	public static final long bytesToLong(byte[] bytes) {
		if (bytes == null)
			throw new IllegalArgumentException("Null byte array");

		long i = 0L;
		for (int byteIndex = 0; byteIndex < bytes.length; ++byteIndex) {
			i = (i * 256L) + byteToUnsignedShort(bytes[byteIndex]);
		}

		return i;
	}

}
