package com.oracle.cie.wizard.ext.panel;

/**
 * A custom panel component whose value is copied to a workflow property.
 */
public interface WorkflowComponent
{
  /**
   * @return whether the component names a workflow property
   */
  public boolean hasWorkFlowProperty();

  /**
   * @return the name of the workflow property the component's value goes to
   */
  public String getWorkFlowProperty();

  /**
   * @return the component's current value
   */
  public Object getValue();
}
