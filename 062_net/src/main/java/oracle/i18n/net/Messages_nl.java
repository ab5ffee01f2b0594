/*
 * Provides nl-locale messages keyed by five-digit code strings through the ListResourceBundle
 * contract, where getContents hands back the key/value table that ResourceBundle queries by key.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_nl extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys are compared as exact strings, so "05200" and "5200" are different keys.
   */
  private Object[][] contents =
  {
    { "05200","gegevensbestand WE8ISO8859P1 ontbreekt" },
    { "05201", "Het converteren naar een hexadecimale waarde is mislukt."},
    { "05202", "Het converteren naar een decimale waarde is mislukt."},
    { "05203", "Niet-geregistreerde tekenentiteit"},
    { "05204", "Ongeldige waarde Quoted-Printable"},
    { "05205","Ongeldige MIME-koptekstnotatie"},
    { "05206","Ongeldige numerieke string"},
    { "05220", "Er is geen overeenkomstige Oracle tekenset voor de IANA-tekenset."}
  };
}
