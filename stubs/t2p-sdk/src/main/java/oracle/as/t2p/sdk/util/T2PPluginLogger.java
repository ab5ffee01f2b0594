// Stand-in for the domain cloning tool's SDK, so that 047_mft and 039_impl run here.
package oracle.as.t2p.sdk.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/** The cloning log that plug-ins write to, each line tagged with the component. */
public class T2PPluginLogger {

    private static final T2PPluginLogger PLUGIN_LOGGER = new T2PPluginLogger(Logger.getLogger("oracle.as.t2p.plugin"));
    private static final T2PPluginLogger CLONE_LOGGER = new T2PPluginLogger(Logger.getLogger("oracle.as.t2p.clone"));

    private final Logger logger;

    private T2PPluginLogger(Logger logger) {
        this.logger = logger;
    }

    public static T2PPluginLogger getPluginLogger() {
        return PLUGIN_LOGGER;
    }

    public static T2PPluginLogger getCloneLogger() {
        return CLONE_LOGGER;
    }

    public void logErrorCauseAction(String error, String cause, String action, String component) {
        logger.log(Level.SEVERE, "[" + component + "] " + error + "\n  Cause: " + cause + "\n  Action: " + action);
    }

    public void logSevere(String message, String component) {
        logger.log(Level.SEVERE, "[" + component + "] " + message);
    }

    public void logInfo(String message, String component) {
        logger.log(Level.INFO, "[" + component + "] " + message);
    }

    public void logTrace(String message, String component) {
        logger.log(Level.FINE, "[" + component + "] " + message);
    }
}
