package oracle.as.scheduler.metadata.filter;

import oracle.as.scheduler.Filter;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.as.scheduler.security.QueryField;

/**
 * Privilege filter helper is a companion class to filter on Privilege criteria
 * esp those on Privilege object.  Each function in this class defines criteria which obeys the
 * contract specified by {@link Filter}.
 */
public class PrivilegeFilterHelper extends BaseFilterHelper
{
    /**
     * Package-private so instances come only from FilterHelper.privilegeFilter().
     */
    PrivilegeFilterHelper(){}
    /**
     * Filters over jobs privileges
     * @param actions  The actions that must be granted
     * @return      A filter that can be used to query metadata
     *
     */
    public final Filter queryPrivilege(MetadataPermission.Action... actions)
    {
        // Joins the actions with commas in argument order, e.g. two actions A and B give "A,B";
        // with no actions the string stays null.
        String actionStr = null;
        for (MetadataPermission.Action action:actions) {
            if (actionStr == null) {
                actionStr = action.toString();
            } else {
                actionStr = actionStr + "," + action.toString();
            }
        }

        // CONTAINS against the GRANTED field using the joined action string; a null string is
        // passed when no actions are given.
        return new Filter(QueryField.GRANTED.fieldName(), Filter.Comparator.CONTAINS, actionStr);
    }

}
