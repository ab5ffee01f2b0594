package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.tasks.Task;
import com.oracle.cie.wizard.tasks.TaskContext;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

/**
 * Interface for Silent Installer Tasks.  All Silent Installer Tasks
 * use a <code>TaskContext</code> as their context.
 * 
 */
public interface SilentTask extends Task <TaskContext> {
  /**
   * Narrows execute so silent tasks can throw only TaskExecutionException as a checked exception.
   */
  public void execute() throws TaskExecutionException;
}
