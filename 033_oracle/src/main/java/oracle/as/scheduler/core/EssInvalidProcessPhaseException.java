/*
 * Defines an exception type, extending EssCoreException, for invalid process phase errors; each
 * constructor passes its message and cause to the superclass.
 */
package oracle.as.scheduler.core;

/**
 * Exception thrown for invalid process phase errors.
 */
public class EssInvalidProcessPhaseException extends EssCoreException
{
  public EssInvalidProcessPhaseException()
  {
    super();
  }
  
  public EssInvalidProcessPhaseException(String msg)
  {
    super(msg);
  }
  
  public EssInvalidProcessPhaseException(Throwable cause)
  {
    super(cause);
  }
  
  public EssInvalidProcessPhaseException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
