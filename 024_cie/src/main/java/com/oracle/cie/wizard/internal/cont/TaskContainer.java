package com.oracle.cie.wizard.internal.cont;

import com.oracle.cie.wizard.ControllerProxy;
import com.oracle.cie.wizard.WizardException;
import com.oracle.cie.wizard.tasks.Task;
import com.oracle.cie.wizard.tasks.TaskContext;
import com.oracle.cie.wizard.tasks.TraversalMode;

/**
 * Interface that is used to provide container provisions to tasks. In addition to
 * their intrinsic behaviour (which in itself is determined by the type of operations
 * they need to perform), tasks can require other services that must be handled
 * by the engine: for example, we don't want to let a task kill the process
 * if something went wrong while it was executing its operations. Also, we
 * might also be required to bypass a task to support special execution modes of
 * the workflow, we require the task run in a specific container (GUI, shell)
 * and so on, for all the cases not covered by the basic
 * {@link com.oracle.cie.wizard.tasks.Task} interface.
 * 
 * @param CI Context communication interface type the tasks need to have for
 *           the container to handle them.
 * @param T Tasks this container needs to handle.
 */
public interface TaskContainer<CI extends TaskContext, T extends Task<CI>> {
  
  /**
   * Initialize the container.
   * @param proxy Proxy to top level controller.
   */
  public void init(final ControllerProxy proxy);
  
  /**
   * Obtains the proxy to the top level wizard engine controller this task container
   * is contained in.
   * @return Proxy to top level controller.
   */
  public ControllerProxy getProxy();
  
  /**
   * Indicates whether this container can accept tasks with class <code>taskClass</code>.
   * @param taskClass Task class asking support for.
   * @return <code>true</code> if the container can handle the task, <code>false</code>
   *          if the container cannot handle the task.
   */
  public boolean isSupported(final Class<?> taskClass);
  
  /**
   * Set the task to be run by this container.
   * @param task Task to be run.
   * @param direction Traversal mode taken to get to this task.
   */
  public void setTask(T task, TraversalMode direction);
  
  /**
   * Get the current task.
   * If no task has been set via {@link TaskContainer#setTask(Task, TraversalMode)},
   * or if {@link TaskContainer#unconfigureTask()} has been called since the last
   * call,
   * this method returns <code>null</code>;
   * otherwise, it returns the task for which this task container is responsible.
   * @return Current task.
   */
  public T getCurrentTask();
  
  /**
   * Indicates whether the task set with this container can be bypassed in the <code>traversalMode</code>
   * this container is used.
   * @return <code>true</code> if the task is bypassable, <code>false</code> otherwise.
   * @throws WizardException Thrown if an error occurs while determining the preparedness
   * of the bypass operation on this workflow execution.
   */
  public boolean bypassTask() throws WizardException;

  /**
   * Requests the execution of the current task.
   *
   * <p>
   * This operation does not assume anything regarding state of the task's completion when
   * it returns. Users are expected to invoke {@link #isTaskComplete(TraversalMode)} after
   * calling this method to ensure the user has completed its work.
   * </p>
   * 
   * @throws WizardException Thrown if an unhandled error occurs during the execution
   * of the task.
   */
  public void executeTask() throws WizardException;

  /**
   * Indicates to the container that a task bypass for the task set with this container has failed
   * and the task has been left running. The container should therefore keep the task running.
   */
  public void keepRunningTask();

  /**
   * Indicates whether a task is complete according to this container.
   * @param direction Traversal mode this container was used for.
   * @return <code>true</code> if the task is complete, <code>false</code>
   * if the task is not complete.
   */
  public boolean isTaskComplete(TraversalMode direction);
  
  /**
   * Indicates whether the task being handled by this container, if already configured
   * with {@link TaskContainer#setTask(Task, TraversalMode)} but not yet unconfigured,
   * can handle the wizard's fatal error exit procedure.
   * @return <code>true</code> if the current task, if any, can take over all of
   * the fatal error ending procedure, <code>false</code> otherwise.
   */
  public boolean handlesFatalErrorExit();
  
  /**
   * Requests the container to unconfigure the task it is currently handling.
   */
  public void unconfigureTask();
  
  /**
   * Obtain the traversal mode this container is configured to handle. If
   * no task is set with {@link TaskContainer#setTask(Task, TraversalMode)}, or
   * if the container was requested to unconfigure the task after the task
   * set, the return value may be <code>null</code>.
   */
  public TraversalMode getTraversalMode();
}
