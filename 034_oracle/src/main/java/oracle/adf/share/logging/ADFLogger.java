/*
 * Wraps one java.util.logging Logger, looked up by name through ADFLoggerFactory, and adds level
 * checks, per-level shorthands and the framework's level aliases. The log forms and the
 * message-only shorthands test the level first. They then build a LogRecord and send it through
 * log(LogRecord), which stamps the logger name before handing it to JUL. The short logp forms, the
 * source-class shorthands and the entering-style methods pass straight to JUL. begin and end time
 * an operation through a per-thread map of start times, and end reports the elapsed milliseconds.
 */
package oracle.adf.share.logging;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * The framework's logger: a JUL logger wrapper with level checks, the framework's own
 * levels and begin/end markers around timed operations.
 */
public class ADFLogger {
  /**
   * These aliases are plain JUL levels: ERROR is SEVERE, NOTIFICATION is INFO and TRACE is FINE,
   * so checking TRACE and checking FINE give the same answer.
   */
  public static final Level ERROR = Level.SEVERE;
  public static final Level WARNING = Level.WARNING;
  public static final Level NOTIFICATION = Level.INFO;
  public static final Level TRACE = Level.FINE;

  private final Logger _logger;
  /**
   * Holds start times in nanoseconds, keyed by action name. Each thread has its own map, so begin
   * and end pair up only on the same thread, and one thread never sees another's actions.
   */
  private final ThreadLocal<Map<String, Long>> _begins = ThreadLocal.withInitial(java.util.HashMap::new);

  protected ADFLogger(Logger logger) {
    _logger = logger;
  }

  /**
   * A null class is refused before any lookup; otherwise the class's fully qualified name becomes
   * the logger name.
   */
  public static ADFLogger createADFLogger(Class c) {
    if (c == null) {
      throw new IllegalArgumentException("class is null");
    }
    return createADFLogger(c.getName());
  }

  public static ADFLogger createADFLogger(String name) {
    if (name == null) {
      throw new IllegalArgumentException("name is null");
    }
    // Logger.getLogger returns one instance per name, so two wrappers created with the same name
    // share one underlying logger and its level.
    return new ADFLogger(ADFLoggerFactory.getADFLogger(name, null));
  }

  /**
   * Unlike the one-argument form, this one does not check the name; a null bundle name falls back
   * to the plain lookup.
   */
  public static ADFLogger createADFLogger(String name, String resourceBundleName) {
    return new ADFLogger(ADFLoggerFactory.getADFLogger(name, resourceBundleName));
  }

  public Logger getInternalLogger() {
    return _logger;
  }

  public String getName() {
    return _logger.getName();
  }

  public boolean isLoggable(Level level) {
    return _logger.isLoggable(level);
  }

  public boolean isSevere() { return isLoggable(Level.SEVERE); }
  public boolean isWarning() { return isLoggable(Level.WARNING); }
  public boolean isInfo() { return isLoggable(Level.INFO); }
  public boolean isConfig() { return isLoggable(Level.CONFIG); }
  public boolean isFine() { return isLoggable(Level.FINE); }
  public boolean isFiner() { return isLoggable(Level.FINER); }
  public boolean isFinest() { return isLoggable(Level.FINEST); }

  /**
   * No level check is made here because the wrapped Logger does its own. A record without a logger
   * name is stamped with this logger's name, so handlers can tell where it came from.
   */
  public void log(LogRecord record) {
    if (record.getLoggerName() == null) {
      record.setLoggerName(_logger.getName());
    }
    _logger.log(record);
  }

  /**
   * The cast selects the Throwable overload; an uncast null would match both the Object[] and
   * Throwable forms and would not compile.
   */
  public void log(Level level, String msg) { log(level, msg, (Throwable) null); }

  public void log(Level level, String msg, Object param) {
    // Checking the level first avoids building a LogRecord that would only be dropped.
    if (!isLoggable(level)) return;
    LogRecord lr = new LogRecord(level, msg);
    // The single parameter is wrapped in a one-element array, so a null param still gives an array
    // that holds null.
    lr.setParameters(new Object[] { param });
    log(lr);
  }

