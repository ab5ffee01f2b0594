package oracle.as.scheduler.logging;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 *  Provides some helper methods for logging.
 *
 *  Includes "throwable thresholds", so that stack traces may be excluded below
 *  some threshold.
 *
 *  Also supports automatically inferring the caller, for
 *  correctly setting the source class and method on log records.
 */
public class LoggerHelper
{
  // The logger
  private Logger  m_logger = null;

  // Optional throwable threshold
  private Level  m_throwableThreshold = null;

  // Flag used to enable inferring the caller
  // for source class and method.
  // By default, this is enabled.
  private boolean  m_inferCaller = true;


  /**
   *  Construct using a Logger with the given name and resource bundle.
   *  @param loggerName - The Logger name.
   *  @param bundleName - The resource bundle name for the Logger.
   */
  public LoggerHelper(String loggerName, String bundleName)
  {
    // The logger is fetched by name, so helpers built with the same name share one Logger and its
    // level and handlers.
    m_logger = createLogger(loggerName, bundleName);
  }


  /**
   *  Construct using a Logger with a given name and ResourceBundle
   *  @param loggerName     - The Logger name.
   *  @param bundleName     - The resource bundle name for the Logger.
   *  @param throwThreshold - Throwable logging threshold.
   */
  public LoggerHelper(
    String  loggerName,
    String  bundleName,
    Level   throwThreshold)
  {
    // The threshold is set before the logger is created so it is already in place if an overriding
    // createLogger consults it.
    m_throwableThreshold = throwThreshold;
    m_logger = createLogger(loggerName, bundleName);
  }


  /**
   *  Construct using a Logger.
   */
  public LoggerHelper(Logger logger)
  {
    m_logger = logger;
  }

  public Logger  getLogger()
  {
    return  m_logger;
  }

  /**
   * Overridable so subclasses can supply a different Logger; called from the constructors before
   * any subclass field initializers have run.
   */
  protected Logger  createLogger(String loggerName, String bundleName)
  {
    return  Logger.getLogger(loggerName, bundleName);
  }


  /**
   *  Get the throwable threshold.
   */
  public Level  getThrowableThreshold()
  {
    return  m_throwableThreshold;
  }

  /**
   *  Set the throwable threshold.
   */
  public void  setThrowableThreshold(Level level)
  {
    m_throwableThreshold = level;
  }

  /**
   *  @return true if a throwable argument should be included in
   *               log records.
   */
  public boolean  includeThrowable()
  {
    // A null threshold means no threshold: throwables are always attached.
    Level  thrLevel = getThrowableThreshold();
    // The throwable is attached only when the logger would also log at the threshold level, e.g.
    // with threshold FINE and the logger at INFO, stack traces are dropped.
    return  (null == thrLevel) ? true : m_logger.isLoggable(thrLevel);
  }

  /**
   *  Get the throwable argument to use for logging, based on the
   *  throwable threshold.
   */
  public Throwable  nullThr(Throwable thr)
  {
    // Returns null when the threshold hides throwables, so callers can pass the result straight to
    // a Logger method.
    return  includeThrowable() ? thr : null;
  }


  /**
   *  Get the inferCaller flag.
   */
  public boolean  isInferCaller()
  {
    return  m_inferCaller;
  }

  /**
   *  Set the inferCaller flag on or off.
   */
  public void  setInferCaller(boolean enable)
  {
    m_inferCaller = enable;
  }


  /**
   *  Simple forward to the logger.
   */
  public boolean  isLoggable(Level level)
  {
    return  m_logger.isLoggable(level);
  }


  /**
   *  Simple forward to the logger.
   *
   *  Include threshold for throwing.
   */
  public void  log(Level level, Throwable thr)
  {
    // All of the log overloads funnel through logMsgThr, so caller inference and the throwable
    // threshold apply uniformly.
    logMsgThr(level, null, null, thr);
  }

  /**
   *  Simple forward to the logger.
   *
   *  Include threshold for throwing.
   */
  public void  log(Level level, String msg)
  {
    logMsgThr(level, msg, null, null);
  }

  /**
   *  Simple forward to the logger.
   *
   *  Include threshold for throwing.
   */
  public void  log(Level level, String msg, Throwable thr)
  {
    logMsgThr(level, msg, null, thr);
  }

