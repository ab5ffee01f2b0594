/*
 * Finnish texts for the eight GDK message codes, used by ResourceBundle for a Finnish default
 * locale.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_fi extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Keys mirror the base bundle; a missing key resolves to the English text.
   */
  private Object[][] contents = { { "05200", "WE8ISO8859P1-datatiedosto puuttuu" }, { "05201", "ei voi muuntaa heksadesimaaliarvoksi" }, { "05202", "ei voi muuntaa desimaaliarvoksi" }, { "05203", "rekisteröimätön merkkikokonaisuus" }, { "05204", "virheellinen Quoted-Printable-arvo" }, { "05205", "virheellinen MIME-otsikon muoto" }, { "05206", "virheellinen numeerinen merkkijono" }, { "05220", "IANA-merkistöä vastaavaa Oracle-merkistöä ei ole." } };
}
