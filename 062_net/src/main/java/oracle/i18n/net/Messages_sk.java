/*
 * Provides sk-locale text for eight message codes, which ResourceBundle finds through the _sk
 * suffix of the class name.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_sk extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to load the table, after which a getString call for any listed
   * code returns the matching text.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  private Object[][] contents =
  {
    { "05200","chýba dátový súbor WE8ISO8859P1" },
    { "05201", "konverzia na hexadecimálnu hodnotu zlyhala"},
    { "05202", "konverzia na decimálnu hodnotu zlyhala"},
    { "05203", "nezaregistrovaná znaková entita"},
    { "05204", "neplatná vytlačiteľná hodnota v úvodzovkách"},
    { "05205","neplatný formát hlavičky MIME"},
    { "05206","neplatný numerický reťazec"},
    { "05220", "Pre znakovú množinu IANA neexistuje zodpovedajúca Oracle znaková množina."}
  };
}
