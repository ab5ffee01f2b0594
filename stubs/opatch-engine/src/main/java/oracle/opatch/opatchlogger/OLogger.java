// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.opatchlogger;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.logging.Level;

/** The tool's log: lines go to the session log file, and to the console while it is enabled. */
public class OLogger {
    public static final Level INFO = Level.INFO;
    public static final Level SEVERE = Level.SEVERE;

    private static PrintWriter logFile;
    private static boolean console = true;
    private static boolean cmdLineMode = true;
    private static boolean debug = Boolean.getBoolean("OPatch.DEBUG");

    public static synchronized void setLogFile(String path) {
        try {
            if (logFile != null) logFile.close();
            logFile = path == null ? null : new PrintWriter(new FileWriter(path, true), true);
        } catch (IOException e) {
            logFile = null;
        }
    }

    private static synchronized void write(String s, boolean toConsole) {
        if (logFile != null) logFile.println(s);
        if (toConsole && console) System.out.println(s);
    }

    public static void setOPatchCmdLineMode(boolean b) { cmdLineMode = b; }
    public static void disableConsoleOutput() { console = false; }
    public static void enableConsoleOutput() { console = true; }
    public static void disableConsoleOutput(boolean b) { console = false; }
    public static void enableConsoleOutput(boolean b) { console = true; }
    public static boolean isDebug() { return debug; }

    public static void justlog(Level level, Object msg) { write("[" + level + "] " + msg, false); }
    public static void debug(Object msg) { if (debug) write("[DEBUG] " + msg, false); }
    public static void println(Object msg) { write(String.valueOf(msg), true); }
    public static void printlnOnLog(Object msg) { write(String.valueOf(msg), false); }
    public static void printlnOnLogAndVerbose(Object msg) { write(String.valueOf(msg), debug); }
    public static void logTime(StringBuffer msg) { write(System.currentTimeMillis() + " " + msg, false); }
    public static void log(Object key, Object[] args) { write(key + " " + Arrays.toString(args), false); }
    public static void logError(Object key, Object[] args) { write("[SEVERE] " + key + " " + Arrays.toString(args), true); }
    public static String getString(String key) { return key; }
    public static void verbose(Object caller, Object msg) { write(String.valueOf(msg), debug); }

    public static String getCurrentTimeString() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    public static synchronized void printStackTrace(Throwable t) {
        if (logFile != null) t.printStackTrace(logFile);
        if (debug) t.printStackTrace();
    }
}
