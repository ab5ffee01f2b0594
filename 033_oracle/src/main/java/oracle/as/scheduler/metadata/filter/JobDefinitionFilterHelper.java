package oracle.as.scheduler.metadata.filter;

import oracle.as.scheduler.Filter;
import oracle.as.scheduler.MetadataService;

/**
 * JobDefinition filter helper is a companion class to filter on JobDefinition criteria
 * esp those on JobDefinition definition.  Each function in this class defines criteria which obeys the
 * contract specified by {@link Filter}.
 */
public class JobDefinitionFilterHelper extends BaseFilterHelper
{
    /**
     * Package-private so instances come only from FilterHelper.JobDefinition().
     */
    JobDefinitionFilterHelper(){}

    /**
     * Filters over job type on JobDefinitions
     * @param c comparator
     * @param jobType jobtype
     * @return Filter filter for this criteria
     */
    public Filter queryJobType(Filter.Comparator c, String jobType)
    {
        // Job type is compared as a plain string with the caller's comparator.
        return super.queryString(MetadataService.QueryField.JOBTYPE, c, jobType);
    }
}
