/*
 * Finnish variant of the diagnostics message table, loaded by ResourceBundle.getBundle for a
 * Finnish locale. The superclass asks getContents for the pairs once, and lookups then go by the
 * key constants declared below.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

public class Messages_fi extends ListResourceBundle
{
  /**
   * No per-call work happens here: the same static array comes back on every call, so changing it
   * after the first lookup does not alter the map already built from it.
   */
  public Object[][] getContents() 
  {
      return contents; 
  }

  /**
   * Eleven pairs in the same key order as the other language tables; a key left out here falls
   * back to the parent bundle that getBundle chains in.
   */
  static final Object[][] contents = { 
  { "VERSION_PRINT_TIME", "Jars-version tulostamiseen kulunut aika" },	
  { "JARS_LIST_NOT_CONFIGURED", "Oletus-Jar-listaa ei ole määritetty tiedostossa config/fmwconfig/Versions.xml" }, 
  { "VERSION_XML_FILE_PATH", "Versions.xml-tiedoston polku" }, 
  { "CURRENT_ADF_CONTEXT_NULL", "Nykyinen ADFContext on tyhjä." },
  { "ADFCONTEXT_IS_NOT_CURRENT", "ADFContext-kontekstia ei ole määritetty. Älä vedosta." }, 	
  { "ADFCONTEXT_DUMP_EXCEPTION", "Poikkeus luotaessa ADFContext-vedosta" },
  { "EXCEPTION_ADF_REQUEST_DUMP", "Poikkeus suoritettaessa ADFRequestDump-vedosta" },
  { "EXCEPTION_QUERYING_LOG_RECORDS", "Poikkeus lokitietueiden kyselyssä" },
  { "ADF_REQUEST_DUMP_TIME", "ADF-pyynnön vedoksen luonnin aika" }, 
  { "TIME_UNIT", "ms" }, 
  { "EXC_DC_ERROR_HANDLER", "Poikkeus" }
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
