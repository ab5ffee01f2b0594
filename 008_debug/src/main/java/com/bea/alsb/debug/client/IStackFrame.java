package com.bea.alsb.debug.client;

import com.bea.alsb.debug.ILocatable;
import com.bea.alsb.debug.IModelExtension;

import java.util.List;
import java.util.Map;

/**
 * Service Bus Debugger stack frame
 * 
 */
public interface IStackFrame 
    extends IALSBDebuggerObject, ILocatable, IModelExtension {
  
  /**
   * Returns thread
   * @return thread
   */
  IProgramThread thread();
  
  /**
   * Checks stack frame activity status
   * @return true if stack frame is active
   */
  boolean isActive();
  
  /**
   * Returns stack frame attributes
   * @return stack frame attributes map
   */
  Map<String, String> attributes();

  /**
   * Returns stack frame variables.
   * @return stack frame variable list
   * @throws InvalidStackFrameException stack frame is invalid
   */
  List<IVariable> variables() throws InvalidStackFrameException;
  
  /**
   * Looks up a variable by name in this frame.
   * Returns the first variable with the matching name or null if no such variable is found in this stack frame.
   * @param name variable name to search for
   * @return variable
   * @throws InvalidStackFrameException stack frame is invalid
   */
  IVariable variable(String name) throws InvalidStackFrameException;
}
