/*
 * Signals a failed summary extension step, such as initialize or doOperation, by carrying a
 * message key, its parameters and an optional cause.
 */
package com.oracle.cie.wizard.ext;

public class SummaryExtensionException extends Exception 
{
  private final String _messageKey;
  private final Object[] _params;
  
  public SummaryExtensionException(String messageKey, Object ... params)
  {
    _messageKey = messageKey;
    _params = params;
  }

  public SummaryExtensionException(String messageKey, Throwable e, Object ... params)
  {
    // Passing the cause to super keeps it reachable through getCause and in stack traces.
    super(e);
    _messageKey = messageKey;
    _params = params;
  }

  public String getMessageKey()
  {
    return _messageKey;
  }

  public Object[] getParams()
  {
    return _params;
  }
}
