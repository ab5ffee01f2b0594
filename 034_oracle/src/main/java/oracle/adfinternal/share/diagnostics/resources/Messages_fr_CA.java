/*
 * Canadian French diagnostics texts, chosen by ResourceBundle.getBundle ahead of Messages_fr
 * whenever the locale is fr_CA. Both tables carry the same eleven keys with partly different
 * wording, so lookups of these keys never reach the French parent.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

public class Messages_fr_CA extends ListResourceBundle
{
  /**
   * Gives ListResourceBundle the static array as it is; that class builds its key map from it
   * once, on first use.
   */
  public Object[][] getContents() 
  {
		return contents; 
	}

  
  /**
   * Keep the key set aligned with Messages_fr, because a key dropped here would silently fall back
   * to the France French text instead of failing.
   */
  static final Object[][] contents = {
  { "VERSION_PRINT_TIME", "Temps nécessaire pour imprimer la version des fichiers JAR" }, 
  { "JARS_LIST_NOT_CONFIGURED", "La liste des fichiers JAR par défaut n'est pas définie dans config/fmwconfig/Versions.xml" }, 
  { "VERSION_XML_FILE_PATH", "Chemin du fichier Versions.xml" }, 
  { "CURRENT_ADF_CONTEXT_NULL", "L'élément ADFContext courant est nul." }, 
  { "ADFCONTEXT_IS_NOT_CURRENT", "ADFContext non défini. Ne pas vider." }, 
  { "ADFCONTEXT_DUMP_EXCEPTION", "Exception lors de la génération d'un vidage de ADFContext" }, 
  { "EXCEPTION_ADF_REQUEST_DUMP", "Exception détectée lors de l'exécution de ADFRequestDump" }, 
  { "EXCEPTION_QUERYING_LOG_RECORDS", "Exception détectée lors de l'interrogation des enregistrements du journal" }, 
  { "ADF_REQUEST_DUMP_TIME", "Temps de génération du vidage des demandes ADF" }, 
  { "TIME_UNIT", "ms" }, 
  { "EXC_DC_ERROR_HANDLER", "Une exception est survenue" } 
  };  
  
  /**
   * These constants' values equal their names and the row keys, so a mistyped constant in a caller
   * is a compile error rather than a MissingResourceException.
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
