package oracle.as.scheduler.metadata.filter;

/**
 * FilterHelper provides various cohesive filters.  Methods in
 * this class act as factory methods for the metadata filter helpers.
 */
public abstract class FilterHelper
{
    /**
     * Helper for filtering on {@link ExclusionsDefinition} attributes
     * @return ExclusionsDefinitionFilterHelper helper for exclusions definition criteria
     */
    public static final ExclusionsDefinitionFilterHelper ExclusionsDefinition()
    {
        // Each factory call returns a new helper; helpers hold no state, so sharing or discarding
        // them is harmless.
        return new ExclusionsDefinitionFilterHelper();
    }

    /**
     * Helper for filtering on {@link Incompatibility} attributes
     * @return IncompatibilityFilterHelper helper for incompatibility criteria
     */
    public static final IncompatibilityFilterHelper Incompatibility()
    {
        // Returns a fresh helper that offers only the name and package filters inherited from
        // BaseFilterHelper.
        return new IncompatibilityFilterHelper();
    }

    /**
     * Helper for filtering on {@link JobDefinition} attributes
     * @return JobDefinitionFilterHelper helper for job definition criteria
     */
    public static final JobDefinitionFilterHelper JobDefinition()
    {
        // Fresh helper adding the job type filter to the common name and package filters.
        return new JobDefinitionFilterHelper();
    }

    /**
     * Helper for filtering on {@link JobSet} attributes.
     * @return JobSetFilterHelper helper for job set criteria
     */
    public static final JobSetFilterHelper JobSet()
    {
        // Fresh helper adding execution mode and first step filters.
        return new JobSetFilterHelper();
    }

    /**
     * Helper for filtering on {@link JobType} attributes.
     * @return JobTypeFilterHelper helper for job type criteria
     */
    public static final JobTypeFilterHelper JobType()
    {
        // Fresh helper adding the execution type filter.
        return new JobTypeFilterHelper();
    }

    /**
     * Helper for filtering on {@link Schedule} attributes.
     * @return ScheduleFilterHelper helper for schedule criteria
     */
    public static final ScheduleFilterHelper Schedule()
    {
        // Fresh helper; schedules get only the inherited name and package filters.
        return new ScheduleFilterHelper();
    }

    /**
     * Helper for filtering on {@link Trigger} attributes.
     * @return TriggerFilterHelper helper for trigger criteria
     */
    public static final TriggerFilterHelper Trigger()
    {
        // Fresh helper; triggers get only the inherited name and package filters.
        return new TriggerFilterHelper();
    }

    /**
     * Helper for filtering on {@link WorkAssignment} attributes.
     * @return WorkAssignmentFilterHelper helper for work assignment criteria
     */
    public static final WorkAssignmentFilterHelper WorkAssignment()
    {
        // Fresh helper adding the active-flag filter.
        return new WorkAssignmentFilterHelper();
    }

    /**
     * Helper for filtering on {@link Workshift} attributes.
     * @return WorkshiftFilterHelper helper for workshift criteria
     */
    public static final WorkshiftFilterHelper Workshift()
    {
        // Fresh helper; workshifts get only the inherited name and package filters.
        return new WorkshiftFilterHelper();
    }

    /**
     * Helper for filtering on {@link MetadataPermission}
     * @return PrivilegeFilterHelper helper for privilege criteria
     */
    public static final PrivilegeFilterHelper privilegeFilter()
    {
        // Lower-case name, unlike the type-named factories above; builds filters on granted
        // metadata privileges.
        return new PrivilegeFilterHelper();
    }
    
    /**
     * Helper for filtering on translated fields.  The following fields are
     * supported:
     * <ul>
     * <li>DisplayName</li>
     * </ul>
     * @return DisplayNameFilterHelper helper for display name criteria
     */
    public static final DisplayNameFilterHelper displayNameFilter() {
        // Lower-case name like privilegeFilter; the helper handles translated display-name
        // criteria.
        return new DisplayNameFilterHelper();
    }
}
