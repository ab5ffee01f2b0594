/*
 * Hands out Log4jLog wrappers around LogManager loggers looked up by name; the constructor touches
 * the root logger once so Log4j is set up before any getLog call.
 */
package oracle.stellent.ridc.common.log.log4j;

import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.common.log.ILogProvider;

import org.apache.logging.log4j.LogManager;

public class Log4jProvider implements ILogProvider {

    public Log4jProvider() {
        LogManager.getRootLogger(); // forces the actual log4j implementation to initialize
    }

    public ILog getLog(String name) {
        return new Log4jLog(LogManager.getLogger(name));
    }
}
