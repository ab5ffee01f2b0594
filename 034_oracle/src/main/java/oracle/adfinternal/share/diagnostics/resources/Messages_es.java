/*
 * Supplies Spanish text for the diagnostics messages through the standard ResourceBundle lookup.
 * ResourceBundle.getBundle selects this class for a Spanish locale, and ListResourceBundle pulls
 * the pairs from getContents. Callers then fetch each text with one of the key constants at the
 * end.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

public class Messages_es extends ListResourceBundle
{
  /**
   * Returns the shared table itself, not a copy; ListResourceBundle reads it into its own map on
   * the first lookup.
   */
  public Object[][] getContents() 
  {
      return contents; 
  }

  /**
   * Each row is a key followed by its Spanish text; a null in either slot breaks that first load,
   * and a repeated key keeps its later row.
   */
  static final Object[][] contents = { 
  { "VERSION_PRINT_TIME", "Tiempo necesario para imprimir la versión de Jar" }, 
  { "JARS_LIST_NOT_CONFIGURED", "La lista de Jar por defecto no está definida en config/fmwconfig/Versions.xml" }, 
  { "VERSION_XML_FILE_PATH", "Ruta de acceso al archivo Versions.xml" }, 
  { "CURRENT_ADF_CONTEXT_NULL", "ADFContext actual es nulo." },
  { "ADFCONTEXT_IS_NOT_CURRENT", "El contexto de ADF no está definido. No realice el volcado." }, 	
  { "ADFCONTEXT_DUMP_EXCEPTION", "Excepción al generar el volcado del contexto de ADF" },
  { "EXCEPTION_ADF_REQUEST_DUMP", "Se ha obtenido una excepción al ejecutar ADFRequestDump" },
  { "EXCEPTION_QUERYING_LOG_RECORDS", "Se ha obtenido una excepción al consultar los registros de log" }, 
  { "ADF_REQUEST_DUMP_TIME", "Tiempo para generar el volcado de la solicitud de ADF" }, 
  { "TIME_UNIT", "ms" }, 
  { "EXC_DC_ERROR_HANDLER", "Se ha encontrado una excepción" }    
  };  

  /**
   * Each constant's value is its own name and matches a key above, so getString(TIME_UNIT) yields
   * ms.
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