  /**
   *  Simple forward to the logger.
   *
   *  Include threshold for throwing.
   */
  public void  log(Level level, String msg, Object... parms)
  {
    logMsgThr(level, msg, parms, null);
  }

  /**
   *  Simple forward to the logger.
   *
   *  Include threshold for throwing.
   */
  public void  log(Level level, Throwable thr, String msg, Object... parms)
  {
    logMsgThr(level, msg, parms, thr);
  }


  /**
   *  Simple forward to the logger.
   *
   *  Include threshold for throwing.
   */
  public void  logp(
    Level  level,
    String sourceClass,
    String sourceMethod,
    Throwable thr)
  {
    // The logp overloads use the given source class and method and never infer the caller.
    logpMsgThr(level, sourceClass, sourceMethod, null, null, thr);
  }

  /**
   *  Simple forward to the logger.
   *
   *  Include threshold for throwing.
   */
  public void  logp(
    Level  level,
    String sourceClass,
    String sourceMethod,
    String msg)
  {
    logpMsgThr(level, sourceClass, sourceMethod, msg, null, null);
  }

  /**
   *  Simple forward to the logger.
   *
   *  Include threshold for throwing.
   */
  public void  logp(
    Level  level,
    String sourceClass,
    String sourceMethod,
    String msg,
    Throwable thr)
  {
    logpMsgThr(level, sourceClass, sourceMethod, msg, null, thr);
  }

  /**
   *  Simple forward to the logger.
   *
   *  Include threshold for throwing.
   */
  public void  logp(
    Level  level,
    String sourceClass,
    String sourceMethod,
    String msg,
    Object... parms)
  {
    logpMsgThr(level, sourceClass, sourceMethod, msg, parms, null);
  }

  /**
   *  Simple forward to the logger.
   *
   *  Include threshold for throwing.
   */
  public void  logp(
    Level  level,
    String sourceClass,
    String sourceMethod,
    Throwable thr,
    String msg,
    Object... parms)
  {
    logpMsgThr(level, sourceClass, sourceMethod, msg, parms, thr);
  }


  /**
   *  Log the message if it is loggable.
   *  Use the calleeClass and calleeMethod to find the caller
   *  of the callee.
   *  Log using the correlating source class and method, or
   *  if not found then log using the default source as inferred
   *  by the logger.
   */
  public void  logInferCaller(
    Level  level,
    String calleeClass,
    String calleeMethod,
    String msg,
    Object[] parms,
    Throwable thr)
  {
    // Checked first so the stack walk in inferCaller is skipped when nothing would be logged.
    if (!isLoggable(level))
    {
      return;
    }

    // Finds the frame just after the named callee method; if no such frame exists the record falls
    // back to the ordinary routing below.
    StackTraceElement  frame = inferCaller(calleeClass, calleeMethod);
    if (null != frame)
    {
      logpMsgThr(
        level,
        frame.getClassName(),
        frame.getMethodName(),
        msg,
        parms,
        thr);
    }
    else
    {
      // This fallback may still infer the caller from the helper's own class when inferCaller is
      // enabled.
      logMsgThr(level, msg, parms, thr);
    }
  }


  /**
   *  Simple forward to logger.
   */
  public void  entering(
    String sourceClass,
    String sourceMethod,
    Object ... parms)
  {
    m_logger.entering(sourceClass, sourceMethod, parms);
  }

  /**
   *  Simple forward to logger.
   */
  public void  entering(
    String sourceClass,
    String sourceMethod)
  {
    m_logger.entering(sourceClass, sourceMethod);
  }


  /**
   *  Simple forward to logger.
   */
  public void  exiting(
    String sourceClass,
    String sourceMethod,
    Object result)
  {
    m_logger.exiting(sourceClass, sourceMethod, result);
  }

  /**
   *  Simple forward to logger.
   */
  public void  exiting(
    String sourceClass,
    String sourceMethod)
  {
    m_logger.exiting(sourceClass, sourceMethod);
  }


  /**
   *  Simple forward to logger.
   */
  public void  throwing(
    String sourceClass,
    String sourceMethod,
    Throwable thr)
  {
    m_logger.throwing(sourceClass, sourceMethod, thr);
  }


  // ----------------------------------------------------------------
  //
  // (Internal) Log routing implementation
  //
  // ----------------------------------------------------------------

