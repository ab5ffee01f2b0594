package com.oracle.cie.wizard.ext;

/**
 * Executed as part of a "react" of a {@link com.oracle.cie.wizard.WizardState}.
 * Only one implementation is allowed per Custom Panel.
 */
public interface SilentTaskOperator
{
  /**
   * Executes an operation that has the same functionality from an executable call.
   * @param helper Helper used to keep track of workflow properties.
   * @throws OperationException if errors occur when performing this operation.
   */
  void silentExecution(TaskHelper helper) throws OperationException;
}
