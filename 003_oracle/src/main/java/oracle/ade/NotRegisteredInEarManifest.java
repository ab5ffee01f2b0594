/*
 * A FileLoggingEvent carrying a message, writing to NotRegisteredInEarManifest.txt and returning
 * one static lock shared by every instance.
 */
package oracle.ade;

import oracle.antcore.FileLoggingEvent;

public class NotRegisteredInEarManifest extends FileLoggingEvent {
  private static Object lock = new Object();
  
  public NotRegisteredInEarManifest(String message) {
    this.message = message;
  }

  
  protected String getFileName() {
    return("NotRegisteredInEarManifest.txt");
  }
  
  protected Object getLock() {
    return(lock);
  }
}
