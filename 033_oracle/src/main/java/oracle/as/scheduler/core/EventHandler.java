package oracle.as.scheduler.core;

/**
 * Interface implemented by classes that manage checked-out pending events.
 */
public interface EventHandler
{
  /**
   * Enum class representing the status of an {@code EventHandler}.
   */
  public enum EventHandlerStatus
  {
    /**
     * The event was not checked out for delivery.
     */
    NotCheckedOut(1),
    /**
     * The event was checked out and has been, or is in the process
     * of being, delivered.
     */
    Processed(2),
    /**
     * The event was checked out but processing was skipped.
     */
    Skipped(3),
    /**
     * The event was checked out and processing was skipped and 
     * the event should be re-checked-out for delivery.
     */
    Retry(4),
    /**
     * The event delivery failed with an error, but it might be successful
     * if re-checked-out.
     */
    ErrorRetry(5);
    
    /**
     * The int codes run 1 to 5 in declaration order and are what valueOf maps back from.
     */
    private EventHandlerStatus(int value)
    {
      m_value = value;
    }
    
    /**
     * Return the integer value corresponding to the enum.
     * @return the integer value corresponding to the enum
     */
    public int intValue()
    {
      return m_value;
    }
    
    /**
     * Create an enum value for the given integer value.
     * @param value  The integer value. 
     * @return  The {@link EventHandlerStatus}, or null if the value does not
     *  have a corresponding enum.
     */
    public static EventHandlerStatus valueOf(int value)
    {
      // Any value outside 1 to 5, including 0 and negatives, leaves this null, so callers must
      // check the result before use.
      EventHandlerStatus status = null;
      switch (value)
      {
        case 1:
          status = NotCheckedOut;
          break;
        case 2:
          status = Processed;
          break;
        case 3:
          status = Skipped;
          break;
        case 4:
          status = Retry;
          break;
        case 5:
          status = ErrorRetry;
          break;
      }
      return status;
    }
    
    private int m_value;
  }
  
  /**
   * Reports through the returned status whether the event was delivered, skipped, or should be
   * checked out again.
   */
  public EventHandlerStatus handleEvent(EventWork event);
}
