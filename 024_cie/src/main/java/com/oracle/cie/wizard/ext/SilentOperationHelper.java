package com.oracle.cie.wizard.ext;

/**
 * Executed as part of a "skip" of a {@link com.oracle.cie.wizard.WizardState}.  Normal operation is
 * not allowed on certain work flows; this provides the ability to execute code during a
 * skip operation.  Only one implementation is allowed per Custom Panel.
 */
public interface SilentOperationHelper
{
  /**
   * Executes an operation that has the same functionality from an executable call.
   * @throws OperationException if errors occur when performing this operation.
   */
  void execute() throws OperationException;
}
