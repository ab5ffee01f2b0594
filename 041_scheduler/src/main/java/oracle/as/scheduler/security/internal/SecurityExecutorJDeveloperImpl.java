/*
 * Executor chosen for the "JDeveloper" platform. It runs actions directly on the calling thread,
 * grants every permission after the base-class bulk check adjustment, and exposes no subject or
 * context id.
 */
package oracle.as.scheduler.security.internal;

import java.security.Permission;
import java.security.PrivilegedExceptionAction;

import oracle.security.jps.internal.api.runtime.ActionExecutor;

class SecurityExecutorJDeveloperImpl extends SecurityExecutorBase {

    SecurityExecutorJDeveloperImpl(String[] policyStripes,
                                   String executionStripe) {
        super(policyStripes, executionStripe);
    }

    @Override
    public <T> T execute(PrivilegedExceptionAction<T> action)
        throws Exception {
        return action.run();
    }

    @Override
    public boolean hasPermission(Permission perm) {
        // Always true; the adjustment call is made only for its effect in the base class.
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
        return new SubjectHolder(null, null);
    }

    @Override
    protected ActionExecutor getActionExecutor() {
        return null;
    }

}
