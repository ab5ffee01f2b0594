/*
 * Defines an exception type, extending EssCoreException, for errors from entities that allow
 * several execution attempts; constructors pass message and cause through.
 */
package oracle.as.scheduler.core;

/**
 * Exception thrown by entities that support multiple execution attempts.
 */
public class EssExecutionAttemptException extends EssCoreException
{
  public EssExecutionAttemptException()
  {
    super();
  }
  
  public EssExecutionAttemptException(String msg)
  {
    super(msg);
  }
  
  public EssExecutionAttemptException(Throwable cause)
  {
    super(cause);
  }
  
  public EssExecutionAttemptException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
