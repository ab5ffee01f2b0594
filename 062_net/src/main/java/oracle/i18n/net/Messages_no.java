/*
 * Maps eight code keys to no-locale text; ResourceBundle chooses this class by its _no suffix and
 * reads the table from getContents.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_no extends ListResourceBundle
{
  /**
   * Returns the key/value rows, where each inner array is one {key, text} pair.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  private Object[][] contents =
  {
    { "05200","manglende WE8ISO8859P1-datafil" },
    { "05201", "kan ikke konvertere til en heksadesimalverdi"},
    { "05202", "kan ikke konvertere til en desimalverdi"},
    { "05203", "uregistrert tegnentitet"},
    { "05204", "ugyldig verdi i anførselstegn for utskrift"},
    { "05205","ugyldig MIME-hodeformat"},
    { "05206","ugyldig numerisk streng"},
    { "05220", "Det finnes ingen tilsvarende Oracle-tegnsett for tegnsettet IANA."}
  };
}
