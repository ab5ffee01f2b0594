package oracle.as.scheduler.metadata.query.builder;

import java.io.Serializable;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.metadata.query.MetadataQueryField;
import oracle.as.scheduler.metadata.query.MetadataQueryFilter;
import oracle.as.scheduler.metadata.query.field.MetadataQueryFieldEnum;
import oracle.as.scheduler.metadata.query.internal.LeafMetadataQueryFilterImpl;
import oracle.as.scheduler.query.QueryComparator;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.as.scheduler.translation.TranslatedString;
import oracle.as.scheduler.util.StringUtils;

/**
 * Base Builder for Metadata Query builders, creating leaf metadata query filters
 * for the common metadata fields.
 */
public class MetadataQueryBuilder<METADATA_TYPE extends BaseMetadata<METADATA_TYPE>> {

    /* the metadata type of the entities returned by the built queries */
    private final BaseMetadataType<METADATA_TYPE> m_metadataType;

    /**
     * Create a builder for the given metadata type.
     *
     * @param metadataType The metadata type,
     */
    protected MetadataQueryBuilder(BaseMetadataType<METADATA_TYPE> metadataType) {
        // Stored as given; the constructor does no null check.
        m_metadataType = metadataType;
    }

    /**
     * Create and return a leaf Metadata Query Filter
     *
     * @param <VALUE_TYPE>   The value type of the filter
     * @param queryField     The query field operand
     * @param queryComparator     The query comparator
     * @param value          The value operand
     * @return A filter built with the passed operands
     */
    public <VALUE_TYPE extends Serializable> MetadataQueryFilter<METADATA_TYPE> createFilter(MetadataQueryField<VALUE_TYPE> queryField, QueryComparator queryComparator, VALUE_TYPE value) {

        // Platform-independent Filter.Comparator values are swapped for their QueryComparator, so
        // leaf filters only ever hold QueryComparator values. Other comparators, including null,
        // pass through unchanged.
        if (queryComparator instanceof Filter.Comparator) {
            Filter.Comparator c = (Filter.Comparator) queryComparator;
            queryComparator = c.getQueryComparator();
        }

        return new LeafMetadataQueryFilterImpl<>(queryField, queryComparator, value);
    }

    /**
     * Query for the name of a Metadata instance
     *
     * @param c    The comparator
     * @param name The name value
     * @return A query filter based on the input parameters
     */
    public final MetadataQueryFilter<METADATA_TYPE> queryName(QueryComparator c, String name) {
        return queryString(MetadataQueryFieldEnum.Name, c, name);
    }

    /**
     * Query for the package of a Metadata instance
     *
     * @param c           The comparator
     * @param packageName The package
     * @return A query filter based on the input parameters
     */
    public final MetadataQueryFilter<METADATA_TYPE> queryPackage(QueryComparator c, String packageName) {
        return queryString(MetadataQueryFieldEnum.Package, c, packageName);
    }

    /**
     * Query for the security privileges of a Metadata instance,
     * using the QueryComparator.CONTAINS comparator.
     *
     * @param actions The actions values
     * @return A query filter based on the input parameters
     */
    public final MetadataQueryFilter<METADATA_TYPE> queryPrivileges(MetadataPermission.Action... actions) {
        return queryPrivileges(QueryComparator.CONTAINS, actions);
    }

    /**
     * Query as above, but let the caller specify the comparator invoked on the
     * security action field of the metadata instance. A comparator of
     * QueryComparator.CONTAINS(the default in the other method) is what you usually want.
     *
     * @param c       The comparator
     * @param actions The actions values
     * @return A query filter based on the input parameters
     */
    @Deprecated
    public final MetadataQueryFilter<METADATA_TYPE> queryPrivileges(QueryComparator c, MetadataPermission.Action... actions) {

        // An explicit null array is rejected; calling with no actions passes an empty array, which
        // gets past this check.
        if (null == actions) {
            throw new IllegalArgumentException("null privileges argument");
        }

        // Actions are joined with commas, for example READ and UPDATE become one value
        // "READ,UPDATE" matched against the SecurityAction field.
        String privilegeString = StringUtils.join(",", actions);
        return queryString(MetadataQueryFieldEnum.SecurityAction, c, privilegeString);
    }

    /**
     * Query for the result Index of a Metadata instance
     *
     * @param c     The comparator
     * @param value The Integer to query
     * @return A query filter based on the input parameters
     */
    public final MetadataQueryFilter<METADATA_TYPE> queryResultIndex(QueryComparator c, Integer value) {
        // Integer values skip queryString and go straight to createFilter with the ResultIndex
        // field.
        return createFilter(MetadataQueryFieldEnum.ResultIndex, c, value);
    }

    /**
     * Query for the display name of a Metadata instance
     *
     * @param c     The comparator
     * @param value The Translated string to query
     * @return A query filter based on the input parameters
     */
    public final MetadataQueryFilter<METADATA_TYPE> queryDisplayName(QueryComparator c, TranslatedString value) {
        // TranslatedString values go straight to createFilter with the DisplayName field.
        return createFilter(MetadataQueryFieldEnum.DisplayName, c, value);
    }

    /**
     * Query for the logical cluster name of a Metadata instance
     *
     * @param c    The comparator
     * @param name The logical cluster name value to query
     * @return A query filter based on the input parameters
     */
    public final MetadataQueryFilter<METADATA_TYPE> queryLogicalClusterName(QueryComparator c, String name) {
        return queryString(MetadataQueryFieldEnum.LogicalClusterName, c, name);
    }

    /**
     * Query for the text field of a Metadata instance.
     *
     * @param queryField     The query field operand
     * @param c    The comparator
     * @param name The text value
     * @return A query filter based on the input parameters
     */
    protected MetadataQueryFilter<METADATA_TYPE> queryString(MetadataQueryField<String> queryField, QueryComparator c, String name) {
        // Every string-valued query funnels through here, so subclasses can override this one
        // method to change how text filters are built.
        return createFilter(queryField, c, name);
    }
}
