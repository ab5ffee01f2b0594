/*
 * A FileLoggingEvent carrying a message, writing to NotFoundInAnyEar.txt and returning one static
 * lock shared by every instance.
 */
package oracle.ade;

import oracle.antcore.FileLoggingEvent;

public class NotFoundInAnyEarEvent extends FileLoggingEvent {
  private static Object lock = new Object();
  
  public NotFoundInAnyEarEvent(String message) {
    this.message = message;
  }  
  
  protected String getFileName() {
    return("NotFoundInAnyEar.txt");
  }
  
  protected Object getLock() {
    return(lock);
  }
}
