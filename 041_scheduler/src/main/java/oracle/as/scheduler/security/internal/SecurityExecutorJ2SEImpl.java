package oracle.as.scheduler.security.internal;

import java.security.AccessController;
import java.security.Permission;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

import oracle.security.jps.internal.api.runtime.ActionExecutor;

/** 
 * Implementation class of SecurityExecutor for the J2SE (i.e. non platform case)
 */
class SecurityExecutorJ2SEImpl extends SecurityExecutorBase {

    /**
     * Chosen for any platform that is neither WebLogic nor JDeveloper.
     */
    SecurityExecutorJ2SEImpl(String [] policyStripes,
                             String executionStripe) {
        super(policyStripes, executionStripe);
    }


    
    /**
     * Runs the given action directly.
     * @param action the action
     */
    @Override
    public <T> T execute(PrivilegedExceptionAction<T> action)
        throws Exception {
        return action.run();
    }

    /**
     * Check if an operation on a resource is allowed with the permissions
     * set for the current thread.
     * @param perm The permission to check against current thread context
     * @return true if it the operation on the resource is allowed
     */
    @Override
    public boolean hasPermission(Permission perm) {

        // Every permission is granted on this platform; only the base adjustment runs.
        boolean result = true;
        /*
         * Adjust the -thread getPolicyContextID so this -permission can be
         * checked correctly.  
         */
        super.adjustBulkPrivilegeCheckSupportResult(perm);

        return result;
    }
    
    @Override
    public SubjectHolder getSubjectHolder() {
        // Unlike the other non-subject executors, reports the caller's current JAAS subject and
        // context stripe at call time.
        Subject subject = Subject.getSubject(AccessController.getContext());
        String contextId = SecurityHelper.getInstance().getApplicationStripeId();
        return new SubjectHolder(subject, contextId);
    }

    @Override
    protected ActionExecutor getActionExecutor() {
        return null;
    }

}
