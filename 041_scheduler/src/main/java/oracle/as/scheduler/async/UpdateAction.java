package oracle.as.scheduler.async;

/**
 * An action with an update to the asynchronous progress.
 */
public class UpdateAction
{
  /***************************************************************************
   * Creates an instance.
   *
   * @param pStatus
   *                The status.
   * @param pMessage
   *                The status message.
   ***************************************************************************/
  public UpdateAction(
    AsyncStatus pStatus,
    String pMessage)
  {
    // The status is stored unchecked and may be null.
    m_status = pStatus;
    // Goes through setMessage so a long message is truncated before it is stored.
    setMessage(pMessage);
  }

  /***************************************************************************
   * Creates an instance.
   *
   * @param pStatus
   *                The status.
   * @param pMessage
   *                The status message.
   * @param pThrowable
   *                The throwable associated with the status message.
   ***************************************************************************/
  public UpdateAction(
    AsyncStatus pStatus,
    String pMessage,
    Throwable pThrowable)
  {
    m_status = pStatus;
    setMessage(pMessage);
    // May be null, as the getter documents.
    m_throwable = pThrowable;
  }

  /***************************************************************************
   * Returns the asynchronous status.
   *
   * @return The status.
   ***************************************************************************/
  public AsyncStatus getAsyncStatus()
  {
    return m_status;
  }

  /***************************************************************************
   * Returns the status message.
   *
   * @return The message.
   ***************************************************************************/
  public String getMessage()
  {
    return m_message;
  }

  /***************************************************************************
   * Returns the throwable associated with the status message.
   *
   * @return The throwable, or null if none.
   ***************************************************************************/
  public Throwable getThrowable()
  {
    return m_throwable;
  }

  /***************************************************************************
   * Sets the message, truncating it if it exceeds the maximum length.
   *
   * @param pMessage
   *                The string to set.
   ***************************************************************************/
  private void setMessage(
    String pMessage)
  {
    // A null message leaves m_message null.
    if (pMessage != null)
    {
      if (pMessage.length() > MAX_MESSAGE_SIZE)
      {
        // Keeps MAX_MESSAGE_SIZE - 1 characters, so a 1500-character message is stored as 999
        // characters, one fewer than the limit; a message of exactly 1000 characters is kept
        // whole.
        m_message = pMessage.substring(0, MAX_MESSAGE_SIZE - 1);
      }
      else
      {
        m_message = pMessage;
      }
    }
  }

  /***************************************************************************
   * The status.
   ***************************************************************************/
  private AsyncStatus m_status;

  /***************************************************************************
   * The message.
   ***************************************************************************/
  private String m_message;

  /***************************************************************************
   * The throwable associated with the status.
   ***************************************************************************/
  private Throwable m_throwable;

  /***************************************************************************
   * The maximum permitted length of the status message.
   ***************************************************************************/
  private static final int MAX_MESSAGE_SIZE = 1000;
} // End of class UpdateAction
