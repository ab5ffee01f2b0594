package oracle.as.scheduler.metadata.filter;

/**
 * ExclusionsDefinition filter helper is a companion class to filter on ExclusionsDefinition criteria
 * esp those on ExclusionsDefinition object.  Each function in this class defines criteria which obeys the
 * contract specified by {@link Filter}.
 */
public class ExclusionsDefinitionFilterHelper extends BaseFilterHelper
{
    /**
     * Package-private so instances come only from FilterHelper.ExclusionsDefinition().
     */
    ExclusionsDefinitionFilterHelper(){}
}
