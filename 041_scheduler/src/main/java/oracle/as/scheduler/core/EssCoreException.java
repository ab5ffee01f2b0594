/*
 * Exception type for scheduler core failures. Each of the four constructors passes its message and
 * cause, when given, straight to SchedulerException.
 */
package oracle.as.scheduler.core;

import oracle.as.scheduler.SchedulerException;

public class EssCoreException extends SchedulerException
{
  public EssCoreException()
  {
  }

  public EssCoreException(String msg)
  {
    super(msg);
  }

  public EssCoreException(Throwable cause)
  {
    super(cause);
  }

  public EssCoreException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
