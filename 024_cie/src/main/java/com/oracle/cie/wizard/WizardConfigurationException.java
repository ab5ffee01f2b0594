/*
 * Carries the configuration's combined error text as its message, plus an exit code and the
 * configuration, which WizardController returns and reports.
 */
package com.oracle.cie.wizard;

public class WizardConfigurationException extends WizardException
{
  public WizardConfigurationException(int code, WizardConfiguration conf)
  {
    super(conf.getAllErrors());
    _returnCode = code;
    _configuration = conf;
  }
  
  public int getReturnCode() 
  { 
    return _returnCode; 
  }

  public WizardConfiguration getConfiguration()
  {
    return _configuration;
  }
  
  private int _returnCode;
  private WizardConfiguration _configuration;
}
