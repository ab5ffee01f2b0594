/*
 * Supplies WebLogic identities to the scheduler. These are the kernel subject, obtained through a
 * privileged action, and the current caller's subject, read while running as that kernel identity.
 * The kernel user name and guid are fixed strings.
 */
package oracle.as.scheduler.platform.wls;

import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.security.auth.Subject;

import oracle.as.scheduler.platform.common.SecurityConfig;

import weblogic.security.Security;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

class WLSSecurityConfig implements SecurityConfig
{
  /**
   * @see SecurityConfig
   */
  @Override
  public Subject getSubject()
  {
    AuthenticatedSubject kernelId = getAuthenticatedSubject();
    return kernelId.getSubject();
  }
  
  /**
   * @see SecurityConfig
   */
  @Override
  public Subject getCurrentSubject()
  {
    PrivilegedAction<Subject> privilegedAction = new PrivilegedAction<Subject>()
    {
        @Override    
        public Subject run()
        {
          return Security.getCurrentSubject();
        }
    };
    
    AuthenticatedSubject kernelId = getAuthenticatedSubject();
    // The current subject is fetched inside doAs with the kernel identity, so the lookup runs with
    // kernel rights. The Object result is then cast to Subject.
    return (Subject)kernelId.doAs(kernelId, privilegedAction);    
  }
  
  /**
   * User name of the WebLogic Kernel User
   */
  @Override
  public String getKernelUser()
  {
    return "<WLS Kernel>";
  }
  
  /**
   * User guid of the WebLogic Kernel User
   */
  @Override
  public String getKernelUserGuid()
  {
    return "<WLS Kernel Guid>";
  }
  
  // *****************************************************************************
  // Private Methods
  // *****************************************************************************  
  
  private AuthenticatedSubject getAuthenticatedSubject()
  {
    PrivilegedAction<?> pa = PrivilegedActions.getKernelIdentityAction();
	// doPrivileged runs the kernel identity action with this class's own permissions rather than
	// those of the code that called it.
	return (AuthenticatedSubject)AccessController.doPrivileged(pa);
  }
  
  
}
