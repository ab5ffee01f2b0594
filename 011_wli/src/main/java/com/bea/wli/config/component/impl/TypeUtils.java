/*
 * Checks that a type id is non-null, non-empty and made only of Java identifier characters plus
 * '-', '.' and '@'. isValidTypeId returns a plain boolean. validateTypeId throws
 * IllegalArgumentException carrying the reason the private check appended.
 */
package com.bea.wli.config.component.impl;

public class TypeUtils {

  public static boolean isValidTypeId(String s) {
    // A null buffer tells the private check to skip building a reason.
    return isValidTypeId(s, null);
  }

  public static void validateTypeId(String s) throws IllegalArgumentException {
    StringBuffer buf = new StringBuffer();
    if (!isValidTypeId(s, buf)) {
      throw new IllegalArgumentException(buf.toString());
    }
  }

  private static boolean isValidTypeId(String s, StringBuffer msg) {
    if (s == null) {
      if (msg != null) {
        msg.append("Null type id");
      }
      return false;
    }
    if (s.length() == 0) {
      if (msg != null) {
        msg.append("Empty type id string");
      }
      return false;
    }
    int i = 0;
    while (i < s.length()) {
      char c = s.charAt(i);
      int cp = s.codePointAt(i);
      if (Character.isJavaIdentifierPart(cp) ||
          (c == '-') ||
          (c == '.') ||
          (c == '@')) {
        // A code point above U+FFFF spans two chars, so i advances by 2 to skip its low surrogate.
        if (Character.isHighSurrogate(c)) {
          ++i;
        }
        ++i;
      } else {
        if (msg != null) {
          msg.append("type id contains an illegal character '").
              appendCodePoint(cp).append("'");
        }
        return false;
      }
    }
    return true;
  }
}
