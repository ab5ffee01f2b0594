package com.bea.alsb.debug.client;

import com.bea.alsb.debug.IModelExtension;
import com.bea.alsb.debug.value.IValue;
import com.bea.alsb.debug.value.InvalidValueException;

/**
 * Service Bus Debugger variable
 * 
 */
public interface IVariable extends IALSBDebuggerObject, IModelExtension {

  /**
   * Returns variable name, never {@code null}
   * @return variable name
   */
  String name();
  
  /**
   * Returns variable type, never {@code null}
   * @return variable type
   */
  String type();
  
  /**
   * Returns stack frame this variable belongs to.
   * Each variable is scoped by its StackFrame
   * @return stack frame
   */
  IStackFrame frame();
  
  /**
   * Returns {@code true} if variable is immutable.
   * Immutable variables is not meant to be set via debugger.
   * @return is variable immutable
   */
  boolean immutable();
  
  /**
   * Return variable value expressed as IValue
   * @return variable value (see IValue)
   * @throws InvalidStackFrameException thrown if stack frame is already invalid
   * @throws InvalidValueException thrown if value is already invalid 
   */
  IValue getValue() throws InvalidStackFrameException, InvalidValueException;
  
  /**
   * Sets the value for this variable.
   * New variable value must be compatible with previous.
   * @param value new variable value (see IValue)
   * @throws InvalidStackFrameException thrown if stack frame is already invalid
   * @throws VariableImmutableException thrown if variable is immutable
   * @throws InvalidValueException thrown if value is invalid or incompatible with previous value. 
   */
  void setValue(IValue value) 
      throws InvalidStackFrameException, VariableImmutableException, InvalidValueException;
}
