// Stand-in for the upgrade assistant's log, so that 064_mft and 065_soa run here.
package oracle.ias.update;

import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * The log of one plug-in: a message that is a key of the plug-in's bundle is written in the
 * bundle's text, with its arguments filled in by the handler's formatter.
 */
public class UpgradeLogger {

    private final Logger logger;
    private final ResourceBundle bundle;

    public UpgradeLogger(Logger logger, ResourceBundle bundle) {
        this.logger = logger;
        this.bundle = bundle;
    }

    public void log(Level level, String message) {
        write(level, message, null, null);
    }

    public void log(Level level, String message, Object[] parameters) {
        write(level, message, parameters, null);
    }

    public void log(Level level, String message, Throwable thrown) {
        write(level, message, null, thrown);
    }

    private void write(Level level, String message, Object[] parameters, Throwable thrown) {
        if (!logger.isLoggable(level)) {
            return;
        }
        LogRecord record = new LogRecord(level, message);
        record.setLoggerName(logger.getName());
        record.setSourceClassName(logger.getName());
        record.setParameters(parameters);
        record.setThrown(thrown);
        if (bundle != null && message != null && bundle.containsKey(message)) {
            record.setResourceBundle(bundle);
            record.setResourceBundleName(bundle.getBaseBundleName());
        }
        logger.log(record);
    }
}
