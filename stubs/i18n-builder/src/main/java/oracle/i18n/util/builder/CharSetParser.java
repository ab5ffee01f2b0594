// Stand-in for the globalization kit's character-set definition parser, so that 005_part runs here.
package oracle.i18n.util.builder;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Reads a character-set definition written as plain text (the binary .nlt form is not read here).
 * One entry a line, '#' starts a comment, numbers are hexadecimal with 0x:
 * <pre>
 * NAME     WE8DEC            the character set's name
 * FLAGS    ASCII             its flags (EBCDIC for an EBCDIC set)
 * BASE     1                 decimal id of the set it extends (optional)
 * SUBCHAR  0x3F              its replacement byte(s)
 * MAP      0x41 0x0041       bytes, then Unicode code point: a mapping both ways
 * REPLACE  0x00C0 0x41       Unicode code point, then bytes: a one-way replacement
 * </pre>
 * A code point above U+FFFF is handed out as its UTF-16 pair, high &lt;&lt; 16 | low.
 */
public class CharSetParser {

  private String name;
  private String flags = "";
  private String baseCharSet;
  private String defaultReplacementChar;
  private final Vector characterData = new Vector();
  private Vector replacementChars;

  private CharSetParser() {}

  public static CharSetParser getInstance(String fileName) throws IOException {
    CharSetParser p = new CharSetParser();
    try (BufferedReader in = new BufferedReader(
        new InputStreamReader(new FileInputStream(fileName), StandardCharsets.UTF_8))) {
      String line;
      int lineNo = 0;
      while ((line = in.readLine()) != null) {
        lineNo++;
        int hash = line.indexOf('#');
        if (hash >= 0) line = line.substring(0, hash);
        String[] f = line.trim().split("\\s+");
        if (f[0].length() == 0) continue;
        try {
          String key = f[0].toUpperCase();
          if (key.equals("NAME")) {
            p.name = f[1];
          } else if (key.equals("FLAGS")) {
            p.flags = line.trim().substring(f[0].length()).trim();
          } else if (key.equals("BASE")) {
            p.baseCharSet = Integer.toString(Integer.parseInt(f[1]));
          } else if (key.equals("SUBCHAR")) {
            p.defaultReplacementChar = "0x" + Integer.toHexString(hex(f[1]));
          } else if (key.equals("MAP")) {
            p.characterData.add(new Object[] {new int[] {hex(f[1])}, new int[] {utf16(hex(f[2]))}});
          } else if (key.equals("REPLACE")) {
            if (p.replacementChars == null) p.replacementChars = new Vector();
            p.replacementChars.add(new Object[] {new int[] {utf16(hex(f[1]))}, new int[] {hex(f[2])}});
          } else {
            throw new IOException(fileName + ":" + lineNo + ": unknown entry " + f[0]);
          }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
          throw new IOException(fileName + ":" + lineNo + ": bad entry: " + line.trim());
        }
      }
    }
    if (p.name == null) throw new IOException(fileName + ": no NAME");
    if (p.defaultReplacementChar == null) throw new IOException(fileName + ": no SUBCHAR");
    return p;
  }

  public String getName() {
    return name;
  }

  public String getFlags() {
    return flags;
  }

  /** Decimal id of the base character set, or null. */
  public String getBaseCharSet() {
    return baseCharSet;
  }

  /** The replacement byte(s) as "0x" and hex digits. */
  public String getDefaultReplacementChar() {
    return defaultReplacementChar;
  }

  /** Mappings, each {int[] {bytes}, int[] {unicode}}. */
  public Vector getCharacterData() {
    return characterData;
  }

  /** Replacements, each {int[] {unicode}, int[] {bytes}}; null when the set has none. */
  public Vector getReplacementChars() {
    return replacementChars;
  }

  private static int hex(String s) {
    if (!s.regionMatches(true, 0, "0x", 0, 2)) throw new NumberFormatException(s);
    return (int) Long.parseLong(s.substring(2), 16);
  }

  private static int utf16(int codePoint) {
    if (codePoint <= 0xFFFF) return codePoint;
    return Character.highSurrogate(codePoint) << 16 | Character.lowSurrogate(codePoint);
  }
}