  /**
   *  Log routing.
   *  Verify log is loggable, and if desired infer caller.
   *  Based on whether or not the throwable threshold is exceeded,
   *  log with or without the throwable.
   */
  protected void  logMsgThr(
    Level level,
    String msg,
    Object[] parms,
    Throwable thr)
  {
    // Returning early avoids building a Throwable for the stack walk when the level is disabled.
    if (!isLoggable(level))
    {
      return;
    }

    StackTraceElement  frame = null;

    if (isInferCaller())
    {
      // Skips every LoggerHelper frame, so the first frame outside this class becomes the source;
      // a subclass method in between is reported as the source.
      frame = inferCaller();
    }

    if (null != frame)
    {
      // Once a frame is found the record goes through the logp path with an explicit source.
      logpMsgThr(
        level,
        frame.getClassName(),
        frame.getMethodName(),
        msg,
        parms,
        thr);
    }
    else
    {
      // logThr is computed but the branches below call includeThrowable again.
      boolean  logThr = includeThrowable();
      // With no throwable the threshold is irrelevant, so the plain path is taken.
      if (null == thr)
      {
        logWithThr(level, msg, parms, thr);
      }
      else if (includeThrowable())
      {
        logWithThr(level, msg, parms, thr);
      }
      else
      {
        // Below the threshold the throwable is still reported, but folded into the message text as
        // its toString form without a stack trace.
        logWithoutThr(level, msg, parms, thr);
      }
    }
  }

  /**
   *  Log routing.
   *  Verify log is loggable.
   *  Based on whether or not the throwable threshold is exceeded,
   *  log with or without the throwable.
   */
  protected void  logpMsgThr(
    Level level,
    String sourceClass,
    String sourceMethod,
    String msg,
    Object[] parms,
    Throwable thr)
  {
    if (!isLoggable(level))
    {
      return;
    }

    // Same routing as logMsgThr, but with an explicit source class and method.
    if (null == thr)
    {
      logpWithThr(
        level,
        sourceClass,
        sourceMethod,
        msg,
        parms,
        thr);
    }
    else if (includeThrowable())
    {
      logpWithThr(
        level,
        sourceClass,
        sourceMethod,
        msg,
        parms,
        thr);
    }
    else
    {
      // The throwable appears only as text in the message, not as the record's thrown value.
      logpWithoutThr(
        level,
        sourceClass,
        sourceMethod,
        msg,
        parms,
        thr);
    }
  }


  /**
   *  Log using the Logger.log() API.
   */
  protected void  logWithThr(
    Level level,
    String msg,
    Object[] parms,
    Throwable thr)
  {
    logWithThrowable(m_logger, level, msg, parms, thr);
  }

  /**
   *  Log using the Logger.log() API without attaching the throwable
   *  to the log record.
   */
  protected void  logWithoutThr(
    Level level,
    String msg,
    Object[] parms,
    Throwable thr)
  {
    logWithoutThrowable(m_logger, level, msg, parms, thr);
  }


  /**
   *  Log using the Logger.logp() API.
   */
  protected void  logpWithThr(
    Level level,
    String sourceClass,
    String sourceMethod,
    String msg,
    Object[] parms,
    Throwable thr)
  {
    logpWithThrowable(
      m_logger,
      level,
      sourceClass,
      sourceMethod,
      msg,
      parms,
      thr);
  }

  /**
   *  Log using the Logger.logp() API without attaching the throwable
   *  to the log record.
   */
  protected void  logpWithoutThr(
    Level level,
    String sourceClass,
    String sourceMethod,
    String msg,
    Object[] parms,
    Throwable thr)
  {
    logpWithoutThrowable(
      m_logger,
      level,
      sourceClass,
      sourceMethod,
      msg,
      parms,
      thr);
  }


  /**
   * Computed once; this is the name inferCaller() skips past when walking the stack.
   */
  private static final String  INFER_CALLER_CALLEE_CLASS_NAME =
    LoggerHelper.class.getName();

  /**
   *  Infer the caller using the class of this class for
   *  disambiguating the callee from the caller.
   */
  private StackTraceElement  inferCaller()
  {
    // Returns null when no frame outside LoggerHelper is found, and callers then log without an
    // explicit source.
    return  LoggerHelper.inferCaller(INFER_CALLER_CALLEE_CLASS_NAME);
  }



