/*
 * Hebrew table of the diagnostics messages; the iw suffix is the legacy Hebrew language code that
 * Java's Locale and ResourceBundle lookup match for Hebrew. As in the other language tables,
 * getContents feeds ListResourceBundle the pairs and callers select texts by the key constants
 * below.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

public class Messages_iw extends ListResourceBundle
{
  /**
   * Hands back the static array; the superclass loads it into a map the first time any key is
   * read.
   */
  public Object[][] getContents() 
  {
          return contents; 
  }
  
  /**
   * The values mix right-to-left Hebrew with left-to-right names such as ADFContext, while the
   * keys stay plain ASCII and identical to the constants.
   */
  static final Object[][] contents = { 
  { "VERSION_PRINT_TIME", "הזמן שלקח להדפיס את גרסת Jars" }, 
  { "JARS_LIST_NOT_CONFIGURED", "ברירת המחדל של רשימת Jar לא הוגדרה ב-config/fmwconfig/Versions.xml" }, 
  { "VERSION_XML_FILE_PATH", "נתיב לקובץ Versions.xml" }, 
  { "CURRENT_ADF_CONTEXT_NULL", "ADFContext נוכחי הוא null." }, 
  { "ADFCONTEXT_IS_NOT_CURRENT", "לא הוגדר ADFContext. אין לבצע dump." },  	
  { "ADFCONTEXT_DUMP_EXCEPTION", "חריג מפיק ADFContext dump" }, 
  { "EXCEPTION_ADF_REQUEST_DUMP", "נתפס חריג בעת הפעלת ADFRequestDump" }, 
  { "EXCEPTION_QUERYING_LOG_RECORDS", "נתפס חריג בעת ביצוע שאילתא על רשומות יומן" }, 
  { "ADF_REQUEST_DUMP_TIME", "זמן להפקת dump של בקשת ADF" }, 
  { "TIME_UNIT", "ms" }, 
  { "EXC_DC_ERROR_HANDLER", "התגלה חריג" }
  };
   

  public static final String VERSION_PRINT_TIME = "VERSION_PRINT_TIME";
  public static final String JARS_LIST_NOT_CONFIGURED = "JARS_LIST_NOT_CONFIGURED";
  public static final String VERSION_XML_FILE_PATH = "VERSION_XML_FILE_PATH";
  public static final String CURRENT_ADF_CONTEXT_NULL = "CURRENT_ADF_CONTEXT_NULL";
  public static final String ADFCONTEXT_IS_NOT_CURRENT = "ADFCONTEXT_IS_NOT_CURRENT";
  public static final String ADFCONTEXT_DUMP_EXCEPTION = "ADFCONTEXT_DUMP_EXCEPTION";
  public static final String EXCEPTION_ADF_REQUEST_DUMP = "EXCEPTION_ADF_REQUEST_DUMP";
  public static final String EXCEPTION_QUERYING_LOG_RECORDS = "EXCEPTION_QUERYING_LOG_RECORDS";
  public static final String ADF_REQUEST_DUMP_TIME = "ADF_REQUEST_DUMP_TIME";
  public static final String TIME_UNIT = "TIME_UNIT";
  public static final String EXC_DC_ERROR_HANDLER = "EXC_DC_ERROR_HANDLER";
  
}
