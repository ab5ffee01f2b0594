package oracle.as.scheduler.metadata.filter;

/**
 * Schedule filter helper is a companion class to filter on schedule criteria
 * esp those on schedule object.  Each function in this class defines criteria which obeys the
 * contract specified by {@link Filter}.
 */
public class ScheduleFilterHelper extends BaseFilterHelper
{
    /**
     * Package-private so instances come only from FilterHelper.Schedule().
     */
    ScheduleFilterHelper(){}
}
