package com.bea.wli.config.logging;

import java.util.logging.Logger;

/**
 * A service and a manager of loggers.
 */
public interface LoggerFactory {

  /**
   * These values are map keys for getDebugLogger. The logger names built from them come from the
   * factory's prefix instead.
   */
  public static final String DEBUG_CONFIG = "com.bea.wli.config.fwk";
  public static final String DEBUG_DEPLOYMENT = "com.bea.wli.config.deployment";
  public static final String DEBUG_TRANSACTION = "com.bea.wli.config.transaction";

  /**
   * A key not declared here is rejected by DefaultLoggerFactory.getDebugLogger.
   */
  public static final String DEBUG_COMPONENT = "com.bea.wli.config.component";
  public static final String DEBUG_SECURITY = "com.bea.wli.config.security";
  public static final String DEBUG_VALIDATION = "com.bea.wli.config.validation";
  public static final String DEBUG_PERSISTENCE = "com.bea.wli.config.persistence";

  /**
   * Get the log logger.
   *
   * @return the log logger
   */
  Logger getLogLogger();

  /**
   * Get a specific debug logger.
   *
   * @param key which debug logger to get one of the LoggerFactory.DEBUG_* keys
   *
   * @return the debug logger
   */
  Logger getDebugLogger(String key);
}