  // ----------------------------------------------------------------
  //
  // Logging Utilities
  //
  // ----------------------------------------------------------------

  /**
   *  Log automatically with a throwable if a throwable is provided.
   *
   *  If the msg is provided with parms and an associated throwable,
   *  create a single log record for both the message and the throwable.
   *
   *  Otherwise, if a throwable is provided, log using the msg, or
   *  the throwable's message if there is no msg, or an empty
   *  string if neither is available.
   *
   *  If no associated throwable is provided, then emit the log
   *  with the message regardless.
   */
  public static void  logWithThrowable(
    Logger logger,
    Level level,
    String msg,
    Object[] parms,
    Throwable thr)
  {
    // A null or empty parms array counts as no parameters, so the plain log(level, msg) overload
    // is used.
    boolean  haveParms = ((null == parms) || (0 >= parms.length)) ?
      false : true;

    if (null == thr)
    {
      // No throwable in which to scope
      if (!haveParms)
      {
        // msg is passed as is and may be null here.
        logger.log(level, msg);
      }
      else
      {
        logger.log(level, msg, parms);
      }
    }
    else
    {
      // Have a throwable, note we should use msg
      // if there are parms.

      if ((null != msg) && (haveParms))
      {
        // Log message and parms message using a LogRecord.
        LogRecord  logRec = buildLogRecord(
          logger,
          level,
          msg,
          parms,
          thr);

        // Logger.log(LogRecord) applies the logger's own level check and filter again before
        // publishing.
        logger.log(logRec);
      }
      else
      {
        if (null == msg)
        {
          // Falls back to the throwable's message when no msg was given, but any parms are then
          // dropped.
          msg = thr.getMessage();  // this can still be null
        }

        if (null == msg)
        {
          // An empty string guarantees the record has a non-null message when both msg and the
          // throwable's message are null.
          msg = "";
        }

        logger.log(level, msg, thr);
      }
    }
  }


  /**
   *  Log without a throwable.
   *
   *  If the incoming throwable is not null, the message (formatted
   *  from the logger's bundle if possible) is combined with the
   *  throwable's string form into a single log record.
   */
  public static void  logWithoutThrowable(
    Logger logger,
    Level level,
    String msg,
    Object[] parms,
    Throwable thr)
  {
    // Same definition of having parameters as logWithThrowable.
    boolean  haveParms = ((null == parms) || (0 >= parms.length)) ?
      false : true;

    if (null == thr)
    {
      // No throwable in which to scope
      if (!haveParms)
      {
        logger.log(level, msg);
      }
      else
      {
        logger.log(level, msg, parms);
      }
    }
    else
    {
      // Have a throwable, combine msg and throwable info
      // for the log.  The message is resolved and formatted
      // using the logger's resource bundle.

      String  logm = getLoggerBundleMessage(logger, msg, parms);

      if (null == logm)
      {
        // Reached only when msg is null and the bundle gives nothing, so the throwable's text
        // becomes the whole message.
        logger.log(level, thr.toString());
      }
      else
      {
        // 300 is only an initial capacity; the builder grows as needed.
        StringBuilder  sb = new  StringBuilder(300);
        sb.append(logm);
        sb.append(":  ");
        sb.append(thr.toString());

        // The logged string may still go through the logger's own bundle lookup and formatting
        // when published.
        logger.log(level, sb.toString());
      }
    }
  }


