/*
 * Supplies the Greek (el) texts for the dump and diagnostic messages through the standard
 * ResourceBundle lookup. ResourceBundle.getBundle picks this class when the requested locale is
 * Greek. On the first lookup, the inherited code calls getContents and builds a key-to-text map
 * from the table. A key missing here falls through to the parent bundle, and a
 * MissingResourceException follows if no bundle in the chain has it.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

/**
 * The class must stay public with its implicit no-argument constructor, because
 * ResourceBundle.getBundle creates it by class name.
 */
public class Messages_el extends ListResourceBundle {
  /**
   * Returns the shared table itself, not a copy; the bundle reads it once, when it first builds
   * its lookup map.
   */
  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is {key, text}. A null key or text makes building the map throw NullPointerException,
   * and a non-String key throws ClassCastException.
   */
  static final Object[][] contents =
  {
    {"ERROR_DURING_DUMP_CREATION", "Σφάλμα κατά τη δημιουργία του αρχείου αποτύπωσης περιγραφής περιεχομένου jars"},
    {"ERROR_CUSTOM_LOCATION", "Δεν ήταν δυνατή η δημιουργία αρχείου σε προσαρμοσμένη τοποθεσία"},
    {"JARS_MANIFEST_DUMP_PATH", "Διαδρομή των αρχείων αποτύπωσης έκδοσης jar"},
    {"CONFIG_PROP_DUMP_PATH", "Διαδρομή του αρχείου αποτύπωσης ιδιοτήτων διαμόρφωσης"},
    {"CONFIG_PROP_MGR_NULL", "Δεν ήταν δυνατή η δημιουργία αρχείου αποτύπωσης ιδιοτήτων. Η τιμή της ιδιότητας ConfigPRopertyManager είναι null."},
    {"ADFCONTEXT_IS_NOT_CURRENT", "Το ADFContext δεν έχει καθοριστεί. Να μη γίνει μαζική αποθήκευση."},
    {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG", "Σφάλμα κατά τη δημιουργία μαζικής αποθήκευσης διαμόρφωσης Adf"},
    {"CREATE_INCIDENT_EXCEPTION", "Λήφθηκε εξαίρεση κατά τη δημιουργία διαγνωστικού περιστατικού"},
    {"ADFEXCEPTION_UNKNOWN_ERROR","Το σφάλμα που ενεργοποίησε αυτήν τη διαγνωστική μαζική αποθήκευση δεν είναι γνωστό"},
    {"ADFEXCEPTION_ERROR", "Αυτή η διαγνωστική μαζική αποθήκευση ενεργοποιήθηκε από το ακόλουθο σφάλμα"},
    {"ADFEXCEPTION_STACKTRACE", "Ανίχνευση στοίβας"},
    {"ADFEXCEPTION_DUMP_DESCRIPTION", "Μαζική αποθήκευση εξαιρέσεων ADF κατά την εκτέλεση, επαναλαμβάνει και αποθηκεύει μαζικά τη στοίβα εξαιρέσεων"}
  };

  /**
   * Each constant's value equals its name and one key in contents, so callers can pass a checked
   * name to getString.
   */
  public static final String ERROR_DURING_DUMP_CREATION = "ERROR_DURING_DUMP_CREATION";
  public static final String ERROR_CUSTOM_LOCATION = "ERROR_CUSTOM_LOCATION";
  public static final String JARS_MANIFEST_DUMP_PATH = "JARS_MANIFEST_DUMP_PATH";
  public static final String CONFIG_PROP_DUMP_PATH = "CONFIG_PROP_DUMP_PATH";
  public static final String CONFIG_PROP_MGR_NULL = "CONFIG_PROP_MGR_NULL";
  public static final String ADFCONTEXT_IS_NOT_CURRENT = "ADFCONTEXT_IS_NOT_CURRENT";
  public static final String ERROR_DURING_DUMP_CREATION_ADF_CONFIG = "ERROR_DURING_DUMP_CREATION_ADF_CONFIG";
  public static final String CREATE_INCIDENT_EXCEPTION = "CREATE_INCIDENT_EXCEPTION";
  public static final String ADFEXCEPTION_UNKNOWN_ERROR = "ADFEXCEPTION_UNKNOWN_ERROR";
  public static final String ADFEXCEPTION_ERROR = "ADFEXCEPTION_ERROR";
  public static final String ADFEXCEPTION_STACKTRACE = "ADFEXCEPTION_STACKTRACE";
  public static final String ADFEXCEPTION_DUMP_DESCRIPTION = "ADFEXCEPTION_DUMP_DESCRIPTION";

}
