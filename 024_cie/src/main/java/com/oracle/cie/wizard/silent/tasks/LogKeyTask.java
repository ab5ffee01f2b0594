package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.util.logging.Level;

/**
 * Reads the specified Object from the Object Store and writes it to the Silent Log file
 * using the specified logging level, INFO by default.
 * <p>
 * Logging Objects to the Silent Installer Log file can be helpful for debugging purposes and
 * providing feedback as to the progress of activities.
 * 
 */
@TaskDescription(name="logKey", cachingPolicy=TaskCachingPolicy.REUSE)
public class LogKeyTask extends AbstractSilentTask {
  /** Specific object key to read from the object store */
  private String _key;

  /** Specifies the logging level */
  private String _priority;

  public LogKeyTask() {
    super();
    _key = "";
    _priority = Level.INFO.getName();
  }

  /**
   * Define a specific object key lookup.
   * 
   * @param key object store key
   */
  @TaskAttribute(type=TaskAttributeType.OBJECT_STORE_KEY, required=true)
  public void setKey(String key) {
    _key = key;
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
   * A missing key is still logged, showing as "<null>" because of string concatenation.
   */
  public void execute() throws TaskExecutionException {
    Object value = _context.retrieveObject(_namespace, _key);

    Level level = Level.INFO;
    // An unknown level name is reported at INFO, and the value is then logged at INFO instead of
    // failing the task.
    try {
      level = Level.parse(_priority);
    } catch (IllegalArgumentException ex) {
      _logger.log(Level.INFO, "Invalid priority parameter", ex);
    }
    
    _logger.log(level, "The key " + _key + " has a value of <" + value + ">");
  }
}
