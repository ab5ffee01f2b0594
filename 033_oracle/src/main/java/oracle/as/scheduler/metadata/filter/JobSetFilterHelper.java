package oracle.as.scheduler.metadata.filter;

import oracle.as.scheduler.Filter;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.MetadataService;

/**
 * Jobset filter helper is a companion class to filter on Jobset criteria
 * esp those on Jobset object.  Each function in this class defines criteria which obeys the
 * contract specified by {@link Filter}.
 */
public class JobSetFilterHelper extends BaseFilterHelper
{
    /**
     * Package-private so instances come only from FilterHelper.JobSet().
     */
    JobSetFilterHelper(){}

    public Filter queryExecutionMode(JobSet.ExecutionMode executionMode)
    {
        // Always EQUALS on the mode's value() string; a null executionMode throws
        // NullPointerException here.
        return super.queryString(MetadataService.QueryField.EXECUTIONMODE, Filter.Comparator.EQUALS, executionMode.value());
    }


    public Filter queryFirstStep(Filter.Comparator c, String firstStep)
    {
        // First step is compared as a string with the caller's comparator.
        return super.queryString(MetadataService.QueryField.FIRSTSTEP, c, firstStep);
    }

}
