/*
 * A FileLoggingEvent carrying a message, writing to NoProviderEvent.txt and returning one static
 * lock shared by all instances.
 */
package oracle.ade;

import oracle.antcore.FileLoggingEvent;

public class NoProviderEvent extends FileLoggingEvent {
  private static Object lock = new Object();
  
  public NoProviderEvent(String message) {
    this.message = message;
  }
  
  protected String getFileName() {
    return("NoProviderEvent.txt");
  }
  
  protected Object getLock() {
    return(lock);
  }
}
