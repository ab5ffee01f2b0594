package com.bea.alsb.debug.server;

import com.bea.alsb.debug.ILocatable;
import com.bea.alsb.debug.IModelExtension;

import java.util.List;
import java.util.Map;

/**
 * <code>IStackFrame</code> interface is representing debugger stack frame. 
 * Stack frame is basic element that represent step or step over entity. 
 * Stack frame typically aggregates context and some additional information and attributes 
 * that can be used together with filters.
 */
public interface IStackFrame extends ILocatable, IModelExtension {
  /**
   * Returns the id associated with this stack frame.
   * 
   * @return id associated with this stack frame.
   */
  public String id();


  /**
   * Returns unmodifiable version of the associated attributes.
   * 
   * @return unmodifiable version of the associated attributes.
   */
  public Map<String, String> attributes();


  /**
   * Returns unmodifiable view of associated variables.
   * 
   * @return unmodifiable view of associated variables.
   */
  public List<IVariable> variables();


  /**
   * Returns the variable.
   * 
   * @param variableName variable name.
   * @return the variable or null if variable is not found.
   */
  public IVariable variable(String variableName);


}
