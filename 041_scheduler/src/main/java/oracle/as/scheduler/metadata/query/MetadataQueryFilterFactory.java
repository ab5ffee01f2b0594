package oracle.as.scheduler.metadata.query;

import java.io.Serializable;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.ExclusionsDefinition;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.Workshift;
import oracle.as.scheduler.metadata.query.builder.ExclusionsDefinitionQueryBuilder;
import oracle.as.scheduler.metadata.query.builder.IncompatibilityQueryBuilder;
import oracle.as.scheduler.metadata.query.builder.JobDefinitionQueryBuilder;
import oracle.as.scheduler.metadata.query.builder.JobSetQueryBuilder;
import oracle.as.scheduler.metadata.query.builder.JobTypeQueryBuilder;
import oracle.as.scheduler.metadata.query.builder.MetadataQueryBuilder;
import oracle.as.scheduler.metadata.query.builder.MetadataQueryBuilderFactory;
import oracle.as.scheduler.metadata.query.builder.ScheduleQueryBuilder;
import oracle.as.scheduler.metadata.query.builder.TriggerQueryBuilder;
import oracle.as.scheduler.metadata.query.builder.WorkAssignmentQueryBuilder;
import oracle.as.scheduler.metadata.query.builder.WorkshiftQueryBuilder;
import oracle.as.scheduler.metadata.query.field.MetadataQueryFieldEnum;
import oracle.as.scheduler.query.QueryComparator;

/**
 * Factory to obtain query builders that create instances of
 * {@link oracle.as.scheduler.metadata.query.MetadataQueryFilter} for use in metadata queries.
 *
 * @deprecated
 */

@Deprecated
public final class MetadataQueryFilterFactory {

    /**
     * Only static members are used, so the private constructor keeps the class from being
     * instantiated.
     */
    private MetadataQueryFilterFactory() {
    }

    /**
     * Return the shared query builder for the given metadata type,
     * or null if the type is null.
     *
     * @param jdt The metadata type
     * @return The query builder
     */
    @Deprecated
    public static JobDefinitionQueryBuilder getInstance(BaseMetadataType.JobDefinitionType jdt) {
        // The type argument serves only to pick the overload and as a null check; its value is
        // otherwise ignored, so every non-null argument yields the same shared builder.
        return (null == jdt) ? null : MetadataQueryBuilderFactory.get().queryJobDefinitions();
    }

    /**
     * Return the shared query builder for the given metadata type,
     * or null if the type is null.
     *
     * @param jtt The metadata type
     * @return The query builder
     */
    @Deprecated
    public static JobTypeQueryBuilder getInstance(BaseMetadataType.JobTypeType jtt) {
        // Non-null input always returns the single JobType builder held by
        // MetadataQueryBuilderFactory, so callers share one instance.
        return (null == jtt) ? null : MetadataQueryBuilderFactory.get().queryJobTypes();
    }

    /**
     * Return the shared query builder for the given metadata type,
     * or null if the type is null.
     *
     * @param jst The metadata type
     * @return The query builder
     */
    @Deprecated
    public static JobSetQueryBuilder getInstance(BaseMetadataType.JobSetType jst) {
        // Null input gives null rather than an exception; callers must check before chaining query
        // calls.
        return (null == jst) ? null : MetadataQueryBuilderFactory.get().queryJobSets();
    }

    /**
     * Return the shared query builder for the given metadata type,
     * or null if the type is null.
     *
     * @param it The metadata type
     * @return The query builder
     */
    @Deprecated
    public static IncompatibilityQueryBuilder getInstance(BaseMetadataType.IncompatibilityType it) {
        // Returns the same shared Incompatibility builder each time a non-null type is passed.
        return (null == it) ? null : MetadataQueryBuilderFactory.get().queryIncompatibilities();
    }

    /**
     * Return the shared query builder for the given metadata type,
     * or null if the type is null.
     *
     * @param edt The metadata type
     * @return The query builder
     */
    @Deprecated
    public static ExclusionsDefinitionQueryBuilder getInstance(BaseMetadataType.ExclusionsDefinitionType edt) {
        // Returns the same shared ExclusionsDefinition builder each time a non-null type is
        // passed.
        return (null == edt) ? null : MetadataQueryBuilderFactory.get().queryExclusionsDefinitions();
    }

    /**
     * Return the shared query builder for the given metadata type,
     * or null if the type is null.
     *
     * @param st The metadata type
     * @return The query builder
     */
    @Deprecated
    public static ScheduleQueryBuilder getInstance(BaseMetadataType.ScheduleType st) {
        // Returns the same shared Schedule builder each time a non-null type is passed.
        return (null == st) ? null : MetadataQueryBuilderFactory.get().querySchedules();
    }

