package oracle.as.scheduler.metadata.query.builder;

import java.io.Serializable;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.metadata.query.MetadataQueryField;
import oracle.as.scheduler.metadata.query.MetadataQueryFilter;
import oracle.as.scheduler.metadata.query.field.MetadataQueryFieldEnum;
import oracle.as.scheduler.metadata.query.internal.LeafMetadataQueryFilterImpl;
import oracle.as.scheduler.metadata.query.internal.ParentMetadataQueryFilterImpl;
import oracle.as.scheduler.query.QueryComparator;
import oracle.as.scheduler.query.QueryOperator;

/**
 * Factory providing the query builders that create instances of
 * {@link oracle.as.scheduler.metadata.query.MetadataQueryFilter} for use in metadata queries,
 * and converting platform-independent filters into metadata query filters.
 */
public final class MetadataQueryBuilderFactory {
    /**
     * Created eagerly at class load; the builders below are static finals too, so every caller
     * shares the same instances.
     */
    private static final MetadataQueryBuilderFactory instance = new MetadataQueryBuilderFactory();

    /**
     * Query Filter for ExclusionsDefinition instances.
     */
    private static final ExclusionsDefinitionQueryBuilder edqb = new ExclusionsDefinitionQueryBuilder();
    /**
     * Query Filter for Incompatibility instances.
     */
    private static final IncompatibilityQueryBuilder iqb = new IncompatibilityQueryBuilder();
    /**
     * Query Filter for JobDefinition instances.
     */
    private static final JobDefinitionQueryBuilder jdqb = new JobDefinitionQueryBuilder();
    /**
     * Query Filter for JobSet instances.
     */
    private static final JobSetQueryBuilder jsqb = new JobSetQueryBuilder();
    /**
     * Query Filter for JobType instances.
     */
    private static final JobTypeQueryBuilder jtqb = new JobTypeQueryBuilder();
    /**
     * Query Filter for Schedule instances.
     */
    private static final ScheduleQueryBuilder sqb = new ScheduleQueryBuilder();
    /**
     * Query Filter for Trigger instances.
     */
    private static final TriggerQueryBuilder tqb = new TriggerQueryBuilder();
    /**
     * Query Filter for WorkAssignment instances.
     */
    private static final WorkAssignmentQueryBuilder waqb = new WorkAssignmentQueryBuilder();
    /**
     * Query Filter for Workshift instances.
     */
    private static final WorkshiftQueryBuilder wsqb = new WorkshiftQueryBuilder();

    /**
     * All instances of {@link MetadataQueryBuilder} are stateless, so
     * single shared instances of each builder class are kept above.
     */
    private MetadataQueryBuilderFactory() {
    }

    /**
     * Get the singleton factory instance
     *
     * @return The singleton factory instance
     */
    public static MetadataQueryBuilderFactory get() {
        // Always returns the one instance built at class load.
        return instance;
    }

    /**
     * Extract the contents of a platform-independent {@link oracle.as.scheduler.Filter} into
     * a {@link MetadataQueryFilter}
     *
     * @param <METADATA_TYPE> The metadata type
     * @param metadataType    The metadata type
     * @param filter          The filter to extract
     * @return The equivalent metadata query filter
     * @throws oracle.as.scheduler.IllegalArgumentException if the filter cannot be converted
     */
    public <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>, T extends Serializable> MetadataQueryFilter<METADATA_TYPE> convertFilter(BaseMetadataType<METADATA_TYPE> metadataType, Filter filter) throws oracle.as.scheduler.IllegalArgumentException {

        MetadataQueryFilter<METADATA_TYPE> newFilter;

        // A null filter, including a missing operand of a parent, converts to null rather than
        // raising an error.
        if (null == filter) {
            newFilter = null;
        } else if (filter.isParent()) {
            Filter left = filter.getLeftOperand();
            // Operands convert recursively, left before right, so the converted tree has the same
            // shape as the source filter.
            MetadataQueryFilter<METADATA_TYPE> newLeft = convertFilter(metadataType, left);
            Filter right = filter.getRightOperand();
            MetadataQueryFilter<METADATA_TYPE> newRight = convertFilter(metadataType, right);
            Filter.Operator operator = filter.getOperator();
            // The platform operator is mapped to its QueryOperator before the parent node is
            // built.
            QueryOperator queryOperator = operator.getQueryOperator();
            newFilter = new ParentMetadataQueryFilterImpl<>(newLeft, newRight, queryOperator);
        } else {
            Filter.Comparator comparator = filter.getComparator();
            QueryComparator queryComparator = comparator.getQueryComparator();
            // The cast is unchecked: the value's real type is not checked against the field's
            // value type here.
            @SuppressWarnings("unchecked")
            T value = (T) filter.getValue();
            // The field name is resolved after the value is read; an unknown name raises
            // IllegalArgumentException from the enum lookup.
            MetadataQueryField<T> mqf = convertField(filter.getField());
            newFilter = new LeafMetadataQueryFilterImpl<>(mqf, queryComparator, value);
        }

        return newFilter;
    }

