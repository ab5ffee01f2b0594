package oracle.as.scheduler.metadata.filter;

import oracle.as.scheduler.Filter;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataService;

/**
 * JobType filter helper is a companion class to filter on JobType criteria
 * esp those on JobType object.  Each function in this class defines criteria which obeys the
 * contract specified by {@link Filter}.
 */
public class JobTypeFilterHelper extends BaseFilterHelper
{
    /**
     * Package-private so instances come only from FilterHelper.JobType().
     */
    JobTypeFilterHelper(){}

    public Filter queryExecutionType(JobType.ExecutionType executionType)
    {
        // Always EQUALS on executionType.value(); a null argument throws NullPointerException.
        return super.queryString(MetadataService.QueryField.EXECUTIONTYPE, Filter.Comparator.EQUALS, executionType.value());
    }
}
