/*
 * Maps each request processing outcome to a fixed integer code and back, such as the int that
 * RequestCleanup.requestCleanup returns.
 */
package oracle.as.scheduler.rp;

/**
 * Status of a request processing operation.
 */
public enum OperationStatus
{
  Undefined(0),
  Processed(1),
  ErrorRetry(2),
  Error(3);
  
  private static final long serialVersionUID = 1L;
  
  private int m_value;

  OperationStatus(int intVal)
  {
    m_value = intVal;
  }

  public int value()
  {
    return m_value;
  }

  /**
   * Inverse of value(): a code outside 0 to 3 throws IllegalArgumentException rather than
   * returning null.
   */
  public static OperationStatus valueOf(int value)
  {
    switch (value)
    {
      case 0: return Undefined;
      case 1: return Processed;
      case 2: return ErrorRetry;
      case 3: return Error;
      
      default:
        throw new IllegalArgumentException("Unknown value: " + value);
    }
  }
}
