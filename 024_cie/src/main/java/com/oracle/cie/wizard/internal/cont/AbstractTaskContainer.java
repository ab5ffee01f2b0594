package com.oracle.cie.wizard.internal.cont;

import com.oracle.cie.wizard.ControllerProxy;
import com.oracle.cie.wizard.WizardCompletionInfo;
import com.oracle.cie.wizard.WizardException;
import com.oracle.cie.wizard.WizardState;
import com.oracle.cie.wizard.event.WizardStateChangeEvent;
import com.oracle.cie.wizard.event.WizardStateChangeListener;
import com.oracle.cie.wizard.tasks.Task;
import com.oracle.cie.wizard.tasks.TaskContext;
import com.oracle.cie.wizard.tasks.TaskExecutionException;
import com.oracle.cie.wizard.tasks.TraversalMode;

/**
 * Base for the task containers. TC is the concrete context type the container builds, and it must
 * also be the CI type its tasks are configured with, so one object serves both roles. The
 * container registers itself for wizard state changes in init and sends each change to the
 * suspend, resume, exit, error, cleanup and termination hooks.
 */
abstract class AbstractTaskContainer<CI extends TaskContext,
                                        T extends Task<CI>,
                                        TC extends CI> implements TaskContainer<CI,T>,
                                                                      WizardStateChangeListener {
  /**
   * Initialise the container.
   */
  public void init(final ControllerProxy proxy) {
    _proxy = proxy;
    // The listener is registered before the context is created. A state change that arrives during
    // createTaskContext therefore reaches the hooks while _context is still null.
    _proxy.addWizardStateChangeListener(this);
    // Runs after _proxy is assigned because subclasses read _proxy inside createTaskContext.
    _context = createTaskContext();  
  }
  
  /**
   * Obtains the proxy to the top level wizard engine controller this task container
   * is contained in.
   * @return Proxy to top level controller.
   */
  public ControllerProxy getProxy() {
    return _proxy;
  }
  
  /**
   * Set the task to be run by this container.
   * @param task Task to be run.
   */
  public void setTask(final T task,
                      final TraversalMode direction) {
    // The traversal mode is set before configuration so that doConfigureTask and the task itself
    // can read it.
    _traversalMode = direction;
    _task=task;
    doConfigureTask();
  }
  
  /**
   * Get the current task.
   * If no task has been set via {@link TaskContainer#setTask(Task, TraversalMode)},
   * or if {@link TaskContainer#unconfigureTask()} has been called since the last
   * call,
   * this method returns <code>null</code>;
   * otherwise, it returns the task for which this task container is responsible.
   * @return Current task.
   */
  public T getCurrentTask() {
    return _task;
  }
  
  /**
   * Indicates whether the task set with this container can be bypassed in the <code>traversalMode</code>
   * this container is used.
   * @return <code>true</code> if the task is bypassable, <code>false</code> otherwise.
   */
  public abstract boolean bypassTask() throws WizardException;
  
  /**
   * Indicates to the container that a task bypass for the task set with this container has failed
   * and the task has been left running. The container should therefore keep the task running.
   */
  public void keepRunningTask() {
    // no-op
  }
  
  /**
   * Requests the container to unconfigure the task it is currently handling.
   */
  public void unconfigureTask() {
    // The mode is cleared before doUnconfigureTask runs, so overrides of that hook see a null
    // traversal mode. The task reference is cleared only afterwards, because the default hook
    // needs it.
    _traversalMode = null;
    doUnconfigureTask();
    _task=null;
  }
  
  /**
   * Indicates whether the current task can handle the wizard's fatal error exit procedure.
   * @return <code>false</code> by default.
   */
  public boolean handlesFatalErrorExit() {
    return false;
  }
  
  /**
   * Notifies me when the state of the wizard engine changes.
   * @param event Encapsulates event information.
   */
  public void stateChanged(final WizardStateChangeEvent event) {
    // Only these six states trigger hooks; any other state is ignored.
    switch(event.getNewState()) {
      case TERMINATED:
        handleTermination();
        break;
      case SUSPENDED:
        // Suspend and resume fire only on a direct RUNNING to SUSPENDED transition and back again.
        // Reaching SUSPENDED or RUNNING from any other state leaves the task alone.
        if (event.getOldState() == WizardState.RUNNING) {
          suspendTask();
        }
        break;
      case RUNNING:
        if (event.getOldState() == WizardState.SUSPENDED) {
          resumeTask();
        }
        break;
      case CLEANUP:
        handleCleanup();
        break;
      case ERROR:
        handleError();
        break;
      case SHUTTING_DOWN:
        handleExit();
        break;
    }
  }
  
  /**
   * Create context object this container will use.
   * Invoked from {@link #init(ControllerProxy)}.
   * @return Task context for tasks handled by this container.
   */
  protected abstract TC createTaskContext();
  
  /**
   * Configures current task with context information.
   * This method is invoked by {@link #setTask(Task, TraversalMode)}.
   * System state is as follows:
   * <ul>
   *   <li> {@link #_task}: task to configure</li>
   *   <li> {@link #_traversalMode}: traversal mode set
   *   <li> {@link #_context}: context ready for use
   * </ul>
   * It is possible to modify {@link #_task} and {@link #_context} at will.
   * The default implementation invokes the <code>Task.configure()</code> method.
   * Overriding methods should ensure to call the super class method implementation.
   */
  protected void doConfigureTask() {
    try {
      _task.configure(_context);
    } catch (final TaskExecutionException te) {
      _proxy.error(WizardCompletionInfo.getInstance().getFatalErrorCode(),
                   te);
    }
  }
  
  /**
   * Unconfigures current task. This method is invoked by {@link #unconfigureTask()}.
   * System state is as follows:
   * <ul>
   *   <li> {@link #_task}: task to configure</li>
   *   <li> {@link #_traversalMode}: traversal mode set
   *   <li> {@link #_context}: context ready for use
   * </ul>
   * The method's job should be to clear {@link #_context}, if that is necessary.
   * The default implementation invokes the <code>Task.unconfigure()</code> method.
   * Overriding methods should ensure to call the super class method implementation.
   */
  protected void doUnconfigureTask() {
    // No null check here. Calling unconfigureTask when no task is set, or calling it twice in a
    // row, throws a NullPointerException.
    _task.unconfigure();
  }
  
  /**
   * Invoked when the wizard engine gets suspended.
   */
  protected void suspendTask() {
    // The lifecycle events can arrive while no task is set, for example between unconfigureTask
    // and the next setTask.
    if (_task != null) {
      _task.suspend();
    }
  }
  
  /**
   * Invoked when the wizard engine resumes from a suspended state.
   */
  protected void resumeTask() {
    if (_task != null) {
      _task.resume();
    }
  }
  
  /**
   * Invoked when the wizard engine enters in an error state.
   */
  protected void handleError() {
    // no-op
  }
  
  /**
   * Invoked when the wizard engine shuts down cleanly.
   */
  protected void handleExit() {
    if (_task != null) {
      _task.exiting();
    }
  }
  
  /**
   * Invoked when the wizard finishes cleanup tasks after fatal error or clean exit.
   */
  protected void handleCleanup() {
    // no-op
  }
  
  /**
   * Invoked when the wizard engine is about to terminate its run.
   * This method is the final method invoked as the wizard engine terminates.
   */
  protected void handleTermination() {
    // no-op
  }
  
  /**
   * @inheritDoc
   */
  public TraversalMode getTraversalMode() {
    return _traversalMode;
  }
  
  //-----------------------------------------------------------------------
  // FIELDS
  //-----------------------------------------------------------------------

  /** Proxy to top level controller for communication. */
  protected ControllerProxy _proxy;
  
  /** Task execution context. */
  protected TC _context;
  
  /** Task managed by this container. */
  protected T _task;
  
  /** Traversal mode we're used in. */
  protected TraversalMode _traversalMode;
}
