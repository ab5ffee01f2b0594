/*
 * Hungarian table of the diagnostics messages, served through ListResourceBundle for Hungarian
 * locales. Callers look up texts with the key constants at the bottom, and getContents feeds the
 * key and text pairs to the superclass.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

public class Messages_hu extends ListResourceBundle
{
  /**
   * Builds nothing per call and returns the one static array that all instances share.
   */
  public Object[][] getContents() 
  {
      return contents; 
  }

  /**
   * Each row pairs a key with its Hungarian text, and the array closes on the last row's line. The
   * eleven keys match the constants below one for one.
   */
  static final Object[][] contents = { 
  { "VERSION_PRINT_TIME", "A jar verzió kinyomtatására fordított idő" }, 
  { "JARS_LIST_NOT_CONFIGURED", "Alapértelmezett jar lista nincs beállítva a config/fmwconfig/Versions.xml fájlban" }, 
  { "VERSION_XML_FILE_PATH", "Elérési útvonal a Versions.xml fájlhoz" }, 
  { "CURRENT_ADF_CONTEXT_NULL", "Az aktuális ADFContext null értékű." },
  { "ADFCONTEXT_IS_NOT_CURRENT", "Az ADFContext nincs beállítva. Ne írassa ki." }, 	
  { "ADFCONTEXT_DUMP_EXCEPTION", "Kivétel történ az ADFContext kiírása közben" },
  { "EXCEPTION_ADF_REQUEST_DUMP", "Kivétel történt az ADFRequestDump parancs végrehajtásakor" },
  { "EXCEPTION_QUERYING_LOG_RECORDS", "Kivétel történt a naplóbejegyzések lekérdezése közben" },
  { "ADF_REQUEST_DUMP_TIME", "Az ADF-kérelem kiírásának létrehozási ideje" }, 
  { "TIME_UNIT", "ms" }, 
  { "EXC_DC_ERROR_HANDLER", "Kivétel történt" } };  

  public static final String VERSION_PRINT_TIME = "VERSION_PRINT_TIME";
  public static final String JARS_LIST_NOT_CONFIGURED = "JARS_LIST_NOT_CONFIGURED";
  public static final String VERSION_XML_FILE_PATH = "VERSION_XML_FILE_PATH";
  public static final String CURRENT_ADF_CONTEXT_NULL = "CURRENT_ADF_CONTEXT_NULL";
  public static final String ADFCONTEXT_IS_NOT_CURRENT = "ADFCONTEXT_IS_NOT_CURRENT";
  public static final String ADFCONTEXT_DUMP_EXCEPTION = "ADFCONTEXT_DUMP_EXCEPTION";
  public static final String EXCEPTION_ADF_REQUEST_DUMP = "EXCEPTION_ADF_REQUEST_DUMP";
  public static final String EXCEPTION_QUERYING_LOG_RECORDS = "EXCEPTION_QUERYING_LOG_RECORDS";
  public static final String ADF_REQUEST_DUMP_TIME = "ADF_REQUEST_DUMP_TIME";
  /**
   * TIME_UNIT maps to the same ms text in each of these language tables.
   */
  public static final String TIME_UNIT = "TIME_UNIT";
  public static final String EXC_DC_ERROR_HANDLER = "EXC_DC_ERROR_HANDLER";
}
