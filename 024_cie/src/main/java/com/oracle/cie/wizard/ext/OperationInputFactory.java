package com.oracle.cie.wizard.ext;

import com.oracle.cie.wizard.ext.impl.OperationInputImpl;

/**
 * Provides access to the initialized {@link com.oracle.cie.wizard.ext.OperationInput} instance.
 */
public abstract class OperationInputFactory
{
  /**
   * Returns the {@link com.oracle.cie.wizard.ext.OperationInput} that is used to access the supplied properties and
   * options.
   *
   * @return the OperationInput that is used to access the supplied properties and options
   */
  static public OperationInput getOperationInput()
  {
    // Fails fast until OperationInputImpl has been initialized, rather than returning an unusable
    // instance.
    if (!OperationInputImpl.isInitialized())
    {
      throw new IllegalStateException("The OperationInput is not intialized.");
    }
    return OperationInputImpl.getInstance();
  }
}
