package oracle.as.scheduler.metadata.query;

import java.io.Serializable;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.query.QueryOperator;

/**
 * A condition on metadata of one kind: a field compared with a value, or filters joined with
 * AND or OR. A visitor walks it to build the repository query.
 */
public interface MetadataQueryFilter<METADATA_TYPE extends BaseMetadata<METADATA_TYPE>> extends Serializable
{
    /**
     * The result filters the same kind of metadata, so filters for different kinds cannot be
     * joined.
     */
    MetadataQueryFilter<METADATA_TYPE> and(MetadataQueryFilter<METADATA_TYPE> otherFilter);

    MetadataQueryFilter<METADATA_TYPE> or(MetadataQueryFilter<METADATA_TYPE> otherFilter);

    MetadataQueryFilter<METADATA_TYPE> join(MetadataQueryFilter<METADATA_TYPE> otherFilter, QueryOperator queryOperator);

    /**
     * Throws the scheduler's IllegalArgumentException, not java.lang's, when the filter cannot be
     * turned into a query.
     */
    void evaluate(MetadataQueryVisitor visitor) throws oracle.as.scheduler.IllegalArgumentException, MetadataServiceException;
}
