package oracle.as.scheduler.metadata.filter;

/**
 * Workshift filter helper is a companion class to filter on Workshift criteria
 * esp those on Workshift object.  Each function in this class defines criteria which obeys the
 * contract specified by {@link Filter}.
 */
public class WorkshiftFilterHelper extends BaseFilterHelper
{
    /**
     * Package-private so instances come only from FilterHelper.Workshift().
     */
    WorkshiftFilterHelper(){}
}
