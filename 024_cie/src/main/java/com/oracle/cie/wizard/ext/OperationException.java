package com.oracle.cie.wizard.ext;

/**
 *  Thrown out of the execute method of {@link com.oracle.cie.wizard.ext.SilentOperationHelper}.
 * It links to a string message from the custom properties file and allows for an optional cause.
 */
public class OperationException extends Exception
{
  /**
   * Key into the custom properties file; _params fills its placeholders.
   */
  private final String _messageKey;
  private final Object[] _params;
  
  /**
   * No cause is set, and getMessage() is null, because the superclass gets no message.
   */
  public OperationException(String messageKey, Object ... params)
  {
    _messageKey = messageKey;
    // The varargs array is stored and returned without copying.
    _params = params;
  }

  public OperationException(String messageKey, Throwable e, Object ... params)
  {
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
