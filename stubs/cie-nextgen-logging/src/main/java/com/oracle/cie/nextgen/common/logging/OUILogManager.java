// Stand-in for the installer framework's log manager, so that 021_launcher runs here.
package com.oracle.cie.nextgen.common.logging;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Writes the session's java.util.logging output to &lt;log path&gt;/&lt;prefix&gt;&lt;timestamp&gt;.log,
 * and copies that file to a permanent location at the end. Settings come from system properties:
 * oracle.installer.logPath, oracle.installer.timestamp, oracle.installer.logLevel (default INFO),
 * oracle.installer.debug (FINEST), and oracle.installer.logs.&lt;location&gt; for each permanent
 * location (e.g. oracle.installer.logs.CENTRAL_INVENTORY).
 */
public class OUILogManager {
    public static final String LOG_PATH_PROPERTY = "oracle.installer.logPath";
    public static final String TIMESTAMP_PROPERTY = "oracle.installer.timestamp";
    public static final String LOG_LEVEL_PROPERTY = "oracle.installer.logLevel";
    public static final String DEBUG_PROPERTY = "oracle.installer.debug";
    public static final String PERMANENT_LOCATION_PREFIX = "oracle.installer.logs.";

    private File logFile;
    private File permanentLogFile;
    private Handler handler;

    /**
     * Starts the log file of the session and sends all logging to it.
     *
     * @param prefix the start of the log file's name, e.g. "launcher"
     */
    public synchronized void setupLogging(String prefix) throws LoggingException {
        String path = System.getProperty(LOG_PATH_PROPERTY);
        if (path == null || path.trim().isEmpty()) {
            throw new LoggingException("No log location: " + LOG_PATH_PROPERTY + " is not set");
        }
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new LoggingException("Cannot create log location " + dir);
        }
        String timestamp = System.getProperty(TIMESTAMP_PROPERTY, "");
        File file = new File(dir, prefix + timestamp + ".log");
        Level level;
        try {
            level = Boolean.getBoolean(DEBUG_PROPERTY) ? Level.FINEST
                : Level.parse(System.getProperty(LOG_LEVEL_PROPERTY, "INFO").trim().toUpperCase());
        } catch (IllegalArgumentException e) {
            level = Level.INFO;
        }
        try {
            FileHandler fh = new FileHandler(file.getPath(), true);
            fh.setFormatter(new SimpleFormatter());
            fh.setLevel(level);
            Logger root = Logger.getLogger("");
            if (handler != null) {
                root.removeHandler(handler);
                handler.close();
            }
            root.addHandler(fh);
            root.setLevel(level);
            handler = fh;
            logFile = file;
        } catch (IOException e) {
            throw new LoggingException("Cannot write log file " + file + ": " + e.getMessage(), e);
        }
    }

    /**
     * @param permanent true for the copy made by {@link #copyToPermanentLocation(String)}
     * @return the log file, or null when there is none (yet)
     */
    public synchronized File getLogPath(boolean permanent) {
        return permanent ? permanentLogFile : logFile;
    }

    /**
     * @return the directory of {@link #getLogPath(boolean)}, or null
     */
    public synchronized File getLogDir(boolean permanent) {
        File f = getLogPath(permanent);
        return f == null ? null : f.getParentFile();
    }

    /**
     * Copies the log file to the permanent location of the name (e.g. CENTRAL_INVENTORY), given
     * by the system property oracle.installer.logs.&lt;name&gt;.
     */
    public synchronized void copyToPermanentLocation(String location) throws LoggingException {
        if (logFile == null) {
            throw new LoggingException("Logging is not set up");
        }
        String dirName = System.getProperty(PERMANENT_LOCATION_PREFIX + location);
        if (dirName == null || dirName.trim().isEmpty()) {
            throw new LoggingException("No permanent log location is known for " + location);
        }
        File dir = new File(dirName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new LoggingException("Cannot create log location " + dir);
        }
        handler.flush();
        File target = new File(dir, logFile.getName());
        try {
            Files.copy(logFile.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new LoggingException("Cannot copy " + logFile + " to " + dir + ": " + e.getMessage(), e);
        }
        permanentLogFile = target;
    }
}
