/*
 * Passes this task's namespace and the controller proxy's configuration to the static
 * OperationInputImpl.initialize when executed.
 */
package com.oracle.cie.wizard.internal.tasks;

import com.oracle.cie.wizard.ext.impl.OperationInputImpl;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

/**
 * Ensures that the static OperationInputImpl is initialized.
 */
@TaskDescription(name = "operationInputInitialization")
public class OperationInputInitializationTask extends AbstractInternalTask {

  @Override
  public void execute() throws TaskExecutionException {
    // The configuration comes from the proxy, not directly from _context.
    OperationInputImpl.initialize(_namespace, _context.getProxy().getConfiguration());
    
  }

}