  /**
   *  Log automatically with a throwable if a throwable is provided.
   *
   *  If the msg is provided with parms and an associated throwable,
   *  create a single log record for both the message and the throwable.
   *
   *  Otherwise, if a throwable is provided, log using the msg, or
   *  the throwable's message if there is no msg, or an empty
   *  string if neither is available.
   *
   *  If no associated throwable is provided, then emit the log
   *  with the message regardless.
   *
   *  The given source class and method are used.
   */
  public static void  logpWithThrowable(
    Logger logger,
    Level level,
    String sourceClass,
    String sourceMethod,
    String msg,
    Object[] parms,
    Throwable thr)
  {
    // Same as logWithThrowable, but every path keeps the given source class and method.
    boolean  haveParms = ((null == parms) || (0 >= parms.length)) ?
      false : true;

    if (null == thr)
    {
      if (!haveParms)
      {
        logger.logp(level, sourceClass, sourceMethod, msg);
      }
      else
      {
        logger.logp(level, sourceClass, sourceMethod, msg, parms);
      }
    }
    else
    {
      if ((null != msg) && (haveParms))
      {
        // Log message and parms message using a LogRecord.
        LogRecord  logRec = buildLogRecord(
          logger,
          level,
          msg,
          parms,
          thr);

        // buildLogRecord leaves the source fields unset, so they are set here; otherwise the
        // record would infer its own source.
        logRec.setSourceClassName(sourceClass);
        logRec.setSourceMethodName(sourceMethod);

        logger.log(logRec);
      }
      else
      {
        if (null == msg)
        {
          // Parms are dropped on this path as well.
          msg = thr.getMessage();
        }

        if (null == msg)
        {
          msg = "";
        }

        // The stack trace is attached to the record.
        logger.logp(level, sourceClass, sourceMethod, msg, thr);
      }
    }
  }


  /**
   *  Log without a throwable.
   *
   *  If the incoming throwable is not null, the message (formatted
   *  from the logger's bundle if possible) is combined with the
   *  throwable's string form into a single log record.
   */
  public static void  logpWithoutThrowable(
    Logger logger,
    Level level,
    String sourceClass,
    String sourceMethod,
    String msg,
    Object[] parms,
    Throwable thr)
  {
    // Same as logWithoutThrowable, but the source class and method are kept.
    boolean  haveParms = ((null == parms) || (0 >= parms.length)) ?
      false : true;

    if (null == thr)
    {
      // No throwable in which to scope
      if (!haveParms)
      {
        logger.logp(level, sourceClass, sourceMethod, msg);
      }
      else
      {
        logger.logp(level, sourceClass, sourceMethod, msg, parms);
      }
    }
    else
    {
      // Have a throwable, combine msg and throwable info
      // for the log.  The message is resolved and formatted
      // using the logger's resource bundle.

      String  logm = getLoggerBundleMessage(logger, msg, parms);

      if (null == logm)
      {
        // Reached only when msg is null and the bundle has nothing to look up.
        logger.logp(level, sourceClass, sourceMethod, thr.toString());
      }
      else
      {
        StringBuilder  sb = new  StringBuilder(300);
        sb.append(logm);
        sb.append(":  ");
        sb.append(thr.toString());

        logger.logp(level, sourceClass, sourceMethod, sb.toString());
      }
    }
  }



  /**
   *  Build a log record.  This method does not verify the
   *  logger is loggable.
   *  Parms and throwable may be null.
   */
  public static LogRecord buildLogRecord(
    Logger logger,
    Level level,
    String msg,
    Object[] parms,
    Throwable thr)
  {
    // The bundle is fetched only when a bundle name is set, so both fields on the record are
    // either set or null together.
    String  bundleName = null;
    ResourceBundle  bundle = null;

    // msg is stored unformatted; the parameters and bundle are applied later by whatever formats
    // the record.
    LogRecord  logRecord = new LogRecord(level, msg);
    logRecord.setThrown(thr);
    logRecord.setParameters(parms);
    // Records the logger name the same way Logger.log would.
    logRecord.setLoggerName(logger.getName());

    bundleName = logger.getResourceBundleName();
    if (null != bundleName)
    {
      bundle = logger.getResourceBundle();
    }

    logRecord.setResourceBundleName(bundleName);
    logRecord.setResourceBundle(bundle);

    return  logRecord;
  }



  /**
   *  Get a string from the resource bundle of the given logger, if it exists.
   *  If it's not found then return null, instead of throwing an exception.
   *  @param logger - The logger.
   *  @param key    - The key for the string.
   *  @return the string if the key is found in the logger's resource
   *          bundle, otherwise null.
   */
  public static String  getLoggerBundleString(
    Logger logger,
    String key)
  {
    String  str = null;

    // A logger without a bundle, or a null key, yields null instead of an exception.
    ResourceBundle  bundle = logger.getResourceBundle();
    if ((null != bundle) && (null != key))
    {
      try
      {
        // Both a missing key and a value that is not a String give null.
        str = bundle.getString(key);
      }
      catch (MissingResourceException mre)
      {
        // no key, no op
      }
      catch (ClassCastException cce)
      {
        // Object with key is not a String, no op.
      }
    }

    return  str;
  }


