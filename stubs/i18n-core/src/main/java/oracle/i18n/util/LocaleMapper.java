// Stand-in for the globalization kit's LocaleMapper, so that 062_net and 063_net run here.
package oracle.i18n.util;

import java.util.Locale;

import devtools.stubs.i18n.CharsetTable;

/** Maps character-set names between naming schemes, and locales to their e-mail character sets. */
public class LocaleMapper {

  /** The naming scheme of a given name: IANA. */
  public static final int IANA = 2;
  /** The context of a locale's character set: e-mail. */
  public static final int EMAIL = 5;

  /** Language (or language_COUNTRY) to the IANA name of the character set mail in it is sent in. */
  private static final String[][] MAIL_CHARSETS = {
    {"ja", "ISO-2022-JP"}, {"ko", "EUC-KR"}, {"zh_CN", "GB2312"}, {"zh_TW", "Big5"}, {"zh", "GB2312"},
    {"ru", "KOI8-R"}, {"uk", "KOI8-R"}, {"bg", "windows-1251"}, {"el", "ISO-8859-7"},
    {"iw", "ISO-8859-8-I"}, {"he", "ISO-8859-8-I"}, {"ar", "ISO-8859-6"}, {"th", "TIS-620"},
    {"tr", "ISO-8859-9"}, {"pl", "ISO-8859-2"}, {"cs", "ISO-8859-2"}, {"sk", "ISO-8859-2"},
    {"hu", "ISO-8859-2"}, {"ro", "ISO-8859-2"}, {"hr", "ISO-8859-2"}, {"sl", "ISO-8859-2"},
  };

  private LocaleMapper() {}

  /** The internal name for a name in the given scheme; null when there is none. */
  public static String getOraCharacterSet(int type, String charsetName) {
    checkScheme(type);
    return CharsetTable.internalNameOfIana(charsetName);
  }

  /** The Java name for a name in the given scheme; null when there is none. */
  public static String getJavaCharacterSet(int type, String charsetName) {
    checkScheme(type);
    return CharsetTable.javaNameOfIana(charsetName);
  }

  /** The IANA names of a locale's character sets in the given context, preferred first. */
  public static String[] getIANACharSetFromLocale(int context, Locale locale) {
    if (context != EMAIL) {
      throw new IllegalArgumentException("unknown character-set context " + context);
    }
    String full = locale.getLanguage() + "_" + locale.getCountry();
    for (String[] row : MAIL_CHARSETS) {
      if (row[0].equals(full)) return new String[] {row[1], "UTF-8"};
    }
    for (String[] row : MAIL_CHARSETS) {
      if (row[0].equals(locale.getLanguage())) return new String[] {row[1], "UTF-8"};
    }
    return new String[] {"ISO-8859-1", "UTF-8"};
  }

  private static void checkScheme(int type) {
    if (type != IANA) {
      throw new IllegalArgumentException("unknown character-set naming scheme " + type);
    }
  }
}
