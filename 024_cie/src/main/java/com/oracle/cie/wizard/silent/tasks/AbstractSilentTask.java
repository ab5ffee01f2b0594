package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.tasks.AbstractTask;
import com.oracle.cie.wizard.tasks.TaskContext;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

/**
 *
 * All Silent mode/backend task must extend this class to support Silent mode task processing.
 *  
 */
public abstract class AbstractSilentTask 
       extends AbstractTask<TaskContext> 
       implements SilentTask
{

  /**
   * Executes this task
   *
   * @throws TaskExecutionException
   */
  @Override
  abstract public void execute() throws TaskExecutionException;
  
}
