package com.bea.nonxml.util;

/**
 * Bit helpers for the binary field types.
 */
public class BitUtil {
    /** Exchanges the high and low four bits of a byte. */
    public static byte swapNibbles(byte b) {
        // The mask after the shift drops sign extension: 0xa5 gives 0x5a.
        return (byte) (((b & 0x0f) << 4) | ((b >> 4) & 0x0f));
    }
}
