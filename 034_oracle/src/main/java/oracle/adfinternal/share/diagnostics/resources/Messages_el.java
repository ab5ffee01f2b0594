/*
 * Carries the Greek texts for the diagnostics message keys. When the default locale's language is
 * Greek, ResourceBundle.getBundle, invoked by Messages.getBundle, selects this _el class. It
 * places the base Messages bundle behind it as parent, so a key not listed here comes back in
 * English rather than failing.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

/**
 * Must remain public with a public no-argument constructor, since the bundle lookup builds it
 * reflectively from its class name.
 */
public class Messages_el extends ListResourceBundle {


/**
 * @return the el messages.
 */
  public Object[][] getContents()
  {
   // Gives ListResourceBundle the static array itself, which it reads into its lookup map on first
   // use.
   return contents;
  }

  /**
   * Rows are key-text pairs, and their keys must equal the base keys exactly. A mismatch makes
   * getString fall through to the English parent text. The trailing blank line inside the
   * initializer adds no row. A null key or value here raises NullPointerException when
   * ListResourceBundle loads the table.
   */
  static final Object[][] contents = new Object[][]{
 
    {"VERSION_PRINT_TIME",                "Χρόνος που απαιτείται για την εκτύπωση της έκδοσης Jars" },
    {"JARS_LIST_NOT_CONFIGURED",          "Δεν έχει οριστεί προκαθορισμένη λίστα Jar στο config/fmwconfig/Versions.xml"},
    {"VERSION_XML_FILE_PATH",             "Διαδρομή για το αρχείο Versions.xml" },
    {"CURRENT_ADF_CONTEXT_NULL",          "Το τρέχον ADFContext είναι null."},
    {"ADFCONTEXT_IS_NOT_CURRENT",         "Το ADFContext δεν έχει καθοριστεί. Να μη γίνει μαζική αποθήκευση."},
    {"ADFCONTEXT_DUMP_EXCEPTION",         "Εξαίρεση κατά τη δημιουργία μαζικής αποθήκευσης ADFContext"},
    {"EXCEPTION_ADF_REQUEST_DUMP",        "Λήφθηκε εξαίρεση κατά την εκτέλεση του ADFRequestDump"},
    {"EXCEPTION_QUERYING_LOG_RECORDS",    "Λήφθηκε εξαίρεση κατά την υποβολή ερωτημάτων για εγγραφές αρχείων καταγραφής"},
    {"ADF_REQUEST_DUMP_TIME",             "Χρόνος για τη δημιουργία μαζικής αποθήκευσης ADF"},
    {"TIME_UNIT",                         "ms"},
    {"EXC_DC_ERROR_HANDLER",              "Παρουσιάστηκε εξαίρεση"}

   };

     
   /** Message key for localized messages in this file */
   public static final String VERSION_PRINT_TIME = "VERSION_PRINT_TIME";
   /**
    * The key names again as constants. Lookups match on the string values, so these work the same
    * as the constants declared in Messages.
    */
   public static final String JARS_LIST_NOT_CONFIGURED= "JARS_LIST_NOT_CONFIGURED";
   public static final String VERSION_XML_FILE_PATH="VERSION_XML_FILE_PATH";
   public static final String CURRENT_ADF_CONTEXT_NULL="CURRENT_ADF_CONTEXT_NULL";
   public static final String ADFCONTEXT_IS_NOT_CURRENT="ADFCONTEXT_IS_NOT_CURRENT";
   public static final String ADFCONTEXT_DUMP_EXCEPTION="ADFCONTEXT_DUMP_EXCEPTION";
   public static final String EXCEPTION_ADF_REQUEST_DUMP="EXCEPTION_ADF_REQUEST_DUMP";
   public static final String EXCEPTION_QUERYING_LOG_RECORDS="EXCEPTION_QUERYING_LOG_RECORDS";
   public static final String ADF_REQUEST_DUMP_TIME="ADF_REQUEST_DUMP_TIME";
   public static final String TIME_UNIT="TIME_UNIT";
   public static final String EXC_DC_ERROR_HANDLER="EXC_DC_ERROR_HANDLER";
}
