/*
 * Creates a general log logger and seven debug loggers through java.util.logging once, in the
 * constructor, and then serves them: getLogLogger returns the general one, and getDebugLogger
 * looks up a debug logger by one of the LoggerFactory DEBUG_* keys. The key-to-logger map is
 * written only during construction, so later calls only read it.
 */
package com.bea.wli.config.logging;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Default LoggerFactory implementation.
 */
public class DefaultLoggerFactory implements LoggerFactory {
  private static final String LOG_LOGGER_NAME = "com.bea.wli.config.logging";
  private Logger _log;

  private final Map<String, Logger> _loggers = new HashMap<>();

  public DefaultLoggerFactory() {
    // Uses the same name for both arguments, so the log logger is com.bea.wli.config.logging and,
    // for example, the component debug logger is com.bea.wli.config.logging.component.
    this(LOG_LOGGER_NAME, LOG_LOGGER_NAME);
  }

  public DefaultLoggerFactory(String logname, String debuglogprefix) {
    // Setup standard loggers
    _log = Logger.getLogger(logname);

    // create domain debug loggers from prefix
    _loggers.put(DEBUG_CONFIG, Logger.getLogger(debuglogprefix + ".core"));
    _loggers.put(DEBUG_COMPONENT, Logger.getLogger(debuglogprefix + ".component"));
    _loggers.put(DEBUG_DEPLOYMENT, Logger.getLogger(debuglogprefix + ".deployment"));
    _loggers.put(DEBUG_PERSISTENCE, Logger.getLogger(debuglogprefix + ".persistence"));
    _loggers.put(DEBUG_SECURITY, Logger.getLogger(debuglogprefix + ".security"));
    _loggers.put(DEBUG_TRANSACTION, Logger.getLogger(debuglogprefix + ".transaction"));
    _loggers.put(DEBUG_VALIDATION, Logger.getLogger(debuglogprefix + ".validation"));

  }

  @Override
  public Logger getLogLogger() {
    return _log;
  }

  @Override
  public Logger getDebugLogger(String key) {
    Logger logger = _loggers.get(key);
    // Any key not among the seven registered ones, null included, fails here instead of returning
    // null.
    if (logger == null) {
      throw new IllegalArgumentException("unrecognized debug logger: " + key);
    }
    return logger;
  }
}
