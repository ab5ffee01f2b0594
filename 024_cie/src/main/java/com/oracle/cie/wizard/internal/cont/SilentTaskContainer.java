package com.oracle.cie.wizard.internal.cont;

import com.oracle.cie.wizard.ControllerProxy;
import com.oracle.cie.wizard.WizardCompletionInfo;
import com.oracle.cie.wizard.WizardException;
import com.oracle.cie.wizard.silent.tasks.SilentTask;
import com.oracle.cie.wizard.tasks.TaskContext;
import com.oracle.cie.wizard.tasks.TraversalMode;

/**
 * Container for silent tasks. Each execution runs the task on a new thread; completion is found by
 * joining that thread.
 */
public class SilentTaskContainer extends AbstractTaskContainer<TaskContext,
                                                                  SilentTask,
                                                                  DefaultTaskContext> {
  public void init(final ControllerProxy proxy) {
    super.init(proxy);
    
    // The runner is created after super.init, so it does not exist while createTaskContext runs.
    _runner = new TaskRunner();
  }
  
  public boolean isSupported(final Class<?> taskClass) {
    return (taskClass != null) &&
            SilentTask.class.isAssignableFrom(taskClass);
  }
  
  public boolean bypassTask() throws WizardException {
    // Give the task the chance to execute.
    doExecuteTask(false);
    
    // Wait for the task to finish; bypass is then assumed.
    return isTaskComplete(_traversalMode);
  }
  
  public void executeTask() {
    doExecuteTask(true);
  }
  
  /**
   * {@inheritDoc}
   * Waits for the task thread, if still running, to finish.
   */
  public boolean isTaskComplete(final TraversalMode direction) {
    // The field is read once into a local, because a later doExecuteTask call can replace
    // _taskThread.
    final Thread t = _taskThread;
    if ((t != null) && _taskThread.isAlive()) {
      while (true) {
        try {
          // Interrupts are swallowed and the join is retried, so this method blocks until the
          // thread ends and the interrupt status is lost.
          t.join();
          break;
        } catch (final InterruptedException interruptedException) {
          // Retry
        }
      }
    }
    
    // No thread running: OK Up
    return true;
  }

  @Override
  protected DefaultTaskContext createTaskContext() {
    return new DefaultTaskContext(_proxy);
  }
  
  protected void doExecuteTask(final boolean requestProxyAction) {
    // The runner is shared between executions. Starting a new execution while a previous thread is
    // still running changes the flag that thread reads.
    _runner.setRequestProxyAction(requestProxyAction);

    // Determine if this silent task is part of a parallel execution section.
    // In that case, set the thread name to current thread's name.
    final ThreadGroup tg = Thread.currentThread().getThreadGroup();
    // The worker thread takes the current thread's name when the current thread belongs to a
    // thread group whose name starts with this prefix. Otherwise it is named after the task
    // definition.
    if ((tg != null) && tg.getName().startsWith("ParalledEmbeddedEngineGroup_")) {
      _taskThread = new Thread(_runner, Thread.currentThread().getName());
    } else {
      _taskThread = new Thread(_runner,
          _task.getEntry().getTaskDefinition().getName());
    }
    _taskThread.start();
  }
    
  /**
   * Class that we use to run the task in a separate thread.
   */
  protected class TaskRunner implements Runnable {
    boolean _requestProxyAction;
    
    public void setRequestProxyAction(final boolean requestProxyAction) {
      _requestProxyAction = requestProxyAction;
    }
    
    public void run() {
      try {
        _task.execute();
      } catch (final Throwable t) {
        _proxy.error(WizardCompletionInfo.getInstance().getFatalErrorCode(),
                     t);
      }

      // Request for proxy action, if needed, after work executed.
      if (_requestProxyAction) {
        // The wizard is advanced from the worker thread after the task has finished, even when the
        // task failed. Every mode other than FORWARD goes back.
        if (_traversalMode == TraversalMode.FORWARD) {
          _proxy.goNext();
        } else {
          _proxy.goPrevious();
        }
      }
    }
  }

  /** Thread where the task will be executing. */
  protected Thread _taskThread;
  
  /** Runnable invoked in {@link #_taskThread}. */
  protected TaskRunner _runner;
}