    /**
     * Return the shared query builder for the given metadata type,
     * or null if the type is null.
     *
     * @param tt The metadata type
     * @return The query builder
     */
    @Deprecated
    public static TriggerQueryBuilder getInstance(BaseMetadataType.TriggerType tt) {
        // Returns the same shared Trigger builder each time a non-null type is passed.
        return (null == tt) ? null : MetadataQueryBuilderFactory.get().queryTriggers();
    }

    /**
     * Return the shared query builder for the given metadata type,
     * or null if the type is null.
     *
     * @param wat The metadata type
     * @return The query builder
     */
    @Deprecated
    public static WorkAssignmentQueryBuilder getInstance(BaseMetadataType.WorkAssignmentType wat) {
        // Returns the same shared WorkAssignment builder each time a non-null type is passed.
        return (null == wat) ? null : MetadataQueryBuilderFactory.get().queryWorkAssignments();
    }

    /**
     * Return the shared query builder for the given metadata type,
     * or null if the type is null.
     *
     * @param wst The metadata type
     * @return The query builder
     */
    @Deprecated
    public static WorkshiftQueryBuilder getInstance(BaseMetadataType.WorkshiftType wst) {
        // Returns the same shared Workshift builder each time a non-null type is passed.
        return (null == wst) ? null : MetadataQueryBuilderFactory.get().queryWorkshifts();
    }

    /**
     * Extract the contents of a platform-independent {@link Filter} into
     * a {@link MetadataQueryFilter}
     *
     * @param <METADATA_TYPE> The metadata type
     * @param metadataType    The metadata type
     * @param filter          The filter to extract
     * @return The equivalent metadata query filter
     * @throws oracle.as.scheduler.IllegalArgumentException if the filter cannot be converted
     */
    @Deprecated
    public static <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>, T extends Serializable> MetadataQueryFilter<METADATA_TYPE> convertFilter(BaseMetadataType<METADATA_TYPE> metadataType, Filter filter) throws oracle.as.scheduler.IllegalArgumentException {
        // Delegates unchanged, so a null filter returns null and conversion errors come from the
        // shared factory.
        return MetadataQueryBuilderFactory.get().convertFilter(metadataType, filter);
    }

    /**
     * Convert field name (platform-independent String) into a MetadataQueryFilterField
     *
     * @param fieldName The field name
     * @return The MetadataQueryFilterField constant
     * @throws oracle.as.scheduler.IllegalArgumentException if the field name is not known
     */
    @Deprecated
    public static <T extends Serializable> MetadataQueryField<T> convertField(String fieldName) throws oracle.as.scheduler.IllegalArgumentException {
        // Delegates to the field enum lookup; an unknown name raises the scheduler
        // IllegalArgumentException there.
        return MetadataQueryBuilderFactory.get().convertField(fieldName);
    }

    /**
     * Query Filter for JobDefinition instances.
     *
     * @deprecated
     */
    @Deprecated
    public static class JobDefinitionFilterFactory extends MetadataQueryBuilder<JobDefinition> {

        /**
         * Create a non-null filter factory instance for JobDefinition
         */
        protected JobDefinitionFilterFactory() {
            // Binds this builder to JOB_DEFINITION; the protected constructor limits creation to
            // subclasses such as JobDefinitionQueryBuilder.
            super(BaseMetadataType.JOB_DEFINITION);
        }

        /**
         * Query for the JobType name of a JobDefinition.
         *
         * @param c       The comparator
         * @param jobType The jobtype
         * @return The query filter
         * @see BaseMetadataType.JobDefinitionType
         */
        public MetadataQueryFilter<JobDefinition> queryJobType(QueryComparator c, String jobType) {
            // The job type is matched by its name as a plain string.
            return queryString(MetadataQueryFieldEnum.JobType, c, jobType);
        }
    }

    /**
     * Query Filter for JobType instances.
     *
     * @deprecated
     */
    @Deprecated
    public static class JobTypeFilterFactory extends MetadataQueryBuilder<JobType> {

        /**
         * Create a non-null filter factory instance for JobType
         */
        protected JobTypeFilterFactory() {
            // Binds this builder to JOB_TYPE for the filters it creates.
            super(BaseMetadataType.JOB_TYPE);
        }

        /**
         * Query for the JobType execution type
         *
         * @param executionType The execution type
         * @return A query filter
         */
        public MetadataQueryFilter<JobType> queryExecutionType(JobType.ExecutionType executionType) {
            // The comparator is fixed to EQUALS and the enum's value() string is stored, so a null
            // executionType throws NullPointerException here.
            return queryString(MetadataQueryFieldEnum.ExecutionType, Filter.Comparator.EQUALS, executionType.value());
        }
    }

