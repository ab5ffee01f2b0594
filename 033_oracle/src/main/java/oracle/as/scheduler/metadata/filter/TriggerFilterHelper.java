package oracle.as.scheduler.metadata.filter;

/**
 * Trigger filter helper is a companion class to filter on Trigger criteria
 * esp those on Trigger object.  Each function in this class defines criteria which obeys the
 * contract specified by {@link Filter}.
 */
public class TriggerFilterHelper extends BaseFilterHelper
{
    /**
     * Package-private; instances come from FilterHelper.Trigger().
     */
    TriggerFilterHelper(){}
}
