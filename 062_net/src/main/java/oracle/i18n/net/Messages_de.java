/*
 * German texts for the eight GDK message codes, picked by ResourceBundle when the default locale's
 * language is German.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_de extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Keys must stay identical to the base Messages keys so that lookups resolve here instead of
   * falling back.
   */
  private Object[][] contents = { { "05200", "Datendatei WE8ISO8859P1 fehlt" }, { "05201", "Konvertierung in Hexadezimalwert nicht erfolgreich" }, { "05202", "Konvertierung in Dezimalwert nicht erfolgreich" }, { "05203", "Nicht registrierte Zeichenentität" }, { "05204", "Ungültiger Quoted-Printable-Wert" }, { "05205", "Ungültiges MIME-Header-Format" }, { "05206", "Ungültige numerische Zeichenfolge" }, { "05220", "Für den IANA-Zeichensatz ist kein entsprechender Oracle-Zeichensatz vorhanden." } };
}
