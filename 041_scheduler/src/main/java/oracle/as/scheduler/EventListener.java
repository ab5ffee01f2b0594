package oracle.as.scheduler;

/**
 * Interface for notifying EnterpriseScheduler service events occurred
 * 
 * 
 */
public interface EventListener
{
  /**
   * Called when a specified event occurs.
   * 
   * @param event
   *          information about a specific Enterprise Scheduler service event
   * 
   * @throws Exception
   *           Unhandled exception in event processing.
   */
  public void onEvent(Event event) throws Exception;
}
