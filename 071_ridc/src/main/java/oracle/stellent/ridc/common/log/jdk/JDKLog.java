/*
 * Writes ILog calls to a java.util.logging Logger. Each message is first checked against the
 * logger's level, then wrapped in a LogRecord whose source class and method are read from the
 * current call stack, so the record names a calling frame rather than this class. getLoggingLevel
 * is the one mapping from ILog levels to JDK levels, used by both log and isLogEnabled.
 */
package oracle.stellent.ridc.common.log.jdk;

import java.util.logging.LogRecord;
import java.util.logging.Logger;

import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.common.log.impl.BaseLogSupport;

public class JDKLog extends BaseLogSupport {

    protected Logger m_logger = null;

    public JDKLog(Logger logger) {
        m_logger = logger;
    }

    public void log(String message, ILog.Level level) {
        log(message, null, level);
    }

    public void log(String message, Throwable error, ILog.Level level) {
        java.util.logging.Level loggerLevel = getLoggingLevel(level);
        // The stack walk and record are built only when the level would actually be logged.
        if (m_logger.isLoggable(loggerLevel)) {
            Throwable dummyException = new Throwable();

            StackTraceElement locations[] = dummyException.getStackTrace();
            String cname = "unknown";
            String method = "unknown";

            // Index 0 is this method and index 1 is its direct caller, so index 2 is one frame
            // above that, for example the code that called log(String, Level); shorter stacks keep
            // "unknown".
            if (locations != null && locations.length > 2) {
                StackTraceElement caller = locations[2];
                cname = caller.getClassName();
                method = caller.getMethodName();
            }

            LogRecord record = new LogRecord(loggerLevel, message);
            record.setThrown(error);
            record.setSourceClassName(cname);
            record.setSourceMethodName(method);
            m_logger.log(record);
        }
    }

    public boolean isLogEnabled(ILog.Level level) {
        java.util.logging.Level loggerLevel = getLoggingLevel(level);
        return m_logger.isLoggable(loggerLevel);
    }

    protected java.util.logging.Level getLoggingLevel(ILog.Level level) {
        java.util.logging.Level loggerLevel = null;
        // ERROR and FATAL both reach the default and become SEVERE; a null level makes the switch
        // throw NullPointerException.
        switch (level) {
        case TRACE:
            loggerLevel = java.util.logging.Level.FINER;
            break;
        case DEBUG:
            loggerLevel = java.util.logging.Level.FINE;
            break;
        case INFO:
            loggerLevel = java.util.logging.Level.INFO;
            break;
        case WARN:
            loggerLevel = java.util.logging.Level.WARNING;
            break;
        default:
            loggerLevel = java.util.logging.Level.SEVERE;
            break;
        }
        return loggerLevel;
    }

}
