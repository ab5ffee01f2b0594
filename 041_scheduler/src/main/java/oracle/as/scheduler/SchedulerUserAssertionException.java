/*
 * Reports a failed user authentication by building a fixed message around the user name and
 * passing it, with any cause, to EssCoreException. The three deprecated constructors name only the
 * user and point to the idstore configuration. The two tenant-aware constructors accept a null
 * tenant and point to the server log instead.
 */
package oracle.as.scheduler;

import oracle.as.scheduler.core.EssCoreException;

/**
 * Thrown when a user could not be authenticated.
 */
public class SchedulerUserAssertionException extends EssCoreException {
  @Deprecated
  public SchedulerUserAssertionException(Throwable t) {
    super(t);
  }
  
  @Deprecated
  public SchedulerUserAssertionException(String username) {
    super("Failed to authenticate user " + username + " from the idstore.  " +
        "Please make sure " + username + " is a valid user in the idstore configured in jps-config.xml.");
  }
  
  @Deprecated
  public SchedulerUserAssertionException(String username, Throwable t) {
    super("Failed to authenticate user " + username + " from the idstore.  " +
        "Please make sure " + username + " is a valid user in the idstore configured in jps-config.xml.", t);
  }
  
  public SchedulerUserAssertionException(String tenantName, String username) {
    // A null tenantName puts only the user name after "Failed to authenticate user". Otherwise,
    // with tenant t1 and user u1, it puts "[tenant=t1,username=u1]." there.
    super("Failed to authenticate user " + (tenantName == null ? username : 
        "[tenant="+tenantName+",username="+username+"].") + "Please make sure " + username + 
        " is a valid user or check server log to find more authentication details.");
  }
  
  public SchedulerUserAssertionException(String tenantName, String username, Throwable t) {
    super("Failed to authenticate user " + (tenantName == null ? username : 
      "[tenant="+tenantName+",username="+username+"].") + "Please make sure " + username + 
      " is a valid user or check server log to find more authentication details.", t);
  }
}
