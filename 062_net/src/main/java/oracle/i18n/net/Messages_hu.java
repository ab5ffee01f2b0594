/*
 * Hungarian texts for the eight GDK message codes, which ResourceBundle loads for a Hungarian
 * default locale.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_hu extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Keys mirror the base bundle; any key absent here falls back to the English text.
   */
  private Object[][] contents = { { "05200", "hiányzik a WE8ISO8859P1 adatfájl" }, { "05201", "a hexadecimális értékre történő átváltás nem sikerült" }, { "05202", "a tízes számrendszerbeli értékre történő átváltás nem sikerült" }, { "05203", "nem regisztrált karakterelem" }, { "05204", "érvénytelen Quoted-Printable kódolású érték" }, { "05205", "érvénytelen MIME-fejlécformátum" }, { "05206", "érvénytelen numerikus karakterlánc" }, { "05220", "Az IANA-karakterkészlethez nincs megfelelő Oracle-karakterkészlet." } };
}
