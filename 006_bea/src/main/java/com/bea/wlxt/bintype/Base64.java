package com.bea.wlxt.bintype;

/**
 * Base64 for binary fields. Binary data travels as a String holding one char (0-255) per byte, as
 * Bintype.makeString and Bintype.getBinaryBytes convert it.
 */
public class Base64 {

  public static String encode(String data) {
    // Each char becomes the byte of its low eight bits before encoding.
    return java.util.Base64.getEncoder().encodeToString(Bintype.getBinaryBytes(data));
  }

  /**
   * Whitespace in the text is ignored.
   *
   * @exception NumberFormatException when the text is not Base64
   */
  public static String decode(String text) throws NumberFormatException {
    try {
      // The basic decoder rejects any char outside the Base64 alphabet, so line breaks and other
      // whitespace are removed first.
      return Bintype.makeString(java.util.Base64.getDecoder().decode(text.replaceAll("\\s", "")));
    } catch (IllegalArgumentException e) {
      // Decoder errors surface as the declared NumberFormatException, carrying the offending text.
      throw new NumberFormatException("Invalid Base64 data [" + text + "]");
    }
  }
}
