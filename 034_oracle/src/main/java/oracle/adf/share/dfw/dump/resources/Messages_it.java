/*
 * Provides the Italian texts for the dump and diagnostic messages as a ListResourceBundle,
 * selected through the it suffix of its class name. Callers look messages up with the String
 * constants declared after the table. Because the base class matches keys by exact text, renaming
 * a key in one place but not the other makes getString throw MissingResourceException.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

public class Messages_it extends ListResourceBundle {
 /**
  * ListResourceBundle calls this, not the callers, who use getString or getObject on the bundle
  * instead.
  */
 public Object[][] getContents()
 {
   return contents;
 }

 /**
  * Rows are pairs of a key and an Italian message; their order does not matter to lookup, since
  * the base class stores them in a map.
  */
 static final Object[][] contents = {
   {"ERROR_DURING_DUMP_CREATION", "Errore durante la creazione del dump del manifest dei file JAR"},
   {"ERROR_CUSTOM_LOCATION", "Impossibile creare il file nella posizione personalizzata"},
   {"JARS_MANIFEST_DUMP_PATH", "Percorso del dump della versione dei file JAR"},
   {"CONFIG_PROP_DUMP_PATH", "Percorso del dump delle proprietà di configurazione"},
   {"CONFIG_PROP_MGR_NULL", "Impossibile generare il dump delle proprietà. ConfigPRopertyManager è nullo."},
   {"ADFCONTEXT_IS_NOT_CURRENT", "ADFContext non impostato. Non eseguire il dump."},
  	 {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG", "Errore durante la creazione del dump della configurazione ADF"},
      {"CREATE_INCIDENT_EXCEPTION", "Eccezione rilevata durante la creazione di un incidente di diagnostica"},
      {"ADFEXCEPTION_UNKNOWN_ERROR", "L'errore che ha attivato il dump della diagnostica è sconosciuto"},
      {"ADFEXCEPTION_ERROR", "Il dump della diagnostica è stato attivato dal seguente errore"},
      {"ADFEXCEPTION_STACKTRACE", "Stack trace"},
      {"ADFEXCEPTION_DUMP_DESCRIPTION", "Il dump delle eccezioni ADF, quando viene eseguito, crea un'iterazione dello stack delle eccezioni e ne esegue il dump."}

 };

   // Associate a symbol with each key.
   public static final String ERROR_DURING_DUMP_CREATION = "ERROR_DURING_DUMP_CREATION";
   public static final String ERROR_CUSTOM_LOCATION = "ERROR_CUSTOM_LOCATION";
   public static final String JARS_MANIFEST_DUMP_PATH = "JARS_MANIFEST_DUMP_PATH";
   public static final String CONFIG_PROP_DUMP_PATH = "CONFIG_PROP_DUMP_PATH";
   /**
    * Example: CONFIG_PROP_MGR_NULL returns "Impossibile generare il dump delle proprietà.
    * ConfigPRopertyManager è nullo." from this bundle.
    */
   public static final String CONFIG_PROP_MGR_NULL = "CONFIG_PROP_MGR_NULL";
   public static final String ADFCONTEXT_IS_NOT_CURRENT = "ADFCONTEXT_IS_NOT_CURRENT";
  	 public static final String ERROR_DURING_DUMP_CREATION_ADF_CONFIG = "ERROR_DURING_DUMP_CREATION_ADF_CONFIG";
   public static final String CREATE_INCIDENT_EXCEPTION = "CREATE_INCIDENT_EXCEPTION";
   public static final String ADFEXCEPTION_UNKNOWN_ERROR = "ADFEXCEPTION_UNKNOWN_ERROR";
   public static final String ADFEXCEPTION_ERROR = "ADFEXCEPTION_ERROR";
   /**
    * ADFEXCEPTION_STACKTRACE maps to "Stack trace" in this table.
    */
   public static final String ADFEXCEPTION_STACKTRACE = "ADFEXCEPTION_STACKTRACE";
  	public static final String ADFEXCEPTION_DUMP_DESCRIPTION = "ADFEXCEPTION_DUMP_DESCRIPTION";

}
