package oracle.as.scheduler.substitution;

import oracle.as.scheduler.SchedulerException;

/**
 * Thrown to indicate that a substitution operation has encountered an exceptional
 * condition.
 */
public class SubstitutionException extends SchedulerException
{
  /**
   * Creates a new instance of <code>SubstitutionException</code> without detail
   * message.
   */
  public SubstitutionException()
  {
  }

  /**
   * Creates a new instance of <code>SubstitutionException</code>.
   * @param msg A message describing the detail.
   */
  public SubstitutionException(String msg)
  {
    super(msg);
  }

  /**
   * Creates a new instance of <code>SubstitutionException</code>.
   * @param cause The cause of the exception.
   */
  public SubstitutionException(Throwable cause)
  {
    // This constructor wraps store and platform failures from the handlers, so the original
    // exception is kept as the cause.
    super(cause);
  }

  /**
   * Creates a new instance of <code>SubstitutionException</code>.
   * @param msg A message describing the detail.
   * @param cause The cause of the exception.
   */
  public SubstitutionException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
