/*
 * Greek texts for the eight GDK message codes, loaded by ResourceBundle when the default locale's
 * language is Greek.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_el extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Keys mirror the base bundle; any key missing here falls back to the English text.
   */
  private Object[][] contents = { { "05200", "λείπει το αρχείο δεδομένων WE8ISO8859P1" }, { "05201", "απέτυχε η μετατροπή σε δεκαεξαδικό αριθμό" }, { "05202", "απέτυχε η μετατροπή σε δεκαδικό αριθμό" }, { "05203", "μη καταχωρισμένη οντότητα χαρακτήρα" }, { "05204", "μη αποδεκτή εκτυπώσιμη τιμή σε εισαγωγικά" }, { "05205", "μη αποδεκτή μορφή κεφαλίδας MIME" }, { "05206", "μη αποδεκτή αριθμητική συμβολοσειρά" }, { "05220", "Δεν υπάρχει αντίστοιχο σετ χαρακτήρων Oracle για το σετ χαρακτήρων IANA." } };
}
