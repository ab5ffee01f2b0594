// Stand-in for the application suite's core services, so that 038_protectedModel and 037_uap run here.
package oracle.apps.fnd.applcore.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Writes to java.util.logging, logger "oracle.apps", with the source's class name. */
public class AppsLogger {
    public static final int FINEST = 1;
    public static final int FINER = 2;
    public static final int FINE = 3;
    public static final int CONFIG = 4;
    public static final int INFO = 5;
    public static final int WARNING = 6;
    public static final int SEVERE = 7;

    private static final Logger LOG = Logger.getLogger("oracle.apps");
    private static final Level[] LEVELS = { Level.ALL, Level.FINEST, Level.FINER, Level.FINE, Level.CONFIG,
                                            Level.INFO, Level.WARNING, Level.SEVERE };

    public static boolean isEnabled(int level) {
        return LOG.isLoggable(LEVELS[level]);
    }

    public static void write(Object source, String message, int level) {
        LOG.logp(LEVELS[level], sourceName(source), null, message);
    }

    public static void write(Object source, Throwable t) {
        LOG.logp(Level.SEVERE, sourceName(source), null, String.valueOf(t), t);
    }

    private static String sourceName(Object source) {
        if (source instanceof Class) {
            return ((Class<?>) source).getName();
        }
        return source == null ? null : source.getClass().getName();
    }
}