  /**
   *  Get a message using the bundle of this logger if possible,
   *  and also possibly format parameters into the message.
   */
  public static String  getLoggerBundleMessage(
    Logger logger,
    String key,
    Object... parms)
  {
    // A null result here means the key is used as the message text itself.
    String  msg = getLoggerBundleString(logger, key);

    if (null == msg)
    {
      // If the bundle has no string for this, then just return
      // the key as the message.
      msg = key;
    }

    // Formatting happens only with at least one parameter; MessageFormat treats quotes and braces
    // in the text as syntax.
    if ((null != msg) && (null != parms) && (parms.length > 0))
    {
      // A malformed pattern makes MessageFormat throw IllegalArgumentException, and it is not
      // caught here.
      msg = MessageFormat.format(msg, parms);
    }

    return  msg;
  }


  /**
   *  Use the calleeClass and calleeMethod to find the caller
   *  of the callee.
   *  Log using the correlating source class and method, or
   *  if not found then log using the default source as inferred
   *  by the logger.
   *
   *  The inferCaller flag is ignored.
   */
  public static void  logInferCaller(
    Logger logger,
    Level level,
    String calleeClass,
    String calleeMethod,
    String msg,
    Object[] parms,
    Throwable thr)
  {
    // Unlike the instance version there is no level check before the stack walk, so the walk runs
    // even for disabled levels.
    String  sourceClass = null;
    String  sourceMethod = null;

    StackTraceElement  frame = inferCaller(calleeClass, calleeMethod);
    if (null != frame)
    {
      sourceClass = frame.getClassName();
      sourceMethod = frame.getMethodName();
    }

    // sourceMethod is only set together with sourceClass, so it cannot be null while sourceClass
    // is set.
    if (null != sourceClass)
    {
      logpWithThrowable(
        logger,
        level,
        sourceClass,
        sourceMethod,
        msg,
        parms,
        thr);
    }
    else
    {
      logWithThrowable(logger, level, msg, parms, thr);
    }
  }


  /**
   *  From a stack trace, find the first class that is not
   *  the callee class.
   *
   *  If found, return the stack trace element, and
   *  otherwise return null.
   */
  public static StackTraceElement  inferCaller(String calleeClass)
  {
    // DEBUG is not read anywhere in this method.
    final boolean DEBUG = false;

    StackTraceElement  result = null;

    if (null != calleeClass)
    {
      // A fresh Throwable captures the current stack; frame 0 is this method itself.
      StackTraceElement[]  stack = (new Throwable()).getStackTrace();

      // First, locate the callee in case
      // we are not operating directly from inside
      // the calling class (for example being called
      // from an inherited method).
      int  ix = 0;
      for ( ; ix < stack.length; ix++)
      {
        StackTraceElement  frame = stack[ix];
        String  cname = frame.getClassName();

        // The first loop skips frames until one belongs to the callee class. If none does, ix ends
        // at stack.length and the result is null.
        if (cname.equals(calleeClass))
        {
          break;
        }
      }

      // Continue to walk up until a non callee class is
      // reached.
      for ( ; ix < stack.length; ix++)
      {
        StackTraceElement  frame = stack[ix];
        String  cname = frame.getClassName();
        // The first frame after that run that is not the callee class is taken as the caller;
        // frames of other classes above the run are never examined.
        if (!cname.equals(calleeClass))
        {
          result = frame;
          break;
        }
      }
    }

    return  result;
  }


