package com.bea.alsb.debug.client;

import java.util.List;

/**
 * Service Bus Debugger thread
 * 
 */
public interface IProgramThread extends IALSBDebuggerObject {

  /**
   * Identifies this thread.
   * Thread ID is session scoped value, i.e. given thread ID 
   * may occur for different threads within debugger session.
   * @return thread ID
   */
  String id();
  
  /**
   * Checks is this thread in suspended state
   * @return true if this thread is in suspended state
   */
  boolean isSuspended();
  
  /**
   * Checks is this thread in suspended state at breakpoint.
   * @return true if suspended state was occured due to hit breakpoint event
   * @throws IncompatibleThreadStateException thread is not in suspended state
   */
  boolean isAtBreakPoint() throws IncompatibleThreadStateException;

  /**
   * Resumes execution
   */
  void resume();
  
  /**
   * Returns stack frames count.
   * @return stack frames count
   * @throws IncompatibleThreadStateException thread is not in suspended state
   */
  int frameCount() throws IncompatibleThreadStateException;
  
  /**
   * Returns stack frame
   * @param index stack frame index starting from 0
   * @return stack frame
   * @throws IncompatibleThreadStateException thread is not suspended
   */
  IStackFrame frame(int index) throws IncompatibleThreadStateException;
  
  /**
   * Returns stack frames
   * @return stack frames list
   * @throws IncompatibleThreadStateException thread is not suspended
   */
  List<IStackFrame> frames() throws IncompatibleThreadStateException;
}
