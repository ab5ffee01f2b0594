package oracle.as.scheduler.metadata.query.internal;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.metadata.query.MetadataQueryFilter;
import oracle.as.scheduler.query.QueryOperator;

/**
 * Combining filters never changes either one; each join builds a new parent node.
 */
public abstract class MetadataQueryFilterImpl<METADATA_TYPE extends BaseMetadata<METADATA_TYPE>> implements MetadataQueryFilter<METADATA_TYPE>
{
  /** Constructor */
  public MetadataQueryFilterImpl()
  {
    super();
  }

  /**
   * Constructs a new query filter by joining two query filters with an "AND" operator.
   * 
   * @param otherFilter query filter to join with an "AND" operator
   * @return query filter
   */
  @Override
  public MetadataQueryFilter<METADATA_TYPE> and(MetadataQueryFilter<METADATA_TYPE> otherFilter)
  {
    return join(otherFilter, QueryOperator.AND);
  }
 
  /**
   * Constructs a new query filter by joining two query filters with an "OR" operator.
   * 
   * @param otherFilter query filter to join with an "OR" operator
   * @return query filter
   */
  @Override
  public MetadataQueryFilter<METADATA_TYPE> or(MetadataQueryFilter<METADATA_TYPE> otherFilter)
  {
    return join(otherFilter, QueryOperator.OR);
  }
  
  /**
   * Constructs a new query filter by joining two query filters with a query operator.
   * 
   * @param otherFilter query filter to join
   * @param queryOperator query operator for the join
   * @return query filter
   */
  @Override
  public MetadataQueryFilter<METADATA_TYPE> join(MetadataQueryFilter<METADATA_TYPE> otherFilter, QueryOperator queryOperator)
  {
    // This filter becomes the left child, so joins chained like a.and(b).or(c) nest to the left.
    return new ParentMetadataQueryFilterImpl<METADATA_TYPE>(this, otherFilter, queryOperator);
  }
}
