package oracle.as.scheduler.metadata.filter;

import oracle.as.scheduler.Filter;
import oracle.as.scheduler.MetadataService;

/**
 * WorkAssignment filter helper is a companion class to filter on WorkAssignment criteria
 * esp those on WorkAssignment object.  Each function in this class defines criteria which obeys the
 * contract specified by {@link Filter}.
 */
public class WorkAssignmentFilterHelper extends BaseFilterHelper
{
    /**
     * Package-private so instances come only from FilterHelper.WorkAssignment().
     */
    WorkAssignmentFilterHelper(){}

    public Filter queryActive(Boolean isActive)
    {
        // Always EQUALS; the boxed flag is passed as-is, so null is not rejected here.
        return super.queryBoolean(MetadataService.QueryField.ACTIVE, Filter.Comparator.EQUALS, isActive);
    }
}
