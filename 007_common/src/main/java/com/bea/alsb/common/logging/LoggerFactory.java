/*
 * Lookup contract for a main logger, keyed debug loggers and keyed factories.
 */
package com.bea.alsb.common.logging;

import java.util.logging.Logger;

public interface LoggerFactory {

  public Logger getLogLogger();

  public Logger getDebugLogger(String key);

  public <T> T getLoggerFactory(String key);

}