  /**
   *  From a stack trace, find the caller of the callee.
   *
   *  If the callee method is provided, return the frame directly
   *  following the first frame of the callee class and method,
   *  or null if no such frame is found.
   *  Otherwise use the more general routine which locates the first
   *  frame after the callee class.
   *
   *  If found, return the stack trace element, and
   *  otherwise return null.
   */
  public static StackTraceElement  inferCaller(
    String calleeClass,
    String calleeMethod)
  {
    final boolean DEBUG = false;

    StackTraceElement  result = null;

    if (null != calleeClass)
    {
      if (null != calleeMethod)
      {
        // Method names alone are compared, so overloads of calleeMethod cannot be told apart; the
        // first matching frame from the top is used.
        StackTraceElement[]  stack = (new Throwable()).getStackTrace();

        // Locate the callee method, the caller is the next frame.
        int  ix = 0;
        for ( ; ix < stack.length; ix++)
        {
          StackTraceElement  frame = stack[ix];
          if ((frame.getClassName().equals(calleeClass)) &&
              (frame.getMethodName().equals(calleeMethod)))
          {
            // The caller is the frame directly after the match, whatever class it belongs to.
            ix++;
            if (ix < stack.length)
            {
              result = stack[ix];
            }
            // Returns null when the matched frame is the bottom of the stack.
            return  result;
          }
        }

        // Not found.
        return result;
      }
      else
      {
        // Without a method name this falls back to the class-only walk.
        result = inferCaller(calleeClass);
      }
    }

    return  result;
  }



  // ----------------------------------------------------------------
  //
  // Multi Logging Utilities.
  // These are conveniences to support logging to multiple loggers
  // without having to repeat the logic required for supporting
  // multiple loggers.
  //
  //
  // ----------------------------------------------------------------

  /**    **************************************************************
   *  Determine if any of the given loggers is loggable.
   *  @param loggers - The array of loggers.
   *  @param level   - The log level.
   *  @return <code>true</code> if any of the loggers is loggable,
   *                            otherwise <code>false</code>.
   */
  static boolean  isLoggable(
    Logger[] loggers,
    Level level)
  {
    boolean  loggable = false;

    if ((null != loggers) && (loggers.length > 0))
    {
      for (Logger logger : loggers)
      {
        // Null entries in the array are skipped and never counted as loggable.
        if (null != logger)
        {
          if (logger.isLoggable(level))
          {
            loggable = true;
            break;
          }
        }
      }
    }

    return  loggable;
  }


  /**    **************************************************************
   *  A multi-logger, simple version for common logging with automatic
   *  finding between message with a throwable parameter and throwable
   *  only.
   *
   *  @param loggers    - The array of loggers.
   *  @param level      - The log level.
   *  @param msg        - The message.
   *  @param parms      - Optional parameters to message.
   *  @param thr        - Optional throwable.
   */
  static void log(
    Logger[] loggers,
    Level level,
    String msg,
    Object[] parms,
    Throwable thr)
  {
    if ((null != loggers) && (loggers.length > 0))
    {
      for (Logger logger : loggers)
      {
        if (null != logger)
        {
          // Each logger applies its own level check inside Logger, so the message goes only to the
          // loggers that accept the level.
          logWithThrowable(logger, level, msg, parms, thr);
        }
      }
    }
  }


  /**    **************************************************************
   *  A multi-logger, simple version for common logging with automatic
   *  finding between message with a throwable parameter and throwable
   *  only.
   *
   *  @param loggers      - The array of loggers.
   *  @param level        - The log level.
   *  @param sourceClass  - Custom source class.
   *  @param sourceMethod - Custom source method.
   *  @param msg          - The message.
   *  @param parms        - Optional parameters to message.
   *  @param thr          - Optional throwable.
   */
  static void logp(
    Logger[]              loggers,
    Level                 level,
    String                sourceClass,
    String                sourceMethod,
    String                msg,
    Object[]              parms,
    Throwable             thr)
  {
    if ((null != loggers) && (loggers.length > 0))
    {
      for (Logger logger : loggers)
      {
        if (null != logger)
        {
          // The explicit source class and method are used for every logger.
          logpWithThrowable(
            logger,
            level,
            sourceClass,
            sourceMethod,
            msg,
            parms,
            thr);
        }
      }
    }
  }


