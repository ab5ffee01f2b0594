package oracle.as.scheduler.core;

import java.util.EnumMap;

import oracle.as.scheduler.Event;

/**
 * Interface implemented by classes that can be run as event listeners.
 */
public interface RequestEventListener
{
  /**
   * Enum class representing the status returned by a
   * {@code RequestEventListener}.
   */
  public enum EventListenerStatus
  {
    /** The event listener call completed without error. */
    Complete,
    /** The event listener call failed and should be retried, if possible. */
    Retry
  }
  
  /**
   * The listener status and any associated error information.
   */
  public static class EventListenerAction
  {
    /**
     * Status, message and throwable are all mutable, so one action can be filled in step by step
     * before it is returned; message and throwable stay null unless set.
     */
    private EventListenerStatus m_status = null;
    private Throwable m_throwable = null;
    private String m_message = null;
    
    public EventListenerAction(EventListenerStatus status)
    {
      m_status = status;
    }
    
    public EventListenerAction(EventListenerStatus status, String message, Throwable throwable)
    {
      m_status = status;
      m_message = message;
      m_throwable = throwable;
    }
    
    public EventListenerStatus getStatus()
    {
      return m_status;
    }
    
    public Throwable getThrowable()
    {
      return m_throwable;
    }
    
    public String getMessage()
    {
      return m_message;
    }
    
    public void setStatus(EventListenerStatus status)
    {
      m_status = status;
    }
    
    public void setThrowable(Throwable throwable)
    {
      m_throwable = throwable;
    }
    
    public void setMessage(String message)
    {
      m_message = message;
    }
  }
  
  /**
   * Enum class for the info that can be passed when an event listener
   * is run.
   */
  public enum EventListenerInfo
  {
    /**
     * The doc comments sit after each constant name, so they document the following constant in
     * javadoc terms even though they describe the one before.
     */
    DeliveryCount     /** The event delivery count that is input to the
                          event listener.
                       */,
    CrashRetry        /** The number of times the event was delivered and
                          never returned any status.
                       */,
    PreListenerError  /** An error status that preceded the event listener
                          call.
                       */
  }
  
  /**
   * Process an event.
   * 
   * @param   event    The event to process.
   * @param   invokeInfo  Optional information passed to the event listener to
   *   affect the event processing control.
   *   
   * @return  See {@link EventListenerAction}.
   */
  public EventListenerAction onEvent(Event event,
                                     EnumMap<EventListenerInfo, Object> invokeInfo);
}
