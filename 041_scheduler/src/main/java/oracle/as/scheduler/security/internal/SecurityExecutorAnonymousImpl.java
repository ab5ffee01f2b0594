/*
 * Runs actions and permission checks as the anonymous Subject. The base class switches the
 * thread's policy stripe and then calls getActionExecutor, which here fetches the anonymous
 * ActionExecutor from the security runtime inside a privileged block. hasPermission wraps the base
 * multi-stripe check with one more step that can turn a denial into a grant when a system property
 * allows it.
 */
package oracle.as.scheduler.security.internal;

import java.security.AccessController;
import java.security.Permission;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import oracle.as.scheduler.SchedulerRuntimeException;
import oracle.security.jps.JpsException;
import oracle.security.jps.internal.api.runtime.ActionExecutor;
import oracle.security.jps.internal.api.runtime.SubjectSecurity;

/**
 * SecurityExecutor that executes actions as the anonymous Subject.
 */
class SecurityExecutorAnonymousImpl extends SecurityExecutorBase
{
    SecurityExecutorAnonymousImpl(String[] policyStripes, String executionStripe) {
        super(policyStripes, executionStripe);
    }

     /**
     *  Get the anonymous ActionExecutor.
     * @return
     */
    protected ActionExecutor _getActionExecutor()
    {
        ActionExecutor actionExecutor = null;
        try
        {
            // The lookup runs with this code's own privileges; the null context adds no further
            // restriction, so the caller's stack does not limit it.
            actionExecutor = AccessController.doPrivileged(
                new PrivilegedExceptionAction<ActionExecutor>()
                {
                    public ActionExecutor run() throws JpsException
                    {
                        SubjectSecurity subjectSecurity = SubjectSecurity.getInstance();
                        return subjectSecurity.getAnonymousActionExecutor();
                    }
                },
                null);
        } catch (PrivilegedActionException e)
        {
            // The checked failure from the lookup is rethrown unchecked, still carrying the
            // original exception.
            throw new SchedulerRuntimeException(e.getException());
        }
        return actionExecutor;
    }


    /**
     * Check the permission for the anonymous user. If the system property
     * ess.security.allow.anonymous is set, a denied result may be adjusted
     * to permitted.
     * @param perm
     * @return
     */
    @Override
    public boolean hasPermission(Permission perm)
   {
       boolean result = super.hasPermission(perm);
       // A denial becomes a grant only when the ess.security.allow.anonymous property condition
       // holds and the production-mode condition checked in the base class also holds; a grant
       // passes through unchanged.
       result = super.adjustPermissionCheckResult(new AdjustmentConditionBySysprop("ess.security.allow.anonymous"),
                                                  perm,
                                                  result);
       return result;
   }

    /**
     * The base class calls this after every stripe switch; nothing is cached here, so each call
     * fetches a new executor.
     */
    protected ActionExecutor getActionExecutor() {
        return _getActionExecutor();
    }
}
