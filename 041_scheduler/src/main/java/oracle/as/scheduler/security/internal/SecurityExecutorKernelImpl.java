/*
 * Runs scheduler actions on behalf of a JAAS Subject. The subject is either passed to the
 * constructor or read from the platform's SecurityConfig. getSubjectHolder repeats that platform
 * lookup whenever the stored subject is null and keeps the result in m_subject for later calls.
 * getActionExecutor resolves a JPS ActionExecutor for the stored subject through SubjectSecurity
 * inside a privileged block. execute is handed to the base class unchanged.
 */
package oracle.as.scheduler.security.internal;

import java.security.AccessController;
import java.security.Permission;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.logging.Level;

import javax.security.auth.Subject;

import oracle.as.scheduler.SchedulerRuntimeException;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.PlatformFactory;
import oracle.as.scheduler.platform.common.SecurityConfig;
import oracle.security.jps.JpsException;
import oracle.security.jps.internal.api.runtime.ActionExecutor;
import oracle.security.jps.internal.api.runtime.SubjectSecurity;

/**
 * The implementation of <code>SecurityExecutor</code> that executes
 * with a <code>Subject</code> supplied by the caller or obtained from
 * the platform security configuration.
 */
class SecurityExecutorKernelImpl  extends SecurityExecutorBase
{
  // The subject for this security executor
  private Subject m_subject;
  
  SecurityExecutorKernelImpl(String[] policyStripes,
                             String   executionStripe)
  {
    super(policyStripes, executionStripe);
    // Reads the subject from the platform's security configuration once, at construction;
    // getSubjectHolder repeats the lookup if this stored value is null.
    m_subject = getSubject();
  }

  SecurityExecutorKernelImpl(Subject  subject,
                             String[] policyStripes,
                             String   executionStripe)
  {
    super(policyStripes, executionStripe);
    m_subject = subject;
  }
  
  private Subject getSubject() {
    Platform platform = PlatformFactory.getPlatform();
    SecurityConfig securityConfig = platform.getSecurityConfig();
    return securityConfig.getSubject();
  }

  @Override
  public SubjectHolder getSubjectHolder()
  {
    if( m_subject == null )
    {
      // Lazily repeats the platform lookup and stores the result, so a subject that was null at
      // construction, or passed as null, is picked up on a later call.
      m_subject = getSubject();
    }
    
    return new KernelSubjectHolder(m_subject);
  }

  @Override
  public <T>
  T execute(PrivilegedExceptionAction<T> action) throws Exception
  {
    return super.execute(action);
  }
  
  @Override
  public boolean hasPermission(Permission perm)
  {
    // Every permission is reported as granted; the base-class adjustment hook is still invoked
    // with the permission.
    boolean result = true;
    super.adjustBulkPrivilegeCheckSupportResult(perm);
    return result;
  }

  private ActionExecutor _getActionExecutorOfSubject(final Subject subject)
  {
    ActionExecutor actionExecutor = null;
    
    if( getTracer().isLoggable(Level.FINEST) )
    {
      getTracer().log(Level.FINEST, "Get action executor for subject " + subject);
    }
    
    try
    {
      // Runs the JPS lookup with this class's own privileges; the null AccessControlContext means
      // no restriction from the caller's context is added.
      actionExecutor =
        AccessController.doPrivileged(new PrivilegedExceptionAction<ActionExecutor>()
            {
              @Override
              public ActionExecutor run() throws JpsException
              {
                SubjectSecurity subjectSecurity = SubjectSecurity.getInstance();
                return subjectSecurity.getActionExecutor(subject);
              }
            }, null);
    }
    catch( PrivilegedActionException e )
    {
      // Unwraps the checked exception thrown by run (a JpsException) and rethrows it as an
      // unchecked scheduler exception.
      throw new SchedulerRuntimeException(e.getException());
    }

    return actionExecutor;
  }
    
  /**
   * This implementation gets the action executor keyed by the subject 
   * within this SecurityExecutorKernelImpl.
   * 
   * @return the action executor
   */
  @Override
  protected ActionExecutor getActionExecutor() {
    return _getActionExecutorOfSubject(m_subject);
  }
}
