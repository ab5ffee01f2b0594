/*
 * Supplies the German texts for the dump message keys. The Java resource lookup loads this bundle
 * by its _de suffix for German locales and falls back to the base Messages bundle for missing
 * keys. The table covers the same twelve keys as the base table. The trailing constants are key
 * names, equal to those of the base class, and not German texts.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

public class Messages_de extends ListResourceBundle 
{
    /**
     * ListResourceBundle reads this returned array to build the German key lookup, so edits to the
     * table take effect through this method alone.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Every row is a key and its German text; keys are case-sensitive and must equal the base
     * ones, or lookups for them fall through to the parent's text. Technical names such as
     * ADFContext and ConfigPRopertyManager are kept exactly as in the base text.
     */
    static final Object[][] contents = {
	    { "ERROR_DURING_DUMP_CREATION" ,
	      "Fehler beim Erstellen des Manifest-Dumps der JAR-Dateien" },
	    { "ERROR_CUSTOM_LOCATION" ,
	      "Datei konnte nicht im benutzerdefinierten Verzeichnis erstellt werden" },
	    { "JARS_MANIFEST_DUMP_PATH" ,
	      "Pfad für den Dump der JAR-Version" },
	    { "CONFIG_PROP_DUMP_PATH" ,
	      "Pfad des Konfigurationseigenschaftendumps" },
	    { "CONFIG_PROP_MGR_NULL" ,
	      "Eigenschaftendump konnte nicht produziert werden. ConfigPRopertyManager ist null." },
	    { "ADFCONTEXT_IS_NOT_CURRENT" ,
	      "ADFContext ist nicht festgelegt. Führen Sie keinen Dump aus." },
	    { "ERROR_DURING_DUMP_CREATION_ADF_CONFIG" ,
	      "Fehler beim Erstellen des ADF-Konfigurationsdumps" },
	    { "CREATE_INCIDENT_EXCEPTION" ,
	      "Exception beim Erstellen eines Diagnosevorfalls abgefangen" },
	    { "ADFEXCEPTION_UNKNOWN_ERROR" ,
	      "Der Fehler, der diesen Diagnosedump ausgelöst hat, ist unbekannt" },
	    { "ADFEXCEPTION_ERROR" ,
	      "Dieser Diagnosedump wurde vom folgenden Fehler ausgelöst" },
	    { "ADFEXCEPTION_STACKTRACE" , "Stacktrace" },
	    { "ADFEXCEPTION_DUMP_DESCRIPTION" ,
	      "Wenn der ADF-Exception-Dump ausgeführt wird, wird der Exception-Stack iteriert und als Dump ausgegeben" }
	};


  /**
   * These constants hold key strings identical to the base class, so Messages.get with any of them
   * returns the German row when this bundle is active.
   */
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
  public static final String ADFEXCEPTION_STACKTRACE = "ADFEXCEPTION_STACKTRACE";
  public static final String ADFEXCEPTION_DUMP_DESCRIPTION = "ADFEXCEPTION_DUMP_DESCRIPTION";  
}
