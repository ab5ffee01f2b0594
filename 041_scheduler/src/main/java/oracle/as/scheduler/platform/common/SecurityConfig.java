package oracle.as.scheduler.platform.common;

import javax.security.auth.Subject;

/**
 * The security configuration that we need is a programmatic access to the 
 * container's Subject, where the Subject represents an authenticated user,
 * which we would like access to (e.g., for retrieving principals), as well
 * as who owns the privileges for the currently executing thread.
 */
public interface SecurityConfig 
{

  /** 
   * The ESS Subject represents the server's security identity within the context of
   * a thread executing within the server.
   * In other words, it a JEE Subject with ESS as a privileged user with application scope
   * within the server - typically within a servlet thread, although many different 
   * servlet application deployments could be active,  each with its own EssSubject.
   * Care should be taken to keep track of the active app and the appropriate Subject.
   * The Subject could be used to execute administration tasks on behalf the application.
   * <p>
   * The Subject is really an abstract way of accessing a Subject, not the instance
   * itself.  The Subject may need to be stored in a thread-specific manner.
   * @return an entitlements-laden Subject.  Never null.
   */
  Subject getSubject();

  /** 
   * The ESS Subject represents the currently executing server's security identity, based on the user 
   * which authenticated their connection with the container.
   * @return an Subject, based on which user authorized them, or null if there is no such user.
   */
  Subject getCurrentSubject();

  /**
   * Get the ESS Subject user name.
   * @return user name.
   */
  String getKernelUser();

  /**
   * Get the encoded GUID associated with the ESS Subject.
   * @return the encoded GUID.
   */
  String getKernelUserGuid();
  
}