    /**
     * Query Filter for JobSet instances.
     *
     * @deprecated
     */
    @Deprecated
    public static class JobSetFilterFactory extends MetadataQueryBuilder<JobSet> {

        /**
         * Create a non-null filter factory instance for JobSet
         */
        protected JobSetFilterFactory() {
            // Binds this builder to JOB_SET for the filters it creates.
            super(BaseMetadataType.JOB_SET);
        }

        /**
         * Query for the JobSet execution mode
         *
         * @param executionMode The execution mode
         * @return A query filter
         */
        public MetadataQueryFilter<JobSet> queryExecutionMode(JobSet.ExecutionMode executionMode) {
            // Fixed EQUALS match on the enum's value() string; a null executionMode throws
            // NullPointerException here.
            return queryString(MetadataQueryFieldEnum.ExecutionMode, Filter.Comparator.EQUALS, executionMode.value());
        }

        /**
         * Query for the JobSet first step
         *
         * @param c         The comparator
         * @param firstStep The value
         * @return A query filter
         */
        public MetadataQueryFilter<JobSet> queryFirstStep(QueryComparator c, String firstStep) {
            // The first step is compared as a plain string with the caller's comparator.
            return queryString(MetadataQueryFieldEnum.FirstStep, c, firstStep);
        }
    }

    /**
     * Query Filter for Incompatibility instances.
     *
     * @deprecated
     */
    @Deprecated
    public static class IncompatibilityFilterFactory extends MetadataQueryBuilder<Incompatibility> {

        /**
         * Create a non-null filter factory instance for Incompatibility
         */
        protected IncompatibilityFilterFactory() {
            // Binds this builder to INCOMPATIBILITY; only the common fields of the base builder
            // apply.
            super(BaseMetadataType.INCOMPATIBILITY);
        }
    }

    /**
     * Query Filter for ExclusionsDefinition instances.
     *
     * @deprecated
     */
    @Deprecated
    public static class ExclusionsDefinitionFilterFactory extends MetadataQueryBuilder<ExclusionsDefinition> {

        /**
         * Create a non-null filter factory instance for ExclusionsDefinition
         */
        protected ExclusionsDefinitionFilterFactory() {
            // Binds this builder to EXCLUSIONS_DEFINITION; only the common fields of the base
            // builder apply.
            super(BaseMetadataType.EXCLUSIONS_DEFINITION);
        }
    }

    /**
     * Query Filter for Schedule instances.
     *
     * @deprecated
     */
    @Deprecated
    public static class ScheduleFilterFactory extends MetadataQueryBuilder<Schedule> {

        /**
         * Create a non-null filter factory instance for Schedule
         */
        protected ScheduleFilterFactory() {
            // Binds this builder to SCHEDULE; only the common fields of the base builder apply.
            super(BaseMetadataType.SCHEDULE);
        }
    }

    /**
     * Query Filter for Trigger instances.
     *
     * @deprecated
     */
    @Deprecated
    public static class TriggerFilterFactory extends MetadataQueryBuilder<Trigger> {

        /**
         * Create a non-null filter factory instance for Trigger
         */
        protected TriggerFilterFactory() {
            // Binds this builder to TRIGGER; only the common fields of the base builder apply.
            super(BaseMetadataType.TRIGGER);
        }
    }

    /**
     * Query Filter for WorkAssignment instances.
     *
     * @deprecated
     */
    @Deprecated
    public static class WorkAssignmentFilterFactory extends MetadataQueryBuilder<WorkAssignment> {

        /**
         * Create a non-null filter factory instance for WorkAssignment
         */
        protected WorkAssignmentFilterFactory() {
            // Binds this builder to WORK_ASSIGNMENT for the filters it creates.
            super(BaseMetadataType.WORK_ASSIGNMENT);
        }

        /**
         * Query for all active work assignments or all inactive work assignments
         *
         * @param isActive {@code true}: query for active only; {@code false}: query for inactive only
         * @return A query filter
         */
        public MetadataQueryFilter<WorkAssignment> queryActive(Boolean isActive) {
            // The Boolean is stored as the string "true" or "false" with EQUALS; a null argument
            // throws NullPointerException on unboxing toString.
            return queryString(MetadataQueryFieldEnum.Active, Filter.Comparator.EQUALS, isActive.toString());
        }
    }

    /**
     * Query Filter for Workshift instances.
     *
     * @deprecated
     */
    @Deprecated
    public static class WorkshiftFilterFactory extends MetadataQueryBuilder<Workshift> {

        /**
         * Create a non-null filter factory instance for WorkShift
         */
        protected WorkshiftFilterFactory() {
            super(BaseMetadataType.WORKSHIFT);
        }
    }
}