    /**
     * Convert field name (platform-independent String) into a MetadataQueryFilterField
     *
     * @param fieldName The field name
     * @return The MetadataQueryFilterField constant
     * @throws oracle.as.scheduler.IllegalArgumentException if the field name is not known
     */
    public <T extends Serializable> MetadataQueryField<T> convertField(String fieldName) throws oracle.as.scheduler.IllegalArgumentException {
        // Lookup by the platform-independent field name string.
        return MetadataQueryFieldEnum.valueOfFieldName(fieldName);
    }

    /**
     * Convert a query filter field literal into a metadata query filter field.
     *
     * @param fieldName The field name
     * @return The MetadataQueryFilterField constant
     * @throws oracle.as.scheduler.IllegalArgumentException if the field cannot be converted
     */
    public MetadataQueryField<String> convertField(MetadataService.QueryField fieldName) throws oracle.as.scheduler.IllegalArgumentException {
        // Each QueryField constant maps to its own string-valued metadata field.
        return fieldName.getMetadataQueryField();
    }

    /**
     * Query Filter for JobDefinition instances.
     *
     * @return Metadata query builder for JobDefinition
     */
    public JobDefinitionQueryBuilder queryJobDefinitions() {
        return jdqb;
    }

    /**
     * Query Filter for JobType instances.
     *
     * @return Metadata query builder for JobType
     */
    public JobTypeQueryBuilder queryJobTypes() {
        return jtqb;
    }

    /**
     * Query Filter for JobSet instances.
     *
     * @return Metadata query builder for JobSet
     */
    public JobSetQueryBuilder queryJobSets() {
        return jsqb;
    }

    /**
     * Query Filter for Incompatibility instances.
     *
     * @return Metadata query builder for Incompatibility
     */
    public IncompatibilityQueryBuilder queryIncompatibilities() {
        return iqb;
    }

    /**
     * Query Filter for ExclusionsDefinition instances.
     *
     * @return Metadata query builder for ExclusionsDefinition
     */
    public ExclusionsDefinitionQueryBuilder queryExclusionsDefinitions() {
        return edqb;
    }

    /**
     * Query Filter for Schedule instances.
     *
     * @return Metadata query builder for Schedule
     */
    public ScheduleQueryBuilder querySchedules() {
        return sqb;
    }

    /**
     * Query Filter for Trigger instances.
     *
     * @return Metadata query builder for Trigger
     */
    public TriggerQueryBuilder queryTriggers() {
        return tqb;
    }

    /**
     * Query Filter for WorkAssignment instances.
     *
     * @return Metadata query builder for WorkAssignment
     */
    public WorkAssignmentQueryBuilder queryWorkAssignments() {
        return waqb;
    }

    /**
     * Query Filter for Workshift instances.
     *
     * @return Metadata query builder for Workshift
     */
    public WorkshiftQueryBuilder queryWorkshifts() {
        return wsqb;
    }
}