  /**    **************************************************************
   *  Based on the calling class and method, infer the caller and
   *  log the message.
   *  @param loggers      - The array of loggers.
   *  @param level        - The log level.
   *  @param calleeClass  - The class being called.
   *  @param calleeMethod - The method being called.
   *  @param msg          - The message.
   *  @param parms        - Optional parameters to message.
   *  @param thr          - Optional throwable.
   */
  public static void  logInferCaller(
    Logger[]              loggers,
    Level                 level,
    String                calleeClass,
    String                calleeMethod,
    String                msg,
    Object[]              parms,
    Throwable             thr)
  {
    if ((null != loggers) && (loggers.length > 0))
    {
      String  sourceClass = null;
      String  sourceMethod = null;

      // The stack is walked once, and the result is shared by all loggers.
      StackTraceElement  frame = inferCaller(calleeClass, calleeMethod);
      if (null != frame)
      {
        sourceClass = frame.getClassName();
        sourceMethod = frame.getMethodName();
      }

      for (Logger logger : loggers)
      {
        if (null != logger)
        {
          // With no frame found each logger infers its own source, which would be a frame inside
          // this helper.
          if (null == sourceClass)
          {
            logWithThrowable(logger, level, msg, parms, thr);
          }
          else
          {
            logpWithThrowable(
              logger,
              level,
              sourceClass,
              sourceMethod,
              msg,
              parms,
              thr);
          }
        }
      }
    }
  }

  /**    **************************************************************
   *  Wrapper for Logger.entering()
   *  with the source class and method.
   *  @param loggers      - The array of loggers.
   *  @param sourceClass  - The fully qualifier source class name.
   *  @param sourceMethod - The source method name.
   *  @param parms        - Optional method parameters.
   */
  public static void  entering(
    Logger[] loggers,
    String sourceClass,
    String sourceMethod,
    Object[] parms)
  {
    if ((null != loggers) && (loggers.length > 0))
    {
      // An empty parms array is treated like null, so Logger.entering is called without a
      // parameter list.
      boolean  haveParms =
        ((null == parms) || (0 >= parms.length)) ? false : true;
      for (Logger logger : loggers)
      {
        if (null != logger)
        {
          if (!haveParms)
          {
            logger.entering(sourceClass, sourceMethod);
          }
          else
          {
            logger.entering(sourceClass, sourceMethod, parms);
          }
        }
      }
    }
  }


  /**    **************************************************************
   *  Wrapper for Logger.entering()
   *  with the source class and method.
   *  No params are provided in this version.
   *  @param loggers      - The array of loggers.
   *  @param sourceClass  - The fully qualifier source class name.
   *  @param sourceMethod - The source method name.
   */
  public static void  entering(
    Logger[] loggers,
    String sourceClass,
    String sourceMethod)
  {
    // Passing null chooses the no-parameter Logger.entering for every logger.
    entering(loggers, sourceClass, sourceMethod, null);
  }

  /**    **************************************************************
   *  Wrapper for Logger.exiting()
   *  with the source class and method.
   *  @param loggers      - The array of loggers.
   *  @param sourceClass  - The fully qualifier source class name.
   *  @param sourceMethod - The source method name.
   *  @param result       - The return object.
   */
  public static void  exiting(
    Logger[] loggers,
    String sourceClass,
    String sourceMethod,
    Object result)
  {
    if ((null != loggers) && (loggers.length > 0))
    {
      for (Logger logger : loggers)
      {
        if (null != logger)
        {
          // A null result is still passed, so Logger.exiting logs a RETURN with a null value
          // rather than the no-result form.
          logger.exiting(sourceClass, sourceMethod, result);
        }
      }
    }
  }

  /**    **************************************************************
   *  Wrapper for Logger.exiting()
   *  with the source class and method.
   *  No result is provided in this version.
   *  @param loggers      - The array of loggers.
   *  @param sourceClass  - The fully qualifier source class name.
   *  @param sourceMethod - The source method name.
   */
  public static void  exiting(
    Logger[] loggers,
    String sourceClass,
    String sourceMethod)
  {
    if ((null != loggers) && (loggers.length > 0))
    {
      for (Logger logger : loggers)
      {
        if (null != logger)
        {
          logger.exiting(sourceClass, sourceMethod);
        }
      }
    }
  }


  /**    **************************************************************
   *  Wrapper for Logger.throwing()
   *  with the source class and method.
   *  @param loggers      - The array of loggers.
   *  @param sourceClass  - The fully qualifier source class name.
   *  @param sourceMethod - The source method name.
   *  @param thr          - The throwable object.
   */
  public static void  throwing(
    Logger[] loggers,
    String sourceClass,
    String sourceMethod,
    Throwable thr)
  {
    if ((null != loggers) && (loggers.length > 0))
    {
      for (Logger logger : loggers)
      {
        if (null != logger)
        {
          logger.throwing(sourceClass, sourceMethod, thr);
        }
      }
    }
  }

}  /* LoggerHelper */
