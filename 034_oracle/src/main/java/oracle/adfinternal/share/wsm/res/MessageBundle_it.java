/*
 * Supplies Italian text for four keys by returning key and text pairs from getContents, which
 * ListResourceBundle turns into a map on the first lookup. ResourceBundle.getBundle picks the
 * class by its _it suffix for an Italian locale.
 */
package oracle.adfinternal.share.wsm.res;

import java.util.ListResourceBundle;

/**
 * The WS mgr message bundle. Contains all the messages that the WS manager
 * needs to emit
 */
public class MessageBundle_it extends ListResourceBundle {
    /**
     * The same key strings appear in each sibling locale bundle, so a lookup by one key finds the
     * text of whichever locale was chosen.
     */
    public static final String EMPTY_WSM_ASSEMBLY_MISSING =
        "EMPTY_WSM_ASSEMBLY_MISSING";
    public static final String READ_FAILURE_AFTER_STALE_RETRY =
        "READ_FAILURE_AFTER_STALE_RETRY";
    public static final String WRITE_FAILURE_AFTER_STALE_RETRY =
        "WRITE_FAILURE_AFTER_STALE_RETRY";

    public static final String WSM_UNMIGRATED_APPLICATION_STARTUP =
        "WSM_UNMIGRATED_APPLICATION_STARTUP";

    public Object[][] getContents() {
        return contents;
    }

    /**
     * Row order does not matter to lookup; if a key appeared twice, the later row would replace
     * the earlier one in the map.
     */
    static final Object[][] contents = 
    {
      {
        EMPTY_WSM_ASSEMBLY_MISSING,
          "File dei criteri dei Web Service richiesto mancante in {0}. Per informazioni più dettagliate, controllare il livello di log FINE per oracle.adf.mbean.share.connection."
      },
      {
        READ_FAILURE_AFTER_STALE_RETRY,
          "Nuovo tentativo readDocument non riuscito dopo la reimpostazione di isStale()"
      },
      {
        WRITE_FAILURE_AFTER_STALE_RETRY,
          "Nuovo tentativo writeDocument non riuscito dopo la reimpostazione di isStale()"
      },
      { 
        WSM_UNMIGRATED_APPLICATION_STARTUP,
          "L'applicazione viene avviata con la modalità 11g senza esecuzione della migrazione poiché il file wsm-assembly.xml non è stato individuato. Se si tratta di un'applicazione 12c, controllare con cura i risultati della migrazione e che il file wsm-assembly.xml si trovi nell'ambiente di distribuzione dell'applicazione."
      }
    };
}
