// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.common.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/** The assistant's log: a java.util.logging logger and its levels. */
public final class LoggingManager {
    public static final Level LEVEL_INTERNAL_ERROR = Level.SEVERE;
    public static final Level LEVEL_NOTIFICATION = Level.INFO;
    public static final Level LEVEL_TRACE = Level.FINE;

    private static final Logger LOGGER = Logger.getLogger("oracle.sysman.assistants");

    private LoggingManager() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
