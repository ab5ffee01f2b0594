/*
 * Runs internal tasks synchronously on the calling thread and reports any Throwable from execute
 * to the proxy as a fatal error. A bypass executes the task and always reports success;
 * executeTask runs it and then moves the wizard by the traversal mode. Its context extends
 * DefaultTaskContext and also exposes the controller proxy.
 */
package com.oracle.cie.wizard.internal.cont;

import com.oracle.cie.wizard.ControllerProxy;
import com.oracle.cie.wizard.WizardCompletionInfo;
import com.oracle.cie.wizard.WizardException;
import com.oracle.cie.wizard.internal.tasks.InternalTask;
import com.oracle.cie.wizard.tasks.TraversalMode;

public class InternalTaskContainer extends AbstractTaskContainer<InternalTaskContext,
                                                                    InternalTask,
                                                                    InternalTaskContext> {  
  /**
   * The class must also sit directly in the internal tasks package, so InternalTask
   * implementations in other packages are refused.
   */
  public boolean isSupported(final Class<?> taskClass) {
    return (taskClass != null) &&
            InternalTask.class.isAssignableFrom(taskClass) &&
            taskClass.getPackage().getName().equals("com.oracle.cie.wizard.internal.tasks");
  }
  
  public boolean bypassTask() throws WizardException {
    doExecuteTask();
    return true;
  }
  
  public void executeTask() {
    doExecuteTask();
    
    // Any mode other than FORWARD, including null, moves back.
    if (_traversalMode == TraversalMode.FORWARD) {
      _proxy.goNext();
    } else {
      _proxy.goPrevious();
    }
  }
  
  /**
   * The direction is ignored; the answer depends only on the task's independence flag.
   */
  public boolean isTaskComplete(final TraversalMode direction) {
    // Internal tasks are complete only if they are not independent.
    return !_task.isIndependent();
  }

  @Override
  protected InternalTaskContext createTaskContext() {
    return new InternalContext();
  }
  
  protected void doExecuteTask() {
    try {
      _task.execute();
    } catch (final Throwable t) {
      _proxy.error(WizardCompletionInfo.getInstance().getFatalErrorCode(),
                   t);
    }
  }
  
  protected class InternalContext extends DefaultTaskContext
                                    implements InternalTaskContext {
    public InternalContext() {
      // Reads the container's proxy, which init assigns before it calls createTaskContext.
      super(InternalTaskContainer.this._proxy);
    }

    public ControllerProxy getProxy() {
      return _proxy;
    }
  }
}
