/*
 * Holds the French diagnostics texts as a ListResourceBundle. A French locale, and any French
 * regional locale with no closer bundle, resolves to this class. getContents supplies the pairs,
 * and the string constants below name the keys that callers pass to getString.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

public class Messages_fr extends ListResourceBundle
{
  /**
   * Returns the static table directly; the superclass copies its entries into a lookup map the
   * first time a key is requested.
   */
  public Object[][] getContents() 
  {
      return contents; 
  }

  /**
   * A lookup for fr_CA reads the Messages_fr_CA rows first and reaches these only as its parent,
   * so a key missing there would show this French text.
   */
  static final Object[][] contents = {
  { "VERSION_PRINT_TIME", "Temps nécessaire pour imprimer la version des fichiers JAR" }, 
  { "JARS_LIST_NOT_CONFIGURED", "La liste des fichiers JAR par défaut n'est pas définie dans config/fmwconfig/Versions.xml" }, 
  { "VERSION_XML_FILE_PATH", "Chemin du fichier Versions.xml" }, 
  { "CURRENT_ADF_CONTEXT_NULL", "L'élément ADFContext en cours est NULL." }, 
  { "ADFCONTEXT_IS_NOT_CURRENT", "ADFContext n'est pas défini. Ne pas effectuer de vidage." },  	
  { "ADFCONTEXT_DUMP_EXCEPTION", "Exception lors de la génération du fichier dump ADFContext" },
  { "EXCEPTION_ADF_REQUEST_DUMP", "Exception détectée lors de l'exécution d'ADFRequestDump" },  
  { "EXCEPTION_QUERYING_LOG_RECORDS", "Exception détectée lors de l'interrogation des enregistrements de journal" }, 
  { "ADF_REQUEST_DUMP_TIME", "Durée de génération du fichier dump de demande ADF" }, 
  { "TIME_UNIT", "ms" }, 
  { "EXC_DC_ERROR_HANDLER", "Exception détectée" } 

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
  /**
   * TIME_UNIT maps to ms here, as in every other language table.
   */
  public static final String TIME_UNIT = "TIME_UNIT";
  public static final String EXC_DC_ERROR_HANDLER = "EXC_DC_ERROR_HANDLER";
}
