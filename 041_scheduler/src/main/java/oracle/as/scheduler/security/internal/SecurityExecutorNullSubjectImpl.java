package oracle.as.scheduler.security.internal;

import java.security.Permission;
import java.security.PrivilegedExceptionAction;

import oracle.security.jps.internal.api.runtime.ActionExecutor;

/**
 * An implementation of <code>SecurityExecutor</code> that is used
 * when no <code>Subject</code> is available.
 * <p>
 * Actions are run directly, and the result of permission checks can be
 * adjusted by a system property.
 */
class SecurityExecutorNullSubjectImpl extends SecurityExecutorBase
{
  SecurityExecutorNullSubjectImpl(String[] policyStripes,
                                  String   executionStripe)
  {
    super(policyStripes, executionStripe);
  }

  /**
   * No privileged wrapper is used, so exceptions thrown by the action reach the caller unchanged.
   */
  @Override
  public
  <T> T execute(PrivilegedExceptionAction<T> action) 
      throws Exception
  {
    // Runs the action directly, without a subject.
    return action.run();
  }

  @Override
  public boolean hasPermission(Permission perm)
  {
    boolean result = true;
    // The check starts as granted, and the base class may change the result depending on the
    // system property ess.security.allow.nullsubject.
    result = super.adjustPermissionCheckResult(
                              new AdjustmentConditionBySysprop("ess.security.allow.nullsubject"),
                              perm, result);
    
    return result;
  }

  @Override
  public SubjectHolder getSubjectHolder()
  {
    // Both holder fields are null because there is no subject to carry.
    return new SubjectHolder(null, null);
  }
  
  /**
   * This class will not use action executor. Return null.
   * 
   * @return null
   */
  @Override
  protected ActionExecutor getActionExecutor()
  {
    return null;
  }

}
