package com.oracle.cie.wizard.ext;

/**
 * Lets a silent task operator store and read properties shared across the current workflow.
 */
public interface TaskHelper
{
  /**
   * Associates a property with the current workflow process.
   * @param name the property key
   * @param value the property value
   */
  public void setWorkFlowProperty(String name, String value);

  /**
   * Returns the property that has been associated with the request process
   * or null if no property is found.
   * @param name the property key
   * @return The property value or null if it doesn't exist
   */
  public String getWorkFlowProperty(String name);
}
