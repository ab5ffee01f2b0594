package com.bea.alsb.debug.server;

import com.bea.alsb.debug.IModelExtension;
import com.bea.alsb.debug.value.IValue;
import com.bea.alsb.debug.value.InvalidValueException;

/**
 * <code>IVariable</code> interface represents stack of frame variable. 
 * Each variable represents specific name in context of stack frame. 
 * To get variable value <code>IVariable.getValue()</code> method must be called. 
 * Each variable can be of mutable or immutable type.
 * <p>
 * In case variable is mutable, new variable value can be assigned using optional 
 * <code>IVariable.setValue(...)</code> method.
 * 
 * @see IStackFrame
 */
public interface IVariable extends IModelExtension {
  /**
   * Returns variable name. Names are unique among all variables in context of stack frame.
   * 
   * @return variable name.
   */
  public String name();


  /**
   * Returns variable actual type.
   * 
   * @return variable actual type.
   */
  public String type();


  /**
   * Returns true if variable is immutable. Typically variables can be mutable
   * but in case variable represent sub-value of parent, it can be made
   * immutable, so it cannot be changed any more.
   * 
   * @return true if variable is immutable.
   */
  public boolean immutable();


  /**
   * Gets the variable value as instance of <code>IValue</code>.
   * 
   * @return instance of <code>IValue</code> or null if there is no value. 
   * Value can be immutable or optional (depends on IValue).
   * @throws InvalidValueException in case accessing is related to invalid value.
   */
  public IValue getValue() throws InvalidValueException;


  /**
   * Sets the variable value with new value. Depends on variable, this method call can be optional.
   * 
   * @param value new variable value.
   * @throws InvalidValueException in case assigning value is related to invalid value.
   */
  public void setValue(IValue value) throws InvalidValueException;

}
