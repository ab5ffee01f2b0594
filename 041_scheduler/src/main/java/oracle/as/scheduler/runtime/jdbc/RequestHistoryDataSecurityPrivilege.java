package oracle.as.scheduler.runtime.jdbc;

import oracle.as.scheduler.security.RuntimeDataPermission;
import oracle.as.scheduler.security.internal.DataSecurityPrivilege;

/**
 *  A data security privilege on the request history, named after a runtime data permission action.
 */
public class RequestHistoryDataSecurityPrivilege extends DataSecurityPrivilege
{
    public RequestHistoryDataSecurityPrivilege(RuntimeDataPermission.Action action)
    {
        // The privilege name is the action's string form, matching the permission action.
        super(action.toString());
    }
}
