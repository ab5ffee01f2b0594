package oracle.as.scheduler.security.internal;

import java.security.Permission;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;

/**
 *  SecurityExecutor is the API to execute as a specific identity in specific policy stripes to
 *  run a specific Action. SecurityExecutor encapsulates this information.
 *  It provides API to-
 *  <ul>
 *     <li>check permission</li>
 *     <li>get Subject</li>
 *     <li>run action.</li>
 *  </ul>
 *  See for example:
 *  <ul>
 *     <li>SecurityExecutorAnonymousImpl to run Anonymous Subject action.</li>
 *     <li>SecurityExecutorAuthenticatedSubjectImpl to run authenticated user action.</li>
 *  </ul>
 */
public interface SecurityExecutor
{

    /**
     * Returns the Subjects of this identity, one per checked policy stripe.
     */
    public SubjectHolder getSubjectHolder();

    /**
     * Runs the action as this identity in the execution stripe; the action's own exception is
     * rethrown unwrapped.
     */
    public <T> T execute(PrivilegedExceptionAction<T> action) throws Exception;

    /**
     * Check permission in multiple policy stripes.
     * @param permission the permission needs to be checked.
     * @return true- the valid user has the required privilege
     *         false- the valid user don't have required privilege
     */
    public boolean hasPermission(Permission permission);

    /**
     * The DataSecurityExecutor is built from the Subjects of all checked stripes.
     */
    public DataSecurityExecutor getDataSecurityExecutor(Connection essConnection, String logicalAppName);

    public DataSecurityExecutor[] getDataSecurityExecutors(Connection essConnection, String logicalAppName);

    public DataSecurityExecutor getFirstPermittingDataSecurityExecutor(Connection essConnection, String logicalAppName,
                                                                       DataSecurityPrivilege privilege,
                                                                       DataSecurityContext context);

    /**
     * May turn a denied result into permitted when the condition holds; a granted result is never
     * turned into a denial.
     */
    public boolean adjustPermissionCheckResult(AdjustmentCondition condition, Permission perm, boolean result);

}
