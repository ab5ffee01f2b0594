package oracle.as.scheduler.runtime.batchdelete;

import oracle.as.scheduler.SchedulerException;

/**
 * An BatchDeleteException is thrown to indicate an exception while
 * attempting to Batch Delete.
 *
 * This SchedulerException extension exposes additional information
 * from the Batch Delete controller to the client.
 * 
 */
public class BatchDeleteException extends SchedulerException
{
  // ID of the request the batch delete was working on
  private Long m_requestId = null;

  /**
   * Constructs a new {@code BatchDeleteException} exception with <code>null</code>
   * as its detail message.
   */
  public BatchDeleteException()
  {
    super();
  }

  /**
   * Constructs a new {@code BatchDeleteException} exception with the specified
   * detail message.
   *
   * @param  msg  The detail message
   */
  public BatchDeleteException(String msg)
  {
    super(msg);
  }

  /**
   * Constructs a new {@code BatchDeleteException} exception with the specified
   * cause.
   *
   * @param  cause  The cause
   */
  public BatchDeleteException(Throwable cause)
  {
    super(cause);
  }

  /**
   * Constructs a new {@code BatchDeleteException} exception with the specified
   * detail message and cause.
   *
   * @param  msg     The detail message
   * @param  cause   The cause or {@code null} for nonexistent or unknown causes
   */
  public BatchDeleteException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  // ------------  OTHER PUBLIC INSTANCE METHODS
  
  // methods for updating and retrieving (batch-delete) request ID
  public Long getRequestId()
  {
    return m_requestId;
  }
  
  /**
   * Stays null unless set, so callers must allow a missing request ID.
   */
  public void setRequestId(Long requestId)
  {
    m_requestId = requestId;
  }

} // /class BatchDeleteException
