/*
 * Holds the Canadian French texts for the dump and diagnostic messages as a ListResourceBundle,
 * which ResourceBundle.getBundle picks by the fr_CA suffix of the class name. The base class calls
 * getContents to build its lookup. Callers pass the String constants below as keys, so each
 * constant must match its row's key exactly.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

public class Messages_fr_CA extends ListResourceBundle {
 /**
  * ListResourceBundle reads each returned row as a key at index 0 and a message at index 1; a null
  * in either position makes it throw NullPointerException while loading.
  */
 public Object[][] getContents()
 {
   return contents;
 }

 static final Object[][] contents = {
   {"ERROR_DURING_DUMP_CREATION", "Erreur lors de la création du vidage de manifeste des fichiers JAR"},
   {"ERROR_CUSTOM_LOCATION", "Impossible de créer le fichier à l'emplacement personnalisé"},
   {"JARS_MANIFEST_DUMP_PATH", "Chemin de vidage de version des fichiers JAR"},
   {"CONFIG_PROP_DUMP_PATH", "Chemin de vidage des propriétés de configuration"},
   {"CONFIG_PROP_MGR_NULL", "Impossible de produire le vidage des propriétés. ConfigPRopertyManager est nul."},
   {"ADFCONTEXT_IS_NOT_CURRENT", "ADFContext non défini. Ne pas vider."},
  	 {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG", "Erreur lors de la création du vidage de la configuration ADF"},
      {"CREATE_INCIDENT_EXCEPTION", "Exception détectée lors de la création d'un incident de diagnostic"},
      {"ADFEXCEPTION_UNKNOWN_ERROR", "L'erreur ayant déclenché ce vidage de diagnostic n'est pas connue"},
      {"ADFEXCEPTION_ERROR", "Ce vidage de diagnostic a été déclenché par l'erreur suivante"},
      {"ADFEXCEPTION_STACKTRACE", "Trace de la pile"},
      {"ADFEXCEPTION_DUMP_DESCRIPTION", "Lorsqu'il est exécuté, le vidage d'exception ADF effectue une itération et un vidage de la pile d'exceptions"}

 };

   // Associate a symbol with each key.
   public static final String ERROR_DURING_DUMP_CREATION = "ERROR_DURING_DUMP_CREATION";
   public static final String ERROR_CUSTOM_LOCATION = "ERROR_CUSTOM_LOCATION";
   public static final String JARS_MANIFEST_DUMP_PATH = "JARS_MANIFEST_DUMP_PATH";
   public static final String CONFIG_PROP_DUMP_PATH = "CONFIG_PROP_DUMP_PATH";
   public static final String CONFIG_PROP_MGR_NULL = "CONFIG_PROP_MGR_NULL";
   public static final String ADFCONTEXT_IS_NOT_CURRENT = "ADFCONTEXT_IS_NOT_CURRENT";
  	 public static final String ERROR_DURING_DUMP_CREATION_ADF_CONFIG = "ERROR_DURING_DUMP_CREATION_ADF_CONFIG";
   public static final String CREATE_INCIDENT_EXCEPTION = "CREATE_INCIDENT_EXCEPTION";
   public static final String ADFEXCEPTION_UNKNOWN_ERROR = "ADFEXCEPTION_UNKNOWN_ERROR";
   public static final String ADFEXCEPTION_ERROR = "ADFEXCEPTION_ERROR";
   /**
    * Example: getString(ADFEXCEPTION_STACKTRACE) under Locale.CANADA_FRENCH matches the row
    * "ADFEXCEPTION_STACKTRACE" and returns "Trace de la pile". A key absent here falls through to
    * a parent bundle if one exists, and otherwise ends in MissingResourceException.
    */
   public static final String ADFEXCEPTION_STACKTRACE = "ADFEXCEPTION_STACKTRACE";
  	public static final String ADFEXCEPTION_DUMP_DESCRIPTION = "ADFEXCEPTION_DUMP_DESCRIPTION";

}
