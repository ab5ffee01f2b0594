/*
 * Supplies Swedish text for the four message keys as a ListResourceBundle.
 * ResourceBundle.getBundle picks it for sv locales, and getString on a key listed here returns the
 * matching text from getContents.
 */
package oracle.adfinternal.share.wsm.res;

import java.util.ListResourceBundle;

/**
 * The WS mgr message bundle. Contains all the messages that the WS manager
 * needs to emit
 */
public class MessageBundle_sv extends ListResourceBundle {
    /**
     * Keys are plain strings equal to their constant names; a key absent from every bundle in the
     * chain makes getString throw MissingResourceException.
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
     * Only the first text has a {0} argument slot; the other three take no arguments.
     */
    static final Object[][] contents = 
    {
      {
        EMPTY_WSM_ASSEMBLY_MISSING,
          "En obligatorisk webbtjänstpolicyfil saknas i {0}. Kontrollera FINE-nivån och oracle.adf.mbean.share.connection för mer information."
      },
      {
        READ_FAILURE_AFTER_STALE_RETRY,
          "Kunde inte genomföra nytt försök att läsa dokument efter återställning av isStale()"
      },
      {
        WRITE_FAILURE_AFTER_STALE_RETRY,
          "Kunde inte genomföra nytt försök att skriva till dokument efter återställning av isStale()"
      },
      { 
        WSM_UNMIGRATED_APPLICATION_STARTUP,
          "Applikationen startar i omigrerat 11g-läge eftersom filen wsm-assembly.xml inte hittades. Om det här är en 12c-applikation ska du kontrollera migreringsresultatet och att filen wsm-assembly.xml finns i distribueringen av applikationen."
      }
    };
}
