package com.oracle.cie.wizard;

/**
 * Base of the wizard's checked exceptions: configuration, task and engine failures.
 */
@SuppressWarnings("serial")
public class WizardException extends Exception
{
  /**
   * Use when there is no underlying exception to carry.
   */
  public WizardException(String message)
  {
    super(message);
  }

  public WizardException(String message, Throwable cause)
  {
    super(message, cause);
  }

  /**
   * Exception(Throwable) takes the cause's toString() as this exception's message.
   */
  public WizardException(Throwable cause)
  {
    super(cause);
  }
}
