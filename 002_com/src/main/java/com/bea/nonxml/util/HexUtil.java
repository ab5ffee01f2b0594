package com.bea.nonxml.util;

/**
 * Hex digits for the IBM float conversion.
 */
public class HexUtil {
    /** The two lower-case hex digits of a byte. */
    public static String getHex(byte b) {
        // The mask after the shift drops sign extension, so (byte) 0xa5 gives "a5", not a minus
        // sign.
        return Character.forDigit((b >> 4) & 0x0f, 16) + "" + Character.forDigit(b & 0x0f, 16);
    }

    /** The value of one hex digit, -1 when it is none. */
    public static int fromHex(char c) {
        // Takes upper or lower case digits.
        return Character.digit(c, 16);
    }
}
