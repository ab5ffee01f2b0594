package com.oracle.cie.wizard.ext;

/**
 * This class represents a message that should be output or displayed with a component with a customized panel. It
 * holds a reference to the component that the message is related to, along with the message key, parameters, and a
 * boolean value indicating severity. Messages with a componentId can be displayed to the user in the GUI alongside
 * the component.
 *
 */
public class ComponentMessage
{
  private String  _componentId;
  private String  _messageKey;
  private Object[] _params;
  private boolean _errorMessage;
  /**
   * Set only by the constructor that takes a Throwable; otherwise null.
   */
  private Throwable _cause;

  public ComponentMessage(String componentId, String messageKey, boolean errorMessage, Object ... params)
  {
    _componentId = componentId;
    _messageKey = messageKey;
    _params = params;
    _errorMessage = errorMessage;
  }

  public ComponentMessage(String componentId, String messageKey, boolean errorMessage, Throwable e, Object ... params)
  {
    // When a Throwable is given, it is taken as the cause and not as one of the message
    // parameters.
    this(componentId, messageKey, errorMessage, params);
    _cause = e;
  }

  public String getComponentId()
  {
    return _componentId;
  }

  public String getMessageKey()
  {
    return _messageKey;
  }

  /**
   * Returns a copy so callers cannot change the stored parameters. A null array stays null.
   */
  public Object[] getParams()
  {
    if (_params != null)
    {
      Object[] paramCopy = new Object[_params.length];
      System.arraycopy(_params, 0, paramCopy, 0, _params.length);
      return paramCopy;
    }
    return _params;
  }

  public boolean isErrorMessage()
  {
    return _errorMessage;
  }
  
  public Throwable getCause()
  {
    return _cause;
  }
}
