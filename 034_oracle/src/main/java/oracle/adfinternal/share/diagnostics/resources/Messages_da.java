/*
 * Gives Danish wording for the diagnostics message keys through ListResourceBundle.
 * Messages.getBundle asks ResourceBundle.getBundle for the base name, and a Danish default locale
 * selects this _da class. The base Messages bundle becomes its parent, so keys absent here still
 * resolve, in English.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

/**
 * Found and instantiated by name through reflection, so the class must remain public and keep a
 * public no-argument constructor.
 */
public class Messages_da extends ListResourceBundle {


   /**
     * @return the da messages.
     */
  public Object[][] getContents() {
    // The array is returned as is, not copied, and ListResourceBundle reads it into a map on the
    // first key lookup.
    return contents;
  }


  /**
   * Each row is a key and its Danish text. Every key must be spelt exactly as in Messages,
   * otherwise getString falls through to the English parent. A null key or value fails with
   * NullPointerException when the table loads.
   */
  static final Object[][] contents = new Object[][]{

    {"VERSION_PRINT_TIME",                "Tid brugt på at udskrive jar-filversion" },
    {"JARS_LIST_NOT_CONFIGURED",          "Standard-Jar-listen er ikke angivet i config/fmwconfig/Versions.xml"},
    {"VERSION_XML_FILE_PATH",             "Sti til filen Versions.xml" },
    {"CURRENT_ADF_CONTEXT_NULL",          "Aktuel ADFContext er null."},
    {"ADFCONTEXT_IS_NOT_CURRENT",         "ADFContext er ikke sat. Dump ikke."},
    {"ADFCONTEXT_DUMP_EXCEPTION",         "Undtagelse under generering af ADFContext-dump"},
    {"EXCEPTION_ADF_REQUEST_DUMP",        "Fandt undtagelse under udførelse af ADFRequestDump"},
    {"EXCEPTION_QUERYING_LOG_RECORDS",    "Fandt undtagelse under forespørgsel af logposter"},
    {"ADF_REQUEST_DUMP_TIME",             "Tid til generering af dump af ADF-anmodning"},
    {"TIME_UNIT",                         "ms"},
    {"EXC_DC_ERROR_HANDLER",              "Fandt en undtagelse"}
   };
   
   /** Message key for localized messages in this file */
   public static final String VERSION_PRINT_TIME = "VERSION_PRINT_TIME";
   /**
    * Same key strings as in the base class. Lookups match on the string value, so either class's
    * constant may be passed to getString.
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
