/*
 * Provides German texts for the diagnostics message keys as a ListResourceBundle. With a German
 * default locale, the ResourceBundle.getBundle call in Messages.getBundle resolves the base name
 * to this _de class. It links the base Messages bundle as parent so a missing key is answered in
 * English.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

/**
 * Bundle loading creates instances by reflection, so the class needs to stay public with a public
 * no-argument constructor.
 */
public class Messages_de extends ListResourceBundle {

  /**
   * @return the de messages.
   */
  public Object[][] getContents()
  {
     // Returns the static table directly; ListResourceBundle converts it into its lookup map when
     // the first key is asked for.
     return contents;
  }

  /**
   * None of these texts contains a {n} placeholder or an apostrophe. Messages.format, which runs
   * them through MessageFormat, therefore returns them unchanged and ignores any arguments. A
   * wrong key spelling falls back to the English parent, and a null cell throws
   * NullPointerException when loaded.
   */
  static final Object[][] contents = new Object[][]{

    {"VERSION_PRINT_TIME",                "Zeit, die zum Drucken der JAR-Dateiversion benötigt wird" },
    {"JARS_LIST_NOT_CONFIGURED",          "Die Standard-JAR-Liste ist nicht in config/fmwconfig/Versions.xml festgelegt"},
    {"VERSION_XML_FILE_PATH",             "Pfad zur XML-Datei der Version" },
    {"CURRENT_ADF_CONTEXT_NULL",          "Aktueller ADFContext ist Null."},
    {"ADFCONTEXT_IS_NOT_CURRENT",         "ADFContext ist nicht festgelegt. Führen Sie keinen Dump aus."},
    {"ADFCONTEXT_DUMP_EXCEPTION",         "Exception beim Generieren des ADFContext-Dumps"},
    {"EXCEPTION_ADF_REQUEST_DUMP",        "Exception beim Ausführen von ADFRequestDump abgefangen"},
    {"EXCEPTION_QUERYING_LOG_RECORDS",    "Exception beim Abfragen der Logdatensätze abgefangen"},
    {"ADF_REQUEST_DUMP_TIME",             "Zeit zum Generieren des ADF-Anforderungsdumps"},
    {"TIME_UNIT",                         "ms"},
    {"EXC_DC_ERROR_HANDLER",              "Exception aufgetreten"}
   };
     
   /** Message key for localized messages in this file */
   public static final String VERSION_PRINT_TIME = "VERSION_PRINT_TIME";
   /**
    * These repeat the key strings. Lookup uses only their values, so they are interchangeable with
    * the constants in Messages.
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
