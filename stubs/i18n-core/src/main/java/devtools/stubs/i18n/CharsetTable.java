// Stand-in for the globalization kit's character-set registry, so that 062_net and 063_net run here.
package devtools.stubs.i18n;

import java.nio.charset.Charset;

/**
 * The character sets the stand-ins know: internal name, IANA name and Java name, one row each. A
 * set's id is its row number plus one.
 */
public final class CharsetTable {

  private static final String[][] ROWS = {
    // internal name, IANA name, Java name
    {"US7ASCII", "US-ASCII", "US-ASCII"},
    {"WE8ISO8859P1", "ISO-8859-1", "ISO-8859-1"},
    {"EE8ISO8859P2", "ISO-8859-2", "ISO-8859-2"},
    {"SE8ISO8859P3", "ISO-8859-3", "ISO-8859-3"},
    {"NEE8ISO8859P4", "ISO-8859-4", "ISO-8859-4"},
    {"CL8ISO8859P5", "ISO-8859-5", "ISO-8859-5"},
    {"AR8ISO8859P6", "ISO-8859-6", "ISO-8859-6"},
    {"EL8ISO8859P7", "ISO-8859-7", "ISO-8859-7"},
    {"IW8ISO8859P8", "ISO-8859-8", "ISO-8859-8"},
    {"WE8ISO8859P9", "ISO-8859-9", "ISO-8859-9"},
    {"WE8ISO8859P15", "ISO-8859-15", "ISO-8859-15"},
    {"EE8MSWIN1250", "windows-1250", "windows-1250"},
    {"CL8MSWIN1251", "windows-1251", "windows-1251"},
    {"WE8MSWIN1252", "windows-1252", "windows-1252"},
    {"CL8KOI8R", "KOI8-R", "KOI8-R"},
    {"TH8TISASCII", "TIS-620", "TIS-620"},
    {"JA16SJIS", "Shift_JIS", "Shift_JIS"},
    {"JA16EUC", "EUC-JP", "EUC-JP"},
    {"ISO2022-JP", "ISO-2022-JP", "ISO-2022-JP"},
    {"KO16KSC5601", "EUC-KR", "EUC-KR"},
    {"ZHS16CGB231280", "GB2312", "GB2312"},
    {"ZHS16GBK", "GBK", "GBK"},
    {"ZHT16BIG5", "Big5", "Big5"},
    {"AL32UTF8", "UTF-8", "UTF-8"},
    {"UTF8", "UTF-8", "UTF-8"},
    {"AL16UTF16", "UTF-16", "UTF-16"},
  };

  private CharsetTable() {}

  /** Row number plus one of an internal name (any case), or -1. */
  public static int idOfInternalName(String name) {
    for (int i = 0; i < ROWS.length; i++) {
      if (ROWS[i][0].equalsIgnoreCase(name)) return i + 1;
    }
    return -1;
  }

  /** The first internal name for an IANA name (or alias of it), or null. */
  public static String internalNameOfIana(String iana) {
    int row = rowOfIana(iana);
    return row < 0 ? null : ROWS[row][0];
  }

  /** The Java name for an IANA name (or alias of it), or null. */
  public static String javaNameOfIana(String iana) {
    int row = rowOfIana(iana);
    return row < 0 ? null : ROWS[row][2];
  }

  /** The Java charset of an id, or null for an unknown id. */
  public static Charset charsetOfId(int id) {
    if (id < 1 || id > ROWS.length) return null;
    return Charset.forName(ROWS[id - 1][2]);
  }

  private static int rowOfIana(String iana) {
    if (iana == null) return -1;
    for (int i = 0; i < ROWS.length; i++) {
      if (ROWS[i][1].equalsIgnoreCase(iana)) return i;
    }
    // an alias the JDK knows, e.g. "latin1" or "csISO2022JP"
    try {
      String canonical = Charset.forName(iana).name();
      for (int i = 0; i < ROWS.length; i++) {
        if (Charset.forName(ROWS[i][2]).name().equals(canonical)) return i;
      }
    } catch (IllegalArgumentException e) {
      // not a charset name at all
    }
    return -1;
  }
}