  public void log(Level level, String msg, Object[] params) {
    if (!isLoggable(level)) return;
    LogRecord lr = new LogRecord(level, msg);
    lr.setParameters(params);
    log(lr);
  }

  public void log(Level level, String msg, Throwable t) {
    if (!isLoggable(level)) return;
    LogRecord lr = new LogRecord(level, msg);
    lr.setThrown(t);
    log(lr);
  }

  /**
   * The logp forms with a single trailing argument forward to JUL unchanged, and JUL checks the
   * level itself.
   */
  public void logp(Level level, String sourceClass, String sourceMethod, String msg) {
    _logger.logp(level, sourceClass, sourceMethod, msg);
  }

  public void logp(Level level, String sourceClass, String sourceMethod, String msg, Object param) {
    _logger.logp(level, sourceClass, sourceMethod, msg, param);
  }

  public void logp(Level level, String sourceClass, String sourceMethod, String msg, Object[] params) {
    _logger.logp(level, sourceClass, sourceMethod, msg, params);
  }

  public void logp(Level level, String sourceClass, String sourceMethod, String msg, Throwable t) {
    _logger.logp(level, sourceClass, sourceMethod, msg, t);
  }

  /**
   * JUL has no logp that takes both parameters and a throwable, so this method builds the record
   * itself.
   */
  public void logp(Level level, String sourceClass, String sourceMethod, String msg, Object[] params, Throwable t) {
    if (!isLoggable(level)) return;
    LogRecord lr = new LogRecord(level, msg);
    lr.setSourceClassName(sourceClass);
    lr.setSourceMethodName(sourceMethod);
    lr.setParameters(params);
    lr.setThrown(t);
    log(lr);
  }

  public void severe(String msg) { log(Level.SEVERE, msg); }
  public void severe(String msg, Object param) { log(Level.SEVERE, msg, param); }
  public void severe(String msg, Object[] params) { log(Level.SEVERE, msg, params); }
  /**
   * A call with only a throwable logs that throwable's own message, or a null message when the
   * throwable is null.
   */
  public void severe(Throwable t) { log(Level.SEVERE, t == null ? null : t.getMessage(), t); }
  public void severe(String msg, Throwable t) { log(Level.SEVERE, msg, t); }
  public void warning(String msg) { log(Level.WARNING, msg); }
  public void warning(String msg, Object param) { log(Level.WARNING, msg, param); }
  public void warning(String msg, Object[] params) { log(Level.WARNING, msg, params); }
  public void warning(Throwable t) { log(Level.WARNING, t == null ? null : t.getMessage(), t); }
  public void warning(String msg, Throwable t) { log(Level.WARNING, msg, t); }
  public void info(String msg) { log(Level.INFO, msg); }
  public void info(String msg, Object param) { log(Level.INFO, msg, param); }
  public void info(String msg, Object[] params) { log(Level.INFO, msg, params); }
  public void info(Throwable t) { log(Level.INFO, t == null ? null : t.getMessage(), t); }
  public void config(String msg) { log(Level.CONFIG, msg); }
  public void config(String msg, Object param) { log(Level.CONFIG, msg, param); }
  public void fine(String msg) { log(Level.FINE, msg); }
  public void fine(String msg, Object param) { log(Level.FINE, msg, param); }
  public void fine(String msg, Object[] params) { log(Level.FINE, msg, params); }
  public void fine(Throwable t) { log(Level.FINE, t == null ? null : t.getMessage(), t); }
  public void fine(String msg, Throwable t) { log(Level.FINE, msg, t); }
  public void finer(String msg) { log(Level.FINER, msg); }
  public void finer(String msg, Object param) { log(Level.FINER, msg, param); }
  public void finer(String msg, Object[] params) { log(Level.FINER, msg, params); }
  public void finer(Throwable t) { log(Level.FINER, t == null ? null : t.getMessage(), t); }
  public void finest(String msg) { log(Level.FINEST, msg); }
  public void finest(String msg, Object param) { log(Level.FINEST, msg, param); }
  public void finest(String msg, Object[] params) { log(Level.FINEST, msg, params); }
  public void finest(Throwable t) { log(Level.FINEST, t == null ? null : t.getMessage(), t); }
  public void finest(String msg, Throwable t) { log(Level.FINEST, msg, t); }

