/*
 * Keeps one main logger named at construction, plus two key-indexed registries that subclasses
 * fill: debug loggers obtained from java.util.logging by name, and arbitrary factory objects.
 * Unknown keys throw IllegalArgumentException on lookup, and registering a key twice throws
 * IllegalStateException.
 */
package com.bea.alsb.common.logging;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public abstract class AbstractLoggerFactory implements LoggerFactory {

  private Logger _log;
  private final Map<String, Logger> _loggers = new HashMap<String, Logger>();
  private final Map<String, Object> _factories = new HashMap<String, Object>();

  protected AbstractLoggerFactory(String logname) {
    this._log = Logger.getLogger(logname);
  }

  /**
   * A duplicate key is rejected, not overwritten; two keys may map to one logger name, since
   * Logger.getLogger returns the same instance for that name.
   */
  protected void registerLogger(String key, String name) {
    if (this._loggers.containsKey(key))
      throw new IllegalStateException("Logger for key " + key + "already registered");
    this._loggers.put(key, Logger.getLogger(name));
  }

  protected void registerFactory(String key, Object factory) {
    if (this._factories.containsKey(key)) 
      throw new IllegalStateException("Factory for key " + key + "already registered");
    this._factories.put(key, factory);
  }

  public Logger getLogLogger() {
    return this._log;
  }

  public Logger getDebugLogger(String key) {
    Logger logger = this._loggers.get(key);
    if (logger == null)
      throw new IllegalArgumentException("unrecognized debug logger: " + key);
    return logger;
  }

  @SuppressWarnings("unchecked")
  public <T> T getLoggerFactory(String key) {
    Object factory = this._factories.get(key);
    if (factory == null) throw new IllegalArgumentException("unrecognized logger factory: " + key);
    // The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller uses
    // the result, not here.
    return (T) factory;
  }


}
