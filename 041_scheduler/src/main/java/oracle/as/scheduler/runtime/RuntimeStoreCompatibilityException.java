/*
 * A RuntimeServiceException subtype that adds no fields or behaviour. Each constructor passes its
 * message, its cause, or both straight to the matching superclass constructor.
 */
package oracle.as.scheduler.runtime;

import oracle.as.scheduler.RuntimeServiceException;

public class RuntimeStoreCompatibilityException extends RuntimeServiceException
  {
  //----------------------------------------------------------------
  // Constructors
  //----------------------------------------------------------------

  public RuntimeStoreCompatibilityException()
    {
    super();
    }
  
  public RuntimeStoreCompatibilityException(String msg)
    {
    super(msg);
    }

  public RuntimeStoreCompatibilityException(Throwable cause)
    {
    super(cause);
    }

  public RuntimeStoreCompatibilityException(String msg, Throwable cause)
    {
    super(msg, cause);
    }
  }
