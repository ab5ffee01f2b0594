/*
 * Supplies Czech text for four message keys through java.util.ListResourceBundle.
 * ResourceBundle.getBundle picks this class for the cs locale and calls getContents once to build
 * its lookup map. Any key not listed here is resolved through the parent bundle chain.
 */
package oracle.adfinternal.share.wsm.res;

import java.util.ListResourceBundle;

/**
 * The WS mgr message bundle. Contains all the messages that the WS manager
 * needs to emit
 */
public class MessageBundle_cs extends ListResourceBundle {
    /**
     * Each key constant holds its own name as its value, so the constant and the literal string
     * find the same entry.
     */
    public static final String EMPTY_WSM_ASSEMBLY_MISSING =
        "EMPTY_WSM_ASSEMBLY_MISSING";
    public static final String READ_FAILURE_AFTER_STALE_RETRY =
        "READ_FAILURE_AFTER_STALE_RETRY";
    public static final String WRITE_FAILURE_AFTER_STALE_RETRY =
        "WRITE_FAILURE_AFTER_STALE_RETRY";

    public static final String WSM_UNMIGRATED_APPLICATION_STARTUP =
        "WSM_UNMIGRATED_APPLICATION_STARTUP";

    /**
     * Returns the shared static array itself, not a copy; every row must keep the key first and
     * the text second.
     */
    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = 
    {
      {
        EMPTY_WSM_ASSEMBLY_MISSING,
          "Požadovaný soubor zásad webové služby nebyl nalezen v {0}. Další informace najdete na úrovni FINE pro oracle.adf.mbean.share.connection."
      },
      {
        READ_FAILURE_AFTER_STALE_RETRY,
          "Opakovaný pokus o spuštění procedury readDocument selhal po obnovení isStale()."
      },
      {
        WRITE_FAILURE_AFTER_STALE_RETRY,
          "Opakovaný pokus o spuštění procedury writeDocument selhal po obnovení isStale()."
      },
      { 
        WSM_UNMIGRATED_APPLICATION_STARTUP,
          "Aplikace se spouští v nemigrovaném režimu 11g, protože nebyl nalezen soubor wsm-assembly.xml. Pokud se jedná o aplikaci 12c, znovu zkontrolujte výsledky migrace a vyhledejte soubor wsm-assembly.xml v nasazení aplikace."
      }
    };
}
