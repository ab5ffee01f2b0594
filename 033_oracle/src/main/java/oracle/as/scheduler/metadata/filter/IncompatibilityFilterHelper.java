package oracle.as.scheduler.metadata.filter;

/**
 * Incompatibility filter helper is a companion class to filter on Incompatibility criteria.
 * <p>
 * Each function in this class defines criteria which obeys the
 * contract specified by {@link Filter}.
 */
public class IncompatibilityFilterHelper extends BaseFilterHelper
{
    /**
     * Package-private so instances come only from FilterHelper.Incompatibility().
     */
    IncompatibilityFilterHelper(){}
}
