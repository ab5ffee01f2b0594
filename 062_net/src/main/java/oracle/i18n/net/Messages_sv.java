/*
 * Maps message codes to sv-locale text for ResourceBundle lookup.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_sv extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys are strings, so a lookup must pass the code with its leading zero, for example "05203"
   * and not 5203.
   */
  private Object[][] contents =
  {
    { "05200","datafilen WE8ISO8859P1 saknas" },
    { "05201", "Kunde inte omvandla till ett hexadecimalt värde"},
    { "05202", "Kunde inte omvandla till ett decimalvärde"},
    { "05203", "avregistrerad teckenenhet"},
    { "05204", "ogiltigt Quoted-Printable-värde"},
    { "05205","ogiltig format på MIME-sidhuvud"},
    { "05206","ogiltig numerisk sträng"},
    { "05220", "Det finns ingen motsvarande Oracle-teckenuppsättning för IANA-teckenuppsättningen."}
  };
}
