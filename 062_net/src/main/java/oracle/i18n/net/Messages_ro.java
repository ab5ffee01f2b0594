/*
 * Exposes ro-locale wording for message codes 05200 to 05206 and 05220 through ListResourceBundle.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_ro extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each {code, text} row becomes one entry in the lookup table that ListResourceBundle builds
   * from getContents, and the order of the rows has no effect on lookup.
   */
  private Object[][] contents =
  {
    { "05200","lipseşte fişierul de date WE8ISO8859P1" },
    { "05201", "eşec la conversia la o valoare hexazecimală"},
    { "05202", "eşec la conversia la o valoare zecimală"},
    { "05203", "entitate caracter neînregistrată"},
    { "05204", "valoare Quoted-Printable nevalidă"},
    { "05205","format de antet MIME nevalid"},
    { "05206","şir numeric nevalid"},
    { "05220", "Nu există nici un set de caractere Oracle corespunzător setului de caractere IANA."}
  };
}
