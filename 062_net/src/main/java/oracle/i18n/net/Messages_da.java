/*
 * Danish texts for the eight GDK message codes, selected by ResourceBundle for a Danish default
 * locale.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_da extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Keys mirror the base bundle; a key left out here resolves to the English text.
   */
  private Object[][] contents = { { "05200", "manglende WE8ISO8859P1-datafil" }, { "05201", "kunne ikke konvertere til en hexadecimalværdi" }, { "05202", "kunne ikke konvertere til en decimalværdi" }, { "05203", "ikke-registreret tegnentitet" }, { "05204", "ugyldig værdi for Quoted-Printable" }, { "05205", "ugyldigt MIME-header-format" }, { "05206", "ugyldig numerisk streng" }, { "05220", "IANA-tegnsættet har ikke et tilsvarende Oracle-tegnsæt." } };
}
