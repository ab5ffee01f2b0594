package oracle.adfinternal.share.wsm.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * The WS mgr message bundle. Contains all the messages that the WS manager
 * needs to emit; the locale bundles (MessageBundle_xx) hold the same keys.
 */
public class MessageBundle extends ListResourceBundle {
    public static final String EMPTY_WSM_ASSEMBLY_MISSING =
        "EMPTY_WSM_ASSEMBLY_MISSING";
    public static final String READ_FAILURE_AFTER_STALE_RETRY =
        "READ_FAILURE_AFTER_STALE_RETRY";
    public static final String WRITE_FAILURE_AFTER_STALE_RETRY =
        "WRITE_FAILURE_AFTER_STALE_RETRY";
    public static final String WSM_UNMIGRATED_APPLICATION_STARTUP =
        "WSM_UNMIGRATED_APPLICATION_STARTUP";

    /**
     * Keys are the constants above, so each locale bundle must use the same strings, or lookups
     * there fall back to these texts.
     */
    static final Object[][] contents =
    {
      {
        EMPTY_WSM_ASSEMBLY_MISSING,
          "The web service policy file is missing at {0}. See log level FINE of oracle.adf.mbean.share.connection for details."
      },
      {
        READ_FAILURE_AFTER_STALE_RETRY,
          "readDocument failed again after the retry on isStale()"
      },
      {
        WRITE_FAILURE_AFTER_STALE_RETRY,
          "writeDocument failed again after the retry on isStale()"
      },
      {
        WSM_UNMIGRATED_APPLICATION_STARTUP,
          "The application starts in 11g mode without migration because no wsm-assembly.xml was found. For a 12c application, check the migration results and that wsm-assembly.xml is deployed with the application."
      }
    };

    public Object[][] getContents() {
        return contents;
    }

    /** The text of the key in the default locale's bundle. */
    public static String get(String key) {
        // The bundle is found by class name for the default locale on each call. A key it lacks
        // throws MissingResourceException.
        return ResourceBundle.getBundle(MessageBundle.class.getName()).getString(key);
    }

    /** The text of the key with its {n} slots filled from args. */
    public static String format(String key, Object... args) {
        // MessageFormat treats a single quote as an escape, so any apostrophe in a text must be
        // doubled. For example, format(EMPTY_WSM_ASSEMBLY_MISSING, "/x") puts /x in place of {0}.
        return MessageFormat.format(get(key), args);
    }
}
