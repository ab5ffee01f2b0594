/*
 * Holds the Czech texts for the diagnostics message keys. ResourceBundle.getBundle, called from
 * Messages.getBundle, loads this class when the default locale's language is Czech and chains the
 * base Messages bundle behind it as the parent. Any key missing here is answered from there.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

/**
 * Must stay public with a public no-argument constructor, because the bundle lookup creates it by
 * reflection from its name.
 */
public class Messages_cs extends ListResourceBundle {


  /**
   * @return the cs messages.
   */
  public Object[][] getContents()
  {
      // Hands back the shared static table; ListResourceBundle turns it into its lookup map the
      // first time a key is requested.
      return contents;
  }

  /**
   * Keys on the left must equal the base bundle's keys, since a mismatch sends the lookup to the
   * English parent instead. TIME_UNIT keeps the same abbreviation as the base text. A null in any
   * cell causes a NullPointerException when the table loads.
   */
  static final Object[][] contents = new Object[][]{

    {"VERSION_PRINT_TIME",                "Čas potřebný pro tisk verze souborů Jar" },
    {"JARS_LIST_NOT_CONFIGURED",          "V souboru config/fmwconfig/Versions.xml není zadán výchozí seznam souborů Jar"},
    {"VERSION_XML_FILE_PATH",           "Cesta k souboru Versions.xml" },
    {"CURRENT_ADF_CONTEXT_NULL",            "Aktuální ADFContext má hodnotu null."},
    {"ADFCONTEXT_IS_NOT_CURRENT",         "ADFContext není nastaven. Výpis nelze provést."},
    {"ADFCONTEXT_DUMP_EXCEPTION",         "Výjimka při generování výpisu ADFContext."},
    {"EXCEPTION_ADF_REQUEST_DUMP",        "Zachycena výjimka při provádění ADFRequestDump."},
    {"EXCEPTION_QUERYING_LOG_RECORDS",    "Zachycena výjimka při dotazování v záznamech protokolu."},
    {"ADF_REQUEST_DUMP_TIME",             "Doba pro generování výpisu požadavků ADF"},
    {"TIME_UNIT",                         "ms"},
    {"EXC_DC_ERROR_HANDLER",              "Vyskytla se výjimka"}
   };

  /** Message key for localized messages in this file */
  public static final String VERSION_PRINT_TIME = "VERSION_PRINT_TIME";
  /**
   * Duplicates of the key names. Only the string values matter for lookup, so these are
   * interchangeable with the constants in Messages.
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
