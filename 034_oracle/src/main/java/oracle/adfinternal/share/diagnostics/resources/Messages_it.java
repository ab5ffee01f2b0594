/*
 * Italian texts for the diagnostics messages, returned by ResourceBundle.getBundle for an Italian
 * locale. ListResourceBundle takes the pairs from getContents on first use, and callers then ask
 * for each message with a key constant from the end of the class.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

public class Messages_it extends ListResourceBundle
{
  /**
   * Returns the static table without copying, so every bundle of this class hands back the same
   * array.
   */
  public Object[][] getContents() 
  {
      return contents; 
  }

  /**
   * Keys must stay identical to the constants below: getString with a key missing from this table
   * and from every parent bundle throws MissingResourceException.
   */
  static final Object[][] contents = { 
  { "VERSION_PRINT_TIME", "Tempo impiegato per stampare la versione dei file JAR" }, 
  { "JARS_LIST_NOT_CONFIGURED", "La lista predefinita di file JAR non è impostata in config/fmwconfig/Versions.xml" }, 
  { "VERSION_XML_FILE_PATH", "Percorso del file Versions.xml" }, 
  { "CURRENT_ADF_CONTEXT_NULL", "ADFContext corrente nullo." },
  { "ADFCONTEXT_IS_NOT_CURRENT", "ADFContext non impostato. Non eseguire il dump." }, 
  { "ADFCONTEXT_DUMP_EXCEPTION", "Eccezione durante la generazione del dump di ADFContext" },
  { "EXCEPTION_ADF_REQUEST_DUMP", "Eccezione durante l'esecuzione di ADFRequestDump" }, 
  { "EXCEPTION_QUERYING_LOG_RECORDS", "Eccezione durante la query sui record di log" }, 
  { "ADF_REQUEST_DUMP_TIME", "Tempo per generare il dump della richiesta ADF" }, 
  { "TIME_UNIT", "ms" }, 
  { "EXC_DC_ERROR_HANDLER", "È stata rilevata un'eccezione" } };  

  /**
   * Callers can name a key by constant, for example Messages_it.ADF_REQUEST_DUMP_TIME, whose value
   * is the same string as its row key.
   */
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
