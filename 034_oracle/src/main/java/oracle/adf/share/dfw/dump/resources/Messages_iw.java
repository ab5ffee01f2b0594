/*
 * Supplies the Hebrew texts for the dump and diagnostic messages. Its locale suffix is iw, the
 * older ISO 639 code for Hebrew, which ResourceBundle.getBundle matches against the requested
 * locale. Several messages keep English terms such as dump and ADF Exception Dump inside the
 * Hebrew text, and the stack trace label stays as "Stack trace".
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

public class Messages_iw extends ListResourceBundle {
 /**
  * Returns the same static array on each call; the base class converts it into its lookup map.
  */
 public Object[][] getContents()
 {
   return contents;
 }

 /**
  * Each row needs a non-null key at index 0 and a non-null message at index 1, or loading the
  * lookup throws.
  */
 static final Object[][] contents = {
   {"ERROR_DURING_DUMP_CREATION", "שגיאה בעת יצירת jars manifest dump"},
   {"ERROR_CUSTOM_LOCATION", "אי אפשר ליצור קובץ במיקום מותאם אישית"},
   {"JARS_MANIFEST_DUMP_PATH", "נתיב של dump מגרסת jars"},
   {"CONFIG_PROP_DUMP_PATH", "נתיב dump של מאפייני תצורה"},
   {"CONFIG_PROP_MGR_NULL", "לא ניתן להפיק dump של מאפיינים. ConfigPRopertyManager הוא null."},
   {"ADFCONTEXT_IS_NOT_CURRENT", "לא הוגדר ADFContext. אין לבצע dump."},
   {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG", "שגיאה בעת יצירת Adf Config dump"},
      {"CREATE_INCIDENT_EXCEPTION", "נתפס חריג בעת יצירת אירוע דיאגנוסטי"},
      {"ADFEXCEPTION_UNKNOWN_ERROR", "האירוע שהזניק diagnostic dump זה, אינו מוכר"},
      {"ADFEXCEPTION_ERROR", "ה-diagnostic dump הזה הוזנק על-ידי השגיאה הבאה"},
      {"ADFEXCEPTION_STACKTRACE", "Stack trace"},
      {"ADFEXCEPTION_DUMP_DESCRIPTION", "כאשר מופעל ADF Exception Dump, מבצע איטרציה ו-dump למחסנית חריגים"}


 };

   // Associate a symbol with each key.
   public static final String ERROR_DURING_DUMP_CREATION = "ERROR_DURING_DUMP_CREATION";
   public static final String ERROR_CUSTOM_LOCATION = "ERROR_CUSTOM_LOCATION";
   public static final String JARS_MANIFEST_DUMP_PATH = "JARS_MANIFEST_DUMP_PATH";
   public static final String CONFIG_PROP_DUMP_PATH = "CONFIG_PROP_DUMP_PATH";
   public static final String CONFIG_PROP_MGR_NULL = "CONFIG_PROP_MGR_NULL";
   public static final String ADFCONTEXT_IS_NOT_CURRENT = "ADFCONTEXT_IS_NOT_CURRENT";
  	 public static final String ERROR_DURING_DUMP_CREATION_ADF_CONFIG = "ERROR_DURING_DUMP_CREATION_ADF_CONFIG";
   public static final String CREATE_INCIDENT_EXCEPTION = "CREATE_INCIDENT_EXCEPTION";
   public static final String ADFEXCEPTION_UNKNOWN_ERROR = "ADFEXCEPTION_UNKNOWN_ERROR";
   /**
    * Example: ADFEXCEPTION_ERROR finds the row with the same key and returns its Hebrew text.
    */
   public static final String ADFEXCEPTION_ERROR = "ADFEXCEPTION_ERROR";
   public static final String ADFEXCEPTION_STACKTRACE = "ADFEXCEPTION_STACKTRACE";
  	public static final String ADFEXCEPTION_DUMP_DESCRIPTION = "ADFEXCEPTION_DUMP_DESCRIPTION";

}
