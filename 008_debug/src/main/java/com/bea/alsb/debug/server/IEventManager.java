package com.bea.alsb.debug.server;

import com.bea.alsb.debug.IException;

/**
 * <code>IEventManager</code> interface. The event management interface provides
 * different methods to manage specific debugger related events.
 */
public interface IEventManager {

  /**
   * Stack behavior types. Stack behaviour can have two different values
   * <i>stack</i> and <i>require</i>.
   */
  public enum StackBehavior {
    /**
     * Additional stack frame should be registered.
     */
    stack,
    /**
     * Stack frame should be registered.
     */
    require,
  }


  /**
   * Validates registered thread.
   * 
   * @param thread registered thread.
   * @return true if thread is available.
   */
  public boolean threadExist(IProgramThread thread);


  /**
   * Register new business process thread with a new stack frame onto thread
   * call stack.
   * 
   * @param frame new stack frame to be registered with thread.
   * @param mode stack behavior in which to handle this event.
   * @return if created, new instance of IProgramThread.
   */
  public IProgramThread enter(final IStackFrame frame, final StackBehavior mode);


  /**
   * 'fork' event. Register new business process thread with a new stack frame.
   * 
   * @param parent parent business process thread which 'forked' the event.
   * @param frame new stack frame that is the starting point for the new
   * business process execution.
   * @return instance of IProgramThread.
   */
  public IProgramThread fork(final IProgramThread parent, final IStackFrame frame);


  /**
   * 'step' event. Generates suspend at this point of execution.
   * 
   * @param thread business process thread that is supposed to receive the 'step' event.
   * @param frame stake frame to include / add to the call stack.
   */
  public void step(final IProgramThread thread, final IStackFrame frame);


  /**
   * 'step' event. Generate suspend at this point of execution.
   * 
   * @param thread business process thread that is supposed to receive the event.
   * @param frame stake frame to include / add to the call stack.
   */
  public void stepped(final IProgramThread thread, final IStackFrame frame);


  /**
   * 'step' event. Generate suspend at this point of execution.
   * 
   * @param thread business process thread that is supposed to receive the event.
   * @param frame stake frame to include / add to the call stack.
   * @param exception instance of <code>IException</code>.
   */
  public void stepped(final IProgramThread thread, final IStackFrame frame, IException exception);


  /**
   * Removes business process thread for current stack.
   * 
   * @param thread event generating business process thread.
   * @param frame instance of <code>IStackFrame</code> on which thread is
   *        about to exit.
   */
  public void exit(IProgramThread thread, IStackFrame frame);

}
