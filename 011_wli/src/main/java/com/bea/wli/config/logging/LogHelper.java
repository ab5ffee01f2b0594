/*
 * Static shortcuts that turn a ConfigService into one of its loggers: each method casts the
 * service to ConfigServiceImpl, takes its logger factory and asks it for one named logger, so
 * callers need no reference to the factory itself. Because of the cast, a ConfigService that is
 * not a ConfigServiceImpl fails with ClassCastException, and a null service fails with
 * NullPointerException when getLoggerFactory is called.
 */
package com.bea.wli.config.logging;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.impl.ConfigServiceImpl;
import com.bea.wli.config.messages.ConfigLogger;

import java.util.logging.Logger;

/**
 * Convenience methods for getting loggers.
 */
public class LogHelper {

  public static Logger log(ConfigService configService) {
    return ((ConfigServiceImpl) configService).getLoggerFactory().log();
  }

  public static Logger config(ConfigService configService) {
    return ((ConfigServiceImpl) configService).getLoggerFactory().config();
  }

  /**
   * Unlike the other methods, returns a ConfigLogger rather than a java.util.logging Logger.
   */
  public static ConfigLogger configLogger(ConfigService configService) {
    return ((ConfigServiceImpl) configService).getLoggerFactory().configLogger();
  }

  public static Logger component(ConfigService configService) {
    return ((ConfigServiceImpl) configService).getLoggerFactory().component();
  }

  public static Logger deploy(ConfigService configService) {
    return ((ConfigServiceImpl) configService).getLoggerFactory().deploy();
  }

  public static Logger persistence(ConfigService configService) {
    return ((ConfigServiceImpl) configService).getLoggerFactory().persistence();
  }

  public static Logger security(ConfigService configService) {
    return ((ConfigServiceImpl) configService).getLoggerFactory().security();
  }

  public static Logger transaction(ConfigService configService) {
    return ((ConfigServiceImpl) configService).getLoggerFactory().transaction();
  }

  public static Logger validation(ConfigService configService) {
    return ((ConfigServiceImpl) configService).getLoggerFactory().validation();
  }

}