  /**
   * These forward to JUL, which logs entering, exiting and throwing at FINER with its own fixed
   * messages.
   */
  public void entering(String sourceClass, String sourceMethod) { _logger.entering(sourceClass, sourceMethod); }
  public void entering(String sourceClass, String sourceMethod, Object param) { _logger.entering(sourceClass, sourceMethod, param); }
  public void entering(String sourceClass, String sourceMethod, Object[] params) { _logger.entering(sourceClass, sourceMethod, params); }
  public void exiting(String sourceClass, String sourceMethod) { _logger.exiting(sourceClass, sourceMethod); }
  public void exiting(String sourceClass, String sourceMethod, Object result) { _logger.exiting(sourceClass, sourceMethod, result); }
  public void throwing(String sourceClass, String sourceMethod, Throwable t) { _logger.throwing(sourceClass, sourceMethod, t); }

  /**
   * A call with three strings reaches these source-class forms. A call with two strings picks
   * severe(msg, param) above, and the second string becomes parameter {0}.
   */
  public void severe(String sourceClass, String sourceMethod, String msg) { logp(Level.SEVERE, sourceClass, sourceMethod, msg); }
  public void severe(String sourceClass, String sourceMethod, String msg, Object param) { logp(Level.SEVERE, sourceClass, sourceMethod, msg, param); }
  public void severe(String sourceClass, String sourceMethod, String msg, Object[] params) { logp(Level.SEVERE, sourceClass, sourceMethod, msg, params); }
  public void severe(String sourceClass, String sourceMethod, String msg, Throwable t) { logp(Level.SEVERE, sourceClass, sourceMethod, msg, t); }
  public void warning(String sourceClass, String sourceMethod, String msg) { logp(Level.WARNING, sourceClass, sourceMethod, msg); }
  public void warning(String sourceClass, String sourceMethod, String msg, Object param) { logp(Level.WARNING, sourceClass, sourceMethod, msg, param); }
  public void warning(String sourceClass, String sourceMethod, String msg, Object[] params) { logp(Level.WARNING, sourceClass, sourceMethod, msg, params); }
  public void warning(String sourceClass, String sourceMethod, String msg, Throwable t) { logp(Level.WARNING, sourceClass, sourceMethod, msg, t); }
  public void info(String sourceClass, String sourceMethod, String msg) { logp(Level.INFO, sourceClass, sourceMethod, msg); }
  public void info(String sourceClass, String sourceMethod, String msg, Object param) { logp(Level.INFO, sourceClass, sourceMethod, msg, param); }
  public void info(String sourceClass, String sourceMethod, String msg, Object[] params) { logp(Level.INFO, sourceClass, sourceMethod, msg, params); }
  public void info(String sourceClass, String sourceMethod, String msg, Throwable t) { logp(Level.INFO, sourceClass, sourceMethod, msg, t); }
  public void config(String sourceClass, String sourceMethod, String msg) { logp(Level.CONFIG, sourceClass, sourceMethod, msg); }
  public void config(String sourceClass, String sourceMethod, String msg, Object param) { logp(Level.CONFIG, sourceClass, sourceMethod, msg, param); }
  public void config(String sourceClass, String sourceMethod, String msg, Object[] params) { logp(Level.CONFIG, sourceClass, sourceMethod, msg, params); }
  public void config(String sourceClass, String sourceMethod, String msg, Throwable t) { logp(Level.CONFIG, sourceClass, sourceMethod, msg, t); }
  public void fine(String sourceClass, String sourceMethod, String msg) { logp(Level.FINE, sourceClass, sourceMethod, msg); }
  public void fine(String sourceClass, String sourceMethod, String msg, Object param) { logp(Level.FINE, sourceClass, sourceMethod, msg, param); }
  public void fine(String sourceClass, String sourceMethod, String msg, Object[] params) { logp(Level.FINE, sourceClass, sourceMethod, msg, params); }
  public void fine(String sourceClass, String sourceMethod, String msg, Throwable t) { logp(Level.FINE, sourceClass, sourceMethod, msg, t); }
  public void finer(String sourceClass, String sourceMethod, String msg) { logp(Level.FINER, sourceClass, sourceMethod, msg); }
  public void finer(String sourceClass, String sourceMethod, String msg, Object param) { logp(Level.FINER, sourceClass, sourceMethod, msg, param); }
  public void finer(String sourceClass, String sourceMethod, String msg, Object[] params) { logp(Level.FINER, sourceClass, sourceMethod, msg, params); }
  public void finer(String sourceClass, String sourceMethod, String msg, Throwable t) { logp(Level.FINER, sourceClass, sourceMethod, msg, t); }
  public void finest(String sourceClass, String sourceMethod, String msg) { logp(Level.FINEST, sourceClass, sourceMethod, msg); }
  public void finest(String sourceClass, String sourceMethod, String msg, Object param) { logp(Level.FINEST, sourceClass, sourceMethod, msg, param); }
  public void finest(String sourceClass, String sourceMethod, String msg, Object[] params) { logp(Level.FINEST, sourceClass, sourceMethod, msg, params); }
  public void finest(String sourceClass, String sourceMethod, String msg, Throwable t) { logp(Level.FINEST, sourceClass, sourceMethod, msg, t); }

