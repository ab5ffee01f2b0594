/*
 * Supplies the exit codes for fatal error, error, cancel and success through one lazily created
 * shared instance. Each getter reads its code once from the wizard-internal object store, falls
 * back to a built-in default when that fails, and caches the result in its field for later calls.
 */
package com.oracle.cie.wizard;

import com.oracle.cie.common.util.ObjectStoreManager;

public final class WizardCompletionInfo
{
  /**
   * These defaults apply when the store gives no usable value: fatal is 1, error is 2, and cancel
   * and success are both 0.
   */
  private static final int DEFAULT_FATAL_ERROR_EXIT_CODE  = 1;
  private static final int DEFAULT_ERROR_EXIT_CODE        = 2;
  private static final int DEFAULT_CANCEL_EXIT_CODE       = 0;
  private static final int DEFAULT_SUCCESS_EXIT_CODE      = 0;

  private Integer _cancelCode;
  private Integer _successCode;
  private Integer _errorCode;
  private Integer _fatalCode;
  
  /**
   * Use {@link #getInstance()} for a singleton instance of this class.
   */
  private WizardCompletionInfo()
  { 
  }

  public static synchronized WizardCompletionInfo getInstance()
  {
    if (_wizardCompletionInfo == null)
    {
      _wizardCompletionInfo = new WizardCompletionInfo();
    }
    return _wizardCompletionInfo;
  }
  
  public int getFatalErrorCode()
  {
    // A null field means the code has not been looked up yet; once it is set, later calls skip the
    // store.
    if (_fatalCode == null)
    {
      _fatalCode = initialize("Wizard.return.code.fatal.error", DEFAULT_FATAL_ERROR_EXIT_CODE);
    }
    return _fatalCode; 
  }

  public int getErrorCode() 
  {
    if (_errorCode == null)
    {
      _errorCode = initialize("Wizard.return.code.error", DEFAULT_ERROR_EXIT_CODE);
    }
    return _errorCode; 
  }

  public int getCancelCode() 
  {
    if (_cancelCode == null)
    {
      _cancelCode = initialize("Wizard.return.code.cancel", DEFAULT_CANCEL_EXIT_CODE);
    }
    return _cancelCode; 
  }

  public int getSuccessCode() 
  {
    if (_successCode == null)
    {
      _successCode = initialize("Wizard.return.code.success", DEFAULT_SUCCESS_EXIT_CODE);
    }
    return _successCode; 
  }

  /**
   * Any exception, such as a missing key or text that is not an integer, yields defaultValue; for
   * example, a stored "3" gives 3.
   */
  private int initialize(String key, int defaultValue)
  {
    try
    {
      return Integer.parseInt(ObjectStoreManager.getObjectStore(ControllerProxy.WIZARD_INTERNAL_NAMESPACE).getString(key));
    }
    catch (Exception ne)
    {
      // resource could not be accessed, return the default values.
    }
    return defaultValue;
  }

  private static WizardCompletionInfo _wizardCompletionInfo;
}
