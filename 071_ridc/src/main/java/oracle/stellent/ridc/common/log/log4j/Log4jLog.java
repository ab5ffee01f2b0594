/*
 * Sends ILog calls to a Log4j 2 Logger, converting each ILog level by its name through
 * Level.toLevel; Log4j defines TRACE, DEBUG, INFO, WARN, ERROR and FATAL, so each of the six
 * constants finds its match.
 */
package oracle.stellent.ridc.common.log.log4j;

import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.common.log.impl.BaseLogSupport;

import org.apache.logging.log4j.Logger;

public class Log4jLog extends BaseLogSupport {

    private Logger m_logger = null;

    public Log4jLog(Logger m_logger) {
        this.m_logger = m_logger;
    }

    @Override
    public void log(String message, ILog.Level level) {
        log(message, null, level);
    }

    @Override
    public void log(String message, Throwable error, ILog.Level level) {
        org.apache.logging.log4j.Level log4jLevel = org.apache.logging.log4j.Level.toLevel(level.name());
        // The two-argument overload passes a null error here, which logs the message without a
        // stack trace.
        m_logger.log(log4jLevel, message, error);
    }

    @Override
    public boolean isLogEnabled(ILog.Level level) {
        org.apache.logging.log4j.Level log4jLevel = org.apache.logging.log4j.Level.toLevel(level.name());
        return m_logger.isEnabled(log4jLevel);
    }
}
