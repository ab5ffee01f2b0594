package com.bea.nonxml.util;

import java.nio.charset.StandardCharsets;

/**
 * Base64 for binary fields: encode gives the ASCII bytes of the text, decode gives a string with
 * one char (0..255) for each decoded byte.
 */
public class Base64 {
    public static byte[] encode(byte[] data) {
        // The basic encoder adds no line breaks.
        return java.util.Base64.getEncoder().encode(data);
    }

    public static String decode(String text) {
        // The MIME decoder skips line breaks in the text. ISO-8859-1 maps each byte to the char of
        // the same code, so no byte is lost.
        return new String(java.util.Base64.getMimeDecoder().decode(text), StandardCharsets.ISO_8859_1);
    }
}
