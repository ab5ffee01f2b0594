package oracle.as.scheduler.security.internal;

import java.security.Permission;
import java.security.PrivilegedExceptionAction;

import oracle.security.jps.internal.api.runtime.ActionExecutor;

/**
 * Implementation of SecurityExecutor for use by internal threads that
 * need to execute their operations with no subject associated to the thread
 * but still being able to check multiple stripes on hasPermission calls
 *  
 */
class SecurityExecutorInternalThreadImpl extends SecurityExecutorBase {

    /**
     * Used when SecurityExecutorContextSupport marks the thread as internal on WebLogic.
     */
    SecurityExecutorInternalThreadImpl(String[] policyStripes,
                                       String executionStripe) {
        super(policyStripes, executionStripe);
    }

    /**
     *  Runs the given action directly.
     * @param action the action
     * @return The action's result.
     * @throws Exception any exception thrown
     */
    @Override
    public <T> T execute(PrivilegedExceptionAction<T> action)
            throws Exception {
        return action.run();
    }

    /**
     * Check if an operation on a resource is allowed with the permissions
     * set for the current thread.
     * @param perm the permission to check against current thread context
     * @return true if it the operation on the resource is allowed
     */
    @Override
    public boolean hasPermission(Permission perm) {
        // Always grants, regardless of perm or stripe. The base adjustment still runs so bulk
        // privilege check results stay consistent.
        boolean result = true;
        /*
         * Adjust the -thread getPolicyContextID so this -permission can be
         * checked correctly.
         */
        super.adjustBulkPrivilegeCheckSupportResult(perm);
        /*
         * For this implementation (internal thread) we assume the rights
         * and allow the operation to be carried out.  Since no roles 
         * associated to any code source (or user) !!!
         */ 
        return result;
    }

    /**
     * Gets the subject holder associated with this executor.  
     * Internal threads run without a subject, so the holder carries
     * neither a subject nor a context id.
     * @return  holder with no subject
     */
    @Override
    public SubjectHolder getSubjectHolder() {
        // A new holder is created on each call, so callers cannot rely on getting the same
        // instance back.
        return new SubjectHolder(null, null);
    }

    @Override
    protected ActionExecutor getActionExecutor() {
        // Returns null because execute runs actions itself without an ActionExecutor.
        return null;
    }

}
