/*
 * Czech texts for the same eight message keys as the base Messages bundle, chosen by
 * ResourceBundle when the default locale's language is Czech; non-ASCII letters appear as Unicode
 * escapes.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_cs extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Each key must match its base-bundle counterpart, or lookup falls back to the English text.
   */
  private Object[][] contents = { { "05200", "chyb\u00ed datov\u00fd soubor WE8ISO8859P1" }, { "05201", "selh\u00e1n\u00ed p\u0159i konverzi na \u0161estn\u00e1ctkovou (hexadecim\u00e1ln\u00ed) hodnotu" }, { "05202", "selh\u00e1n\u00ed p\u0159i konverzi na des\u00edtkovou (decim\u00e1ln\u00ed) hodnotu" }, { "05203", "polo\u017eka neregistrovan\u00fd znak" }, { "05204", "neplatn\u00e1 hodnota Quoted-Printable" }, { "05205", "neplatn\u00fd form\u00e1t z\u00e1hlav\u00ed MIME" }, { "05206", "neplatn\u00fd \u0159et\u011bzec \u010d\u00edsla" }, { "05220", "Pro znakovou sadu IANA neexistuje \u017e\u00e1dn\u00e1 odpov\u00eddaj\u00edc\u00ed znakov\u00e1 sada Oracle." } };
}
