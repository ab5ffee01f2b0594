package com.oracle.cie.wizard.event;

/**
 * Performs actions on the {@link com.oracle.cie.wizard.wcf.TaskEntry}'s passed into the method.
 */
public interface WizardTaskActionListener
{
  /**
   * Action to perform for the indicated task.
   * 
   * @param evt action to perform for the indicated task
   */
  public void taskActionPeformed(WizardTaskActionEvent evt);
}