  /**
   * Unlike throwing(sourceClass, sourceMethod, t), which JUL logs at FINER, this lets the caller
   * choose the level; the message is still the fixed "THROW".
   */
  public void throwing(Level level, String sourceClass, String sourceMethod, Throwable t) {
    if (!isLoggable(level)) return;
    LogRecord lr = new LogRecord(level, "THROW");
    lr.setSourceClassName(sourceClass);
    lr.setSourceMethodName(sourceMethod);
    lr.setThrown(t);
    log(lr);
  }

  /** Marks the start of an operation at FINE; {@link #end(String)} logs its elapsed time. */
  public void begin(String action, Map<String, ?> contextData) {
    begin(Level.FINE, action, contextData);
  }

  /**
   * The start time is stored only when the level is loggable, so an action begun at a suppressed
   * level has no time for end to report. The context map is appended in its toString form, and a
   * second begin of the same action restarts its clock.
   */
  public void begin(Level level, String action, Map<String, ?> contextData) {
    if (!isLoggable(level)) return;
    _begins.get().put(action, System.nanoTime());
    log(level, "begin " + action + (contextData == null ? "" : " " + contextData));
  }

  public void end(String action) {
    end(Level.FINE, action);
  }

  public void end(Level level, String action) {
    if (!isLoggable(level)) return;
    // Removing the start pairs one end with one begin. A second end of the same action, or an end
    // with no begin, logs without a duration. If the level is not loggable, the method returns
    // before this point and the start time stays in the thread's map.
    Long start = _begins.get().remove(action);
    // Integer division turns nanoseconds into whole milliseconds: a start at 5,000,000 and an end
    // at 17,500,000 logs "(12 ms)".
    log(level, "end " + action + (start == null ? "" : " (" + (System.nanoTime() - start) / 1000000 + " ms)"));
  }

  /**
   * Ends every action still open on this thread, each at FINE; when FINE is not loggable, nothing
   * is removed and the actions stay open.
   */
  public void end() {
    Map<String, Long> open = _begins.get();
    // The key set is copied first, because end(action) removes entries from this same map and
    // iterating it directly would throw ConcurrentModificationException.
    for (String action : new java.util.ArrayList<>(open.keySet())) {
      end(action);
    }
  }
}
