package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskContext;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.Map;
import java.util.logging.Level;

/**
 * Task that dumps inspectable state of the wizard, and its environment, to
 * a destination.
 */
@TaskDescription(name = "dumpWizEnv", cachingPolicy = TaskCachingPolicy.REUSE)
public class DumpWizardEnvironment extends AbstractSilentTask {

  /**
   * Enumerated type for the destination of the wizard environment dump.
   */
  public static enum Destination { LOG, SYSOUT, SYSERR, FILE }
  
  protected Destination _destination;
  protected String _fileName;

  /**
   * Sets the destination of the dump.
   * Normally set via nested <attribute/> element.
   */
  @TaskAttribute(type=TaskAttributeType.ENUM, required=false, defaultValue="LOG", 
                 typeConstraints={"LOG", "SYSOUT", "SYSERR", "FILE"})
  public void setDestination(String value) {
    // Destination.valueOf is case-sensitive and throws IllegalArgumentException for any name
    // outside LOG, SYSOUT, SYSERR and FILE; a null value throws NullPointerException.
    _destination = Destination.valueOf(value);
  }

  /**
   * If destination is FILE, this is the file target 
   * Normally set via nested <attribute/> element.
   */
  @TaskAttribute(type=TaskAttributeType.LITERAL, required=false)
  public void setFileName(String value) {
    _fileName = value;
  }

  /**
   * Initialize the task from the provided configuration object. 
   * @param context - Holds configuration completely equivalent to what was provided by the task element.
   * @throws TaskExecutionException - Wraps any thrown exception.
   */
  @Override
  public void configure(TaskContext context) throws TaskExecutionException {
    super.configure(context);
  }


  /**
   * Default constructor.
   */
  public DumpWizardEnvironment() {
    super();
  }


  /**
   * Executes the task.
   * @throws TaskExecutionException - Wraps an exception that caused a failure.
   */
  @Override
  public void execute() throws TaskExecutionException {
    StringBuilder sb = new StringBuilder("Wizard Environment\n\n");
    sb.append("\tEnvironment Variables:\n");
    // Every environment variable and system property is written out as-is, so the dump can hold
    // whatever values the process was started with.
    for (Map.Entry<String, String> entry: System.getenv().entrySet()) {
      sb.append("\t\t").append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
    }
    sb.append("\tSystem Properties:\n");
    for (Map.Entry<Object, Object> entry: System.getProperties().entrySet()) {
      sb.append("\t\t").append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
    }
    sb.append("\tWizard Options:\n");
    for (Map.Entry<String, String> option: _context.getConfiguration().getOptions().entrySet()) {
      sb.append("\t\t").append(option.getKey()).append(" = ").append(option.getValue()).append("\n");
    }
    sb.append("\tWizard Arguments:\n");
    for (String arg: _context.getConfiguration().getArguments()) {
      sb.append("\t\t").append(arg).append("\n");
    }
    // A task that never had setDestination called, or was unconfigured, falls back to LOG here;
    // the fallback is also written back into the field.
    if (_destination == null) {
      _destination = Destination.LOG;
    }
    switch (_destination) {
      case SYSOUT: {
        System.out.println(sb);
        break;
      }
      case SYSERR: {
        System.err.println(sb);
        break;
      }
      case LOG: {
        _logger.info(sb.toString());
        break;
      }
      case FILE: {
        try {
          // The PrintWriter(String) constructor creates or truncates the file; a null _fileName
          // throws NullPointerException, which is not caught here.
          PrintWriter w = new PrintWriter(_fileName);
          w.println(sb);
          w.close();
        } catch (FileNotFoundException e) {
          _logger.log(Level.WARNING, "Invalid filename: "+_fileName);
          _logger.info(sb.toString());
        }
        break;
      }
    }
  }

  
  /**
   * Completely uninitialize the task.
   * 
   * <p>Implementers should assume that this method could be called even when
   * configure was not called.</p>
   */
  @Override
  public void unconfigure() {
    // Resetting to null, rather than to LOG, is enough because execute maps null back to LOG.
    _destination = null;
    _fileName = null;
  }
}
