package oracle.as.scheduler.logging;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EssTracer {

  /**
   * Creates a tracer for a single logger
   * @param logger
   */
  public EssTracer(Logger logger) {
    // A null logger is rejected here, although init would otherwise just drop it and leave the
    // tracer with no loggers.
    if (null == logger) throw new NullPointerException("logger");
    init(new Logger[] {logger});
  }

  /**
   * Builds both views of the loggers: the list is used for contains checks, and the array is
   * passed to LoggerHelper. Null entries and duplicates, compared by equals, are dropped and
   * first-seen order is kept. Example: the input A, null, B, A gives A, B. An all-null or empty
   * input leaves both views empty, so every call then has no logger to write to.
   */
  private void init(Logger[] loggers) {
    m_loggersList = new ArrayList<Logger>(loggers.length);
    for (Logger logger : loggers) {
      if (null != logger && ! m_loggersList.contains(logger)) m_loggersList.add(logger);
    }
    m_loggers = m_loggersList.toArray(new Logger[m_loggersList.size()]);
  }

  /**
   * Creates an ESS trace logger with name loggerName
   * @param loggerName
   * @return Logger
   */
  public static Logger getTraceLogger(String loggerName) {
    return EssTraceLogger.getLogger(loggerName);
  }

  /**
   * Creates an ESS trace logger for the specified feature
   * @param feature
   * @return Logger
   */
  public static Logger getTraceLogger(TraceFeature feature) {
    // The feature must be non-null here. A null feature fails with a NullPointerException when its
    // logger name is read.
    return EssTraceLogger.getLogger(feature.getLoggerName(), feature.getFeatureId());
  }

  /**
   * Creates an EssTracer for the specified class
   * @param clazz
   * @return EssTracer
   */
  public static EssTracer getTracer(Class clazz) {
    return getTracer(clazz.getName());
  }

  /**
   * Creates an EssTracer with name loggerName
   * @param loggerName
   * @return EssTracer
   */
  public static EssTracer getTracer(String loggerName) {
    Logger logger = getTraceLogger(loggerName);
    return new EssTracer(logger);
  }

  /**
   * Creates an EssTracer for the specified feature
   * @param feature
   * @return EssTracer
   */
  public static EssTracer getTracer(TraceFeature feature) {
    Logger logger = getTraceLogger(feature);
    return new EssTracer(logger);
  }

  /**
   * Creates an EssTracer using the loggers retrieved by loggerName and the
   * specified list of features
   * @param loggerName
   * @param features
   * @return EssTracer
   */
  public static EssTracer getTracer(String loggerName, TraceFeature... features) {
    // A null name or null features are skipped rather than rejected. With neither given, the
    // tracer is built with an empty logger array.
    ArrayList<Logger> list = new ArrayList<Logger>();
    if (null != loggerName) list.add(getTraceLogger(loggerName));
    if (null != features) {
      for (TraceFeature feature : features) {
        if (null != feature) list.add(getTraceLogger(feature));
      }
    }
    Logger[] loggers = list.toArray(new Logger[list.size()]);
    return new EssTracer(loggers);
  }

  /**
   * Returns the calling class and method
   * @return StackTraceElement
   */
  protected static StackTraceElement inferClassCaller() {
    // Static, so subclasses can override inferCaller while still reaching this default lookup.
    return LoggerHelper.inferCaller(INFER_CALLER_CALLEE_CLASS_NAME);
  }

  /**
   * The constructor
   * @param loggers
   */
  public EssTracer(Logger[] loggers) {
    // Only the array itself must be non-null. Null elements inside it are filtered out by init.
    if (null == loggers) throw new NullPointerException("loggers");
    init(loggers);
  }

  /**
   * Returns the first logger
   * @return Logger
   */
  public Logger getLogger() {
    Logger logger = null;
    // Returns null when the tracer holds no loggers, for example when every logger passed in was
    // null.
    if (null != m_loggers && m_loggers.length > 0) logger = m_loggers[0];
    return logger;
  }

  /**
   * Returns the loggers
   * @return Logger[]
   */
  public Logger[] getLoggers() {
    // Returns the internal array, not a copy. Changes made by the caller affect every later call
    // on this tracer.
    return m_loggers;
  }

  /**
   * @return true, if current infers a caller, false otherwise
   */
  public boolean isInferCaller() {
    return m_inferCaller;
  }

  /**
   * @param enable
   */
  public void setInferCaller(boolean enable) {
    m_inferCaller = enable;
  }

  /**
   * @param useCache
   * @return always false; the isLoggable cache is not used
   */
  public boolean useIsLoggableCache(boolean useCache) {
    // The argument is ignored and the cache setting does not change.
    return false;
  }

  /**
   * @param level
   * @return true,  if message at level is loggable, false otherwise
   */
  public boolean isLoggable(Level level) {
    // The cache branch can only be taken if m_useIsLoggableCache is true. No method in this class
    // ever sets it, so the result comes from LoggerHelper.isLoggable over all the tracer's
    // loggers. The FINE, FINER and FINEST flags are likewise never written here.
    boolean result = false;
    if (m_useIsLoggableCache) {
      if (Level.FINE == level) result = m_isLoggableFINE;
      else if (Level.FINER == level) result = m_isLoggableFINER;
      else if (Level.FINEST == level) result = m_isLoggableFINEST;
      else result = LoggerHelper.isLoggable(m_loggers, level);
    } else {
      result = LoggerHelper.isLoggable(m_loggers, level);
    }
    return result;
  }

  /**
   * Logs a message and optional exception
   * @param level
   * @param msg
   */
  public void log(Level level, String msg) {
    i_log(m_loggers, level, msg, (Object[])null, (Throwable)null);
  }

  /**
   * Logs a message and optional exception
   * @param level
   * @param msg
   * @param thr
   */
  public void log(Level level, String msg, Throwable thr) {
    i_log(m_loggers, level, msg, (Object[])null, thr);
  }

  /**
   * Logs a message and optional exception
   * @param level
   * @param msg
   * @param params
   */
  public void log(Level level, String msg, Object... params) {
    i_log(m_loggers, level, msg, params, (Throwable)null);
  }

  /**
   * @param level
   * @param thr
   * @param msg
   * @param params
   */
  public void log(Level level, Throwable thr, String msg, Object... params) {
    i_log(m_loggers, level, msg, params, thr);
  }

  /**
   * @param level
   * @param sourceClass
   * @param sourceMethod
   * @param msg
   */
  public void logp(Level level, String sourceClass, String sourceMethod, String msg) {
    i_logp(m_loggers, level, sourceClass, sourceMethod, msg, (Object[])null, (Throwable) null);
  }

  /**
   * @param level
   * @param sourceClass
   * @param sourceMethod
   * @param msg
   * @param thr
   */
  public void logp(Level level, String sourceClass, String sourceMethod, String msg, Throwable thr) {
    i_logp(m_loggers, level, sourceClass, sourceMethod, msg, (Object[])null, thr);
  }

  /**
   * @param level
   * @param sourceClass
   * @param sourceMethod
   * @param msg
   * @param params
   */
  public void logp(Level level, String sourceClass, String sourceMethod, String msg, Object... params) {
    i_logp(m_loggers, level, sourceClass, sourceMethod, msg, params, (Throwable)null);
  }

  /**
   * @param level
   * @param sourceClass
   * @param sourceMethod
   * @param thr
   * @param msg
   * @param params
   */
  public void logp(Level level, String sourceClass, String sourceMethod, Throwable thr, String msg, Object... params) {
    i_logp(m_loggers, level, sourceClass, sourceMethod, msg, params, thr);
  }

  /**
   * @param level
   * @param calleeClass
   * @param calleeMethod
   * @param msg
   * @param params
   * @param thr
   */
  public void logInferCaller(Level level, String calleeClass,
                              String calleeMethod, String msg, Object[] params,
                              Throwable thr) {
   i_logInferCaller(m_loggers, level, calleeClass, calleeMethod, msg, params, thr);
  }

  /**
   * @param sourceClass
   * @param sourceMethod
   * @param params
   */
  public void entering(String sourceClass, String sourceMethod, Object... params) {
    i_entering(m_loggers, sourceClass, sourceMethod, params);
  }

  /**
   * @param sourceClass
   * @param sourceMethod
   */
  public void entering(String sourceClass, String sourceMethod) {
    i_entering(m_loggers, sourceClass, sourceMethod);
  }

  /**
   * @param sourceClass
   * @param sourceMethod
   * @param result
   */
  public void exiting(String sourceClass, String sourceMethod, Object result) {
    i_exiting(m_loggers, sourceClass, sourceMethod, result);
  }

  /**
   * @param sourceClass
   * @param sourceMethod
   */
  public void exiting(String sourceClass, String sourceMethod) {
    i_exiting(m_loggers, sourceClass, sourceMethod);
  }

  /**
   * @param sourceClass
   * @param sourceMethod
   * @param thr
   */
  public void throwing(String sourceClass, String sourceMethod, Throwable thr) {
    i_throwing(m_loggers, sourceClass, sourceMethod, thr);
  }

  /**
   * @param feature
   * @param level
   * @return true, if loggable, false otherwise
   */
  public boolean isLoggable(TraceFeature feature, Level level) {
    // The tracer's own loggers are checked first. The feature logger is asked only when none of
    // them accepts the level, so enabling either one is enough.
    boolean loggable = false;
    loggable = isLoggable(level); // is any loggable
    if (! loggable && null != feature) {
      Logger logger = featureLogger(feature);
      if (null != logger) loggable = logger.isLoggable(level);
    }
    return loggable;
  }

  /**
   * @param level
   * @param msg
   */
  public void log(TraceFeature feature, Level level, String msg) {
    i_log(allLoggers(feature), level, msg, (Object[])null, (Throwable)null);
  }

  /**
   * @param feature
   * @param level
   * @param msg
   * @param thr
   */
  public void log(TraceFeature feature, Level level, String msg, Throwable thr) {
    i_log(allLoggers(feature), level, msg, (Object[])null, thr);
  }

  /**
   * @param feature
   * @param level
   * @param msg
   * @param params
   */
  public void log(TraceFeature feature, Level level, String msg, Object... params) {
    i_log(allLoggers(feature), level, msg, params, (Throwable) null);
  }

  /**
   * Logs a message and optional exception
   * @param feature
   * @param level
   * @param thr
   * @param msg
   * @param params
   */
  public void log(TraceFeature feature, Level level, Throwable thr, String msg, Object... params) {
    i_log(allLoggers(feature), level, msg, params, thr);
  }

  /**
   * Logs a message with source class and source method
   * @param feature
   * @param level
   * @param sourceClass
   * @param sourceMethod
   * @param msg
   */
  public void logp(TraceFeature feature, Level level, String sourceClass, String sourceMethod, String msg) {
    i_logp(allLoggers(feature), level, sourceClass, sourceMethod, msg, (Object[])null, (Throwable)null);
  }

  /**
   * Logs a message and optional exception
   * @param feature
   * @param level
   * @param sourceClass
   * @param sourceMethod
   * @param msg
   * @param thr
   */
  public void logp(TraceFeature feature, Level level, String sourceClass, String sourceMethod, String msg, Throwable thr) {
    i_logp(allLoggers(feature), level, sourceClass, sourceMethod, msg,  (Object[])null, thr);
  }

  /**
   * @param feature
   * @param level
   * @param sourceClass
   * @param sourceMethod
   * @param msg
   * @param params
   */
  public void logp(TraceFeature feature, Level level, String sourceClass, String sourceMethod, String msg, Object... params) {
    i_logp(allLoggers(feature),  level, sourceClass, sourceMethod, msg, params,  (Throwable)null);
  }

  /**
   * @param feature
   * @param level
   * @param sourceClass
   * @param sourceMethod
   * @param thr
   * @param msg
   * @param params
   */
  public void logp(TraceFeature feature, Level level, String sourceClass, String sourceMethod, Throwable thr, String msg, Object... params) {
    i_logp(allLoggers(feature), level, sourceClass, sourceMethod, msg, params, thr);
  }

  /**
   * @param feature
   * @param level
   * @param calleeClass
   * @param calleeMethod
   * @param msg
   * @param params
   * @param thr
   */
  public void logInferCaller(TraceFeature feature, Level level, String calleeClass,
                              String calleeMethod, String msg, Object[] params, Throwable thr) {
   i_logInferCaller(allLoggers(feature), level, calleeClass, calleeMethod, msg, params, thr);
  }

  /**
   * @param feature
   * @param sourceClass
   * @param sourceMethod
   */
  public void entering(TraceFeature feature, String sourceClass, String sourceMethod) {
    i_entering(allLoggers(feature), sourceClass, sourceMethod);
  }

  /**
   * @param feature
   * @param sourceClass
   * @param sourceMethod
   * @param params
   */
  public void entering(TraceFeature feature, String sourceClass, String sourceMethod, Object... params) {
    i_entering(allLoggers(feature), sourceClass, sourceMethod, params);
  }

  /**
   * @param feature
   * @param sourceClass
   * @param sourceMethod
   */
  public void exiting(TraceFeature feature, String sourceClass, String sourceMethod) {
    i_exiting(allLoggers(feature), sourceClass, sourceMethod);
  }

  /**
   * @param feature
   * @param sourceClass
   * @param sourceMethod
   * @param result
   */
  public void exiting(TraceFeature feature, String sourceClass, String sourceMethod, Object result) {
    i_exiting(allLoggers(feature), sourceClass, sourceMethod, result);
  }

  /**
   * @param feature
   * @param sourceClass
   * @param sourceMethod
   * @param thr
   */
  public void throwing(TraceFeature feature, String sourceClass, String sourceMethod, Throwable thr) {
    i_throwing(allLoggers(feature), sourceClass, sourceMethod, thr);
  }

  /**
   * @param features
   * @param level
   * @return true, if loggable, false otherwise
   */
  public boolean isLoggable(TraceFeature[] features, Level level) {
    // True as soon as one of the tracer's loggers, or any non-null feature logger, accepts the
    // level. The loop stops at the first match.
    boolean loggable = false;
    loggable = isLoggable(level); // is any loggable
    if (! loggable && null != features) {
      for (TraceFeature feature: features) {
        Logger logger = featureLogger(feature);
        if (null != logger && logger.isLoggable(level)) {
          loggable = true;
          break;
        }
      }
    }
    return loggable;
  }

  /**
   * @param features
   * @param level
   * @param msg
   */
  public void log(TraceFeature[] features, Level level, String msg) {
    i_log(allLoggers(features), level, msg, (Object[])null, (Throwable)null);
  }

  /**
   * @param features
   * @param level
   * @param msg
   * @param thr
   */
  public void log(TraceFeature[] features, Level level, String msg, Throwable thr) {
    i_log(allLoggers(features), level, msg, (Object[])null, thr);
  }

  /**
   * @param features
   * @param level
   * @param msg
   * @param params
   */
  public void log(TraceFeature[] features, Level level, String msg, Object... params) {
    i_log(allLoggers(features), level, msg, params, (Throwable) null);
  }

  /**
   * Logs a message and optional exception
   * @param features
   * @param level
   * @param thr
   * @param msg
   * @param params
   */
  public void log(TraceFeature[] features, Level level, Throwable thr, String msg, Object... params) {
    i_log(allLoggers(features), level, msg, params, thr);
  }

  /**
   * Logs a message with source class and source method
   * @param features
   * @param level
   * @param sourceClass
   * @param sourceMethod
   * @param msg
   */
  public void logp(TraceFeature[] features, Level level, String sourceClass, String sourceMethod, String msg) {
    i_logp(allLoggers(features), level, sourceClass, sourceMethod, msg, (Object[])null, (Throwable)null);
  }

  /**
   * Logs a message and optional exception
   * @param features
   * @param level
   * @param sourceClass
   * @param sourceMethod
   * @param msg
   * @param thr
   */
  public void logp(TraceFeature[] features, Level level, String sourceClass, String sourceMethod, String msg, Throwable thr) {
    i_logp(allLoggers(features), level, sourceClass, sourceMethod, msg,  (Object[])null, thr);
  }

  /**
   * @param features
   * @param level
   * @param sourceClass
   * @param sourceMethod
   * @param msg
   * @param params
   */
  public void logp(TraceFeature[] features, Level level, String sourceClass, String sourceMethod, String msg, Object... params) {
    i_logp(allLoggers(features),  level, sourceClass, sourceMethod, msg, params,  (Throwable)null);
  }

  /**
   * @param features
   * @param level
   * @param sourceClass
   * @param sourceMethod
   * @param thr
   * @param msg
   * @param params
   */
  public void logp(TraceFeature[] features, Level level, String sourceClass, String sourceMethod, Throwable thr, String msg, Object... params) {
    i_logp(allLoggers(features), level, sourceClass, sourceMethod, msg, params, thr);
  }

  /**
   * @param features
   * @param level
   * @param calleeClass
   * @param calleeMethod
   * @param msg
   * @param params
   * @param thr
   */
  public void logInferCaller(TraceFeature[] features, Level level, String calleeClass,
                              String calleeMethod, String msg, Object[] params, Throwable thr) {
   i_logInferCaller(allLoggers(features), level, calleeClass, calleeMethod, msg, params, thr);
  }

  /**
   * @param features
   * @param sourceClass
   * @param sourceMethod
   */
  public void entering(TraceFeature[] features, String sourceClass, String sourceMethod) {
    i_entering(allLoggers(features), sourceClass, sourceMethod);
  }

  /**
   * @param features
   * @param sourceClass
   * @param sourceMethod
   * @param params
   */
  public void entering(TraceFeature[] features, String sourceClass, String sourceMethod, Object... params) {
    i_entering(allLoggers(features), sourceClass, sourceMethod, params);
  }

  /**
   * @param features
   * @param sourceClass
   * @param sourceMethod
   */
  public void exiting(TraceFeature[] features, String sourceClass, String sourceMethod) {
    i_exiting(allLoggers(features), sourceClass, sourceMethod);
  }

  /**
   * @param features
   * @param sourceClass
   * @param sourceMethod
   * @param result
   */
  public void exiting(TraceFeature[] features, String sourceClass, String sourceMethod, Object result) {
    i_exiting(allLoggers(features), sourceClass, sourceMethod, result);
  }

  /**
   * @param features
   * @param sourceClass
   * @param sourceMethod
   * @param thr
   */
  public void throwing(TraceFeature[] features, String sourceClass, String sourceMethod, Throwable thr) {
    i_throwing(allLoggers(features), sourceClass, sourceMethod, thr);
  }

  /**
   * @param loggers
   * @param level
   * @return true, if loggable, false otherwise
   */
  public boolean isLoggable(Logger[] loggers, Level level) {
    // Same rule as the feature overloads: the tracer's own loggers first, then each supplied
    // non-null logger until one accepts the level.
    boolean loggable = false;
    loggable = isLoggable(level); // is any loggable
    if (! loggable && null != loggers) {
      for (Logger logger: loggers) {
        if (null != logger && logger.isLoggable(level)) {
          loggable = true;
          break;
        }
      }
    }
    return loggable;
  }

  /**
   * @param level
   * @param msg
   */
  public void log(Logger[] loggers, Level level, String msg) {
    i_log(allLoggers(loggers), level, msg, (Object[])null, (Throwable)null);
  }

  /**
   * @param loggers
   * @param level
   * @param msg
   * @param thr
   */
  public void log(Logger[] loggers, Level level, String msg, Throwable thr) {
    i_log(allLoggers(loggers), level, msg, (Object[])null, thr);
  }

  /**
   * @param loggers
   * @param level
   * @param msg
   * @param params
   */
  public void log(Logger[] loggers, Level level, String msg, Object... params) {
    i_log(allLoggers(loggers), level, msg, params, (Throwable) null);
  }

  /**
   * Logs a message and optional exception
   * @param loggers
   * @param level
   * @param thr
   * @param msg
   * @param params
   */
  public void log(Logger[] loggers, Level level, Throwable thr, String msg, Object... params) {
    i_log(allLoggers(loggers), level, msg, params, thr);
  }

  /**
   * Logs a message with source class and source method
   * @param loggers
   * @param level
   * @param sourceClass
   * @param sourceMethod
   * @param msg
   */
  public void logp(Logger[] loggers, Level level, String sourceClass, String sourceMethod, String msg) {
    i_logp(allLoggers(loggers), level, sourceClass, sourceMethod, msg, (Object[])null, (Throwable)null);
  }

  /**
   * Logs a message and optional exception
   * @param loggers
   * @param level
   * @param sourceClass
   * @param sourceMethod
   * @param msg
   * @param thr
   */
  public void logp(Logger[] loggers, Level level, String sourceClass, String sourceMethod, String msg, Throwable thr) {
    i_logp(allLoggers(loggers), level, sourceClass, sourceMethod, msg,  (Object[])null, thr);
  }

  /**
   * @param loggers
   * @param level
   * @param sourceClass
   * @param sourceMethod
   * @param msg
   * @param params
   */
  public void logp(Logger[] loggers, Level level, String sourceClass, String sourceMethod, String msg, Object... params) {
    i_logp(allLoggers(loggers),  level, sourceClass, sourceMethod, msg, params,  (Throwable)null);
  }

  /**
   * @param loggers
   * @param level
   * @param sourceClass
   * @param sourceMethod
   * @param thr
   * @param msg
   * @param params
   */
  public void logp(Logger[] loggers, Level level, String sourceClass, String sourceMethod, Throwable thr, String msg, Object... params) {
    i_logp(allLoggers(loggers), level, sourceClass, sourceMethod, msg, params, thr);
  }

  /**
   * @param loggers
   * @param level
   * @param calleeClass
   * @param calleeMethod
   * @param msg
   * @param params
   * @param thr
   */
  public void logInferCaller(Logger[] loggers, Level level, String calleeClass,
                              String calleeMethod, String msg, Object[] params, Throwable thr) {
   i_logInferCaller(allLoggers(loggers), level, calleeClass, calleeMethod, msg, params, thr);
  }

  /**
   * @param loggers
   * @param sourceClass
   * @param sourceMethod
   */
  public void entering(Logger[] loggers, String sourceClass, String sourceMethod) {
    i_entering(allLoggers(loggers), sourceClass, sourceMethod);
  }

  /**
   * @param loggers
   * @param sourceClass
   * @param sourceMethod
   * @param params
   */
  public void entering(Logger[] loggers, String sourceClass, String sourceMethod, Object... params) {
    i_entering(allLoggers(loggers), sourceClass, sourceMethod, params);
  }

  /**
   * @param loggers
   * @param sourceClass
   * @param sourceMethod
   */
  public void exiting(Logger[] loggers, String sourceClass, String sourceMethod) {
    i_exiting(allLoggers(loggers), sourceClass, sourceMethod);
  }

  /**
   * @param loggers
   * @param sourceClass
   * @param sourceMethod
   * @param result
   */
  public void exiting(Logger[] loggers, String sourceClass, String sourceMethod, Object result) {
    i_exiting(allLoggers(loggers), sourceClass, sourceMethod, result);
  }

  /**
   * @param loggers
   * @param sourceClass
   * @param sourceMethod
   * @param thr
   */
  public void throwing(Logger[] loggers, String sourceClass, String sourceMethod, Throwable thr) {
    i_throwing(allLoggers(loggers), sourceClass, sourceMethod, thr);
  }

  /**
   * Helper method to force the specified Level and the class and method as
   * inferred from the stack trace
   * @param loggers
   * @param level
   * @param msg
   * @param params
   * @param thr
   */
  protected void i_log(Logger[] loggers, Level level, String msg, Object[] params, Throwable thr) {
    // By default m_inferCaller is true, so every plain log call walks the stack to find the class
    // and method that called into this tracer. When inference is off, or no frame is found, the
    // record is logged without explicit source names.
    StackTraceElement frame = null;
    if (isInferCaller()) {
      frame = inferCaller();
    }
    if (null != frame) LoggerHelper.logp(loggers, level, frame.getClassName(), frame.getMethodName(), msg, params, thr);
    else LoggerHelper.log(loggers, level, msg, params, thr);
  }

  /**
   * Source class and method are passed as given. Unlike i_log, no caller inference is done.
   */
  protected void i_logp(Logger[] loggers, Level level, String sourceClass, String sourceMethod, String msg, Object[] params, Throwable thr) {
    LoggerHelper.logp(loggers, level, sourceClass, sourceMethod, msg, params, thr);
  }

  /**
   * Method to log at the specified Level and the class and method as
   * deduced from the parameters calleeClass and calleeMethod
   * @param loggers
   * @param level
   * @param calleeClass
   * @param calleeMethod
   * @param msg
   * @param params
   * @param thr
   */
  protected void i_logInferCaller(Logger[] loggers, Level level, String calleeClass,
                              String calleeMethod, String msg, Object[] params,
                              Throwable thr) {
    // The frame is taken from the caller of the given callee class and method, not of this tracer.
    // This lets wrappers around this class report their own callers. If no frame matches, this
    // falls back to i_log, which may still infer a frame relative to EssTracer.
    StackTraceElement frame = LoggerHelper.inferCaller(calleeClass, calleeMethod);
    if (null != frame) {
      i_logp(loggers, level, frame.getClassName(), frame.getMethodName(), msg, params,  thr);
    }  else {
      i_log(loggers, level, msg, params, thr);
    }
  }

  protected void i_entering(Logger[] loggers, String sourceClass, String sourceMethod) {
    LoggerHelper.entering(loggers, sourceClass, sourceMethod);
  }

  protected void i_entering(Logger[] loggers, String sourceClass, String sourceMethod, Object... params) {
    LoggerHelper.entering(loggers, sourceClass, sourceMethod, params);
  }

  protected void i_exiting(Logger[] loggers, String sourceClass, String sourceMethod) {
    LoggerHelper.exiting(loggers, sourceClass, sourceMethod);
  }

  protected void i_exiting(Logger[] loggers, String sourceClass, String sourceMethod, Object result) {
    LoggerHelper.exiting(loggers, sourceClass, sourceMethod, result);
  }

  protected void i_throwing(Logger[] loggers, String sourceClass, String sourceMethod, Throwable thr) {
    LoggerHelper.throwing(loggers, sourceClass, sourceMethod, thr);
  }


  /**
   * @param feature
   * @return a new array or given loggers plus logger of feature
   */
  protected Logger[] allLoggers(TraceFeature feature) {
    // Starts from the tracer's own loggers and appends the feature logger only when it is not
    // already among them. When nothing is added, the shared m_loggers array itself is returned,
    // not a copy. Example: with loggers A and B and a feature logger C, the result is a new array
    // A, B, C. With a feature logger equal to A, it is the same array A, B.
    Logger[] array = m_loggers;
    if (null != feature) {
      Logger logger = featureLogger(feature);
      // No null check is made on the feature logger here, unlike the array overload at line 912.
      // If featureLogger returns null, the null is appended as the last element.
      if ( ! m_loggersList.contains(logger)) {
        int len = m_loggers.length;
        array = new Logger[len + 1];
        System.arraycopy(m_loggers, 0, array, 0, len);
        array[len] = logger;
      }
    }
    return array;
  }

  /**
   * A single feature goes through the one-feature overload, so it gets the same equality check and
   * the same shared-array result. Two or more features are merged into a new list that starts with
   * the tracer's loggers. A null or empty features array returns m_loggers unchanged.
   */
  protected Logger[] allLoggers(TraceFeature[] features) {
    Logger[] array = m_loggers;
    if (null != features) {
      int len = features.length;
      if (len == 1) {
        array = allLoggers(features[0]);
      } else if (len > 1) {
        // The capacity covers the worst case, where every feature adds a distinct logger, so the
        // list never has to grow.
        ArrayList<Logger> list = new ArrayList<Logger>(m_loggersList.size() + len);
        list.addAll(m_loggersList);
        for (TraceFeature feature: features) {
          Logger logger = featureLogger(feature);
          if (null != logger && ! list.contains(logger)) list.add(logger);
        }
        array = list.toArray(new Logger[list.size()]);
      }
    }
    return array;
  }

  /**
   * Same merge rules as the feature overloads, but the loggers are supplied directly. Null entries
   * are skipped and duplicates of the tracer's loggers are added only once. With exactly one
   * logger, the result is a copy plus one element only when that logger is non-null and new.
   * Otherwise m_loggers itself is returned.
   */
  protected Logger[] allLoggers(Logger[] loggers) {
    Logger[] array = m_loggers;
    if (null != loggers) {
      int len = loggers.length;
      if (len == 1) {
        Logger logger = loggers[0];
        if (null != logger && ! m_loggersList.contains(logger)) {
          int count = m_loggers.length;
          array = new Logger[count + 1];
          System.arraycopy(m_loggers, 0, array, 0, count);
          array[count] = logger;
        }
      } else if (len > 1) {
        ArrayList<Logger> list = new ArrayList<Logger>(m_loggersList.size() + len);
        list.addAll(m_loggersList);
        for (Logger logger: loggers) {
          if (null != logger && ! list.contains(logger)) list.add(logger);
        }
        array = list.toArray(new Logger[list.size()]);
      }
    }
    return array;
  }

  /**
   * Every call looks the logger up again through getTraceLogger. Subclasses may override this to
   * map features to loggers differently.
   */
  protected Logger featureLogger(TraceFeature feature) {
    return getTraceLogger(feature);
  }

  /**
   * @return the calling class and method
   */
  protected StackTraceElement inferCaller() {
    return inferClassCaller();
  }

  private Logger[] m_loggers = null;
  private boolean m_useIsLoggableCache = false;
  private boolean m_isLoggableFINE = false;
  private boolean m_isLoggableFINER = false;
  private boolean m_isLoggableFINEST = false;
  private ArrayList<Logger> m_loggersList = null;
  private boolean m_inferCaller = true;

  /**
   * Passed to LoggerHelper.inferCaller so that caller inference starts looking from frames of this
   * class. Renaming or moving the class keeps this in step because it is taken from the class
   * literal.
   */
  private static final String INFER_CALLER_CALLEE_CLASS_NAME = EssTracer.class.getName();


}
