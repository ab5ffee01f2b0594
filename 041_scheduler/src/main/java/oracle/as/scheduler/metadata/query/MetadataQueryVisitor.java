package oracle.as.scheduler.metadata.query;

import java.io.Serializable;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.query.QueryComparator;
import oracle.as.scheduler.query.QueryOperator;

/**
 * Interface to be used by a visitor that needs to navigate a {@link oracle.as.scheduler.metadata.query.MetadataQueryFilter}
 * hierarchy.
 *
 * @param <METADATA_TYPE> The metadata type
 * @param <RESULT_TYPE>   The visitor result type
 */
public interface MetadataQueryVisitor<METADATA_TYPE extends BaseMetadata<METADATA_TYPE>, RESULT_TYPE> {

    /**
     * Called upon arrival at a leaf node of a {@link oracle.as.scheduler.metadata.query.MetadataQueryFilter} hierarchy
     *
     * @param <VALUE_TYPE> The field value type
     * @param field        The filter field
     * @param c            The filter comparator
     * @param value        The filter value
     * @throws oracle.as.scheduler.IllegalArgumentException if the filter is somehow invalid
     */
    public <VALUE_TYPE extends Serializable> void visitLeaf(MetadataQueryField<VALUE_TYPE> field, QueryComparator c, VALUE_TYPE value) throws oracle.as.scheduler.IllegalArgumentException, MetadataServiceException;

    /**
     * Called upon exit from a sub-tree that begins with a parent node of
     * a {@link oracle.as.scheduler.metadata.query.MetadataQueryFilter} hierarchy
     *
     * @param operator The operator
     * @throws oracle.as.scheduler.IllegalArgumentException if the filter is somehow invalid
     */
    public void visitParent(QueryOperator operator) throws oracle.as.scheduler.IllegalArgumentException, MetadataServiceException;

    /**
     * Return the Visitor result.
     *
     * @return The Visitor result.
     * @throws oracle.as.scheduler.IllegalArgumentException on error
     */
    public RESULT_TYPE getResult() throws oracle.as.scheduler.IllegalArgumentException, MetadataServiceException;
}
