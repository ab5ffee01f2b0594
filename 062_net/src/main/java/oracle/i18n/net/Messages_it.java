/*
 * Italian texts for the eight GDK message codes, picked by ResourceBundle when the default
 * locale's language is Italian.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_it extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Keys must match the zero-padded codes built by GDKMessage, or the English base text is used.
   */
  private Object[][] contents = { { "05200", "file di dati WE8ISO8859P1 mancante" }, { "05201", "conversione in valore esadecimale non riuscita" }, { "05202", "conversione in valore decimale non riuscita" }, { "05203", "entità di carattere non registrata" }, { "05204", "valore Quoted-Printable non valido" }, { "05205", "formato intestazione MIME non valido" }, { "05206", "stringa numerica non valida" }, { "05220", "Non esiste un set di caratteri Oracle corrispondente per il set di caratteri IANA." } };
}
