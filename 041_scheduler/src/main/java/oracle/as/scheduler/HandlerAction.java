package oracle.as.scheduler;

/**
 * A HandlerAction indicates the action that the writer of a handler wants
 * the system to take on a particular job/event/action.
 * <p>
 * It may include a warning or error message string (fully translated) and a Throwable
 * when applicable.
 */

public class HandlerAction
{
  /**
   * The action the handler asks the system to take. It is set once in the constructor and has no
   * setter.
   */
  private HandlerStatus m_status;           ///< Handler status.
  private String        m_message   = null; ///< Message.
  private Throwable     m_throwable = null; ///< Throwable.

 /**
  * Constructor for a HandlerAction with a status only.
  *
  * @param status the HandlerStatus to be used for this HandlerAction.
  */
  public HandlerAction(HandlerStatus status)
  {
    // The message and throwable stay null unless one of the longer constructors supplies them.
    this(status,null,null);
  }

 /**
  * Constructor for a HandlerAction with a status and a message.
  *
  * @param status  HandlerStatus to be used for as HandlerAction.
  * @param message the Message.
  */
  public HandlerAction(HandlerStatus status, String message)
  {
    this(status,message,null);
  }

  /**
   * Constructor for a HandlerAction with a status, a message and a Throwable.
   *
   * @param status  HandlerStatus to be used for as HandlerAction.
   * @param message the Message.
   * @param throwable the throwable.
   */
  public HandlerAction(HandlerStatus status, String message, Throwable throwable)
  {
    // No argument is checked, so a null status is stored as given and returned by getStatus.
    m_status = status;
    m_message = message;
    m_throwable = throwable;
  }


  /**
   * Get the HandlerStatus of this HandlerAction.
   *
   * @return HandlerStatus.
   */
  public HandlerStatus getStatus()
  {
    return m_status;
  }

  /**
   * Returns the message supplied when the HandlerAction was constructed.
   *
   * @return the Message associated with this HandlerAction.
   */
  public String getMessage()
  {
    return m_message;
  }


  /**
   * Returns the Throwable supplied when the HandlerAction was constructed.
   *
   * @return the Throwable associated with this HandlerAction.
   */
  public Throwable getThrowable()
  {
    return m_throwable;
  }
  
}
