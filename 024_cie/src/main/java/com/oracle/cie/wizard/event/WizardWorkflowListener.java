package com.oracle.cie.wizard.event;

import java.util.EventListener;

/**
 * Listener for wizard work flow entries.
 */
public interface WizardWorkflowListener extends EventListener
{
  /**
   * Entries were added to the work flow.
   * 
   * @param evt added entries 
   */
  public void entriesAdded(WizardWorkflowEvent evt);

  /**
   * Entries were removed from the work flow.
   * 
   * @param evt removed entries 
   */
  public void entriesRemoved(WizardWorkflowEvent evt);
}
