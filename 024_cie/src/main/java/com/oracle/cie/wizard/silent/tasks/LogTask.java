package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.util.logging.Level;

/**
 * 
 * Writes a specified String message out to the silent installer log file.
 */
@TaskDescription(name="log", cachingPolicy=TaskCachingPolicy.REUSE)
public class LogTask extends AbstractSilentTask {
  
  /** The String message to be logged */
  protected String _message;
  
  /** Specifies the logging level */
  protected String _priority;
  
  public LogTask() {
    super();
    _message = "";
    _priority = Level.INFO.getName();
  }
  
  /**
   * Defines the String message to be written out to the silent installer log file.
   * 
   * @param msg message text
   */
  @TaskAttribute(type=TaskAttributeType.LITERAL, required=true)
  public void setMessage(String msg) {
    _message = msg;
  }

  /**
   * Define the desired logging level for this message.  Defaults to "INFO".
   * 
   * @param priority logging level
   * @see java.util.logging.Level
   */
  @TaskAttribute(type=TaskAttributeType.LITERAL, defaultValue="INFO")
  public void setPriority(String priority) {
    _priority = priority;
  }

  /**
   * Write the message out to the Silent Installer Log file.
   */
  public void execute() throws TaskExecutionException {
    // Same fallback as LogKeyTask: an unparseable priority logs a note and the message goes out at
    // INFO.
    Level level = Level.INFO;
    try {
      level = Level.parse(_priority);
    } catch (IllegalArgumentException ex) {
      _logger.log(Level.INFO, "Invalid priority parameter", ex);
    }
    _logger.log(level, _message);
  }
}
