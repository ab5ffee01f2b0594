/*
 * Joins two filters under a query operator and, on evaluation, walks the tree in post-order: left
 * subtree, right subtree, then the operator. A visitor therefore receives operands before the
 * operator that combines them, as in postfix notation. For example, (A AND B) OR C produces leaf
 * A, leaf B, parent AND, leaf C, parent OR.
 */
package oracle.as.scheduler.metadata.query.internal;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.metadata.query.MetadataQueryFilter;
import oracle.as.scheduler.metadata.query.MetadataQueryVisitor;
import oracle.as.scheduler.query.QueryOperator;

/**
 * Metadata Query Filter specialized for joining two query filters. 
 */
public class ParentMetadataQueryFilterImpl<METADATA_TYPE extends BaseMetadata<METADATA_TYPE>> extends MetadataQueryFilterImpl<METADATA_TYPE>
{
  private static final long serialVersionUID = 1L;
  
  private final MetadataQueryFilter<METADATA_TYPE> m_left;
  private final MetadataQueryFilter<METADATA_TYPE> m_right;
  private final QueryOperator m_queryOperator;
  
  /**
   * Either child may be null; both are stored as given, without copying.
   */
  public ParentMetadataQueryFilterImpl(MetadataQueryFilter<METADATA_TYPE> left, MetadataQueryFilter<METADATA_TYPE> right, QueryOperator queryOperator)
  {
    m_left = left;
    m_right = right;
    m_queryOperator = queryOperator;
  }
  
  public MetadataQueryFilter<METADATA_TYPE> getLeft()
  {
    return m_left;
  }

  public MetadataQueryFilter<METADATA_TYPE> getRight()
  {
    return m_right;
  }

  public QueryOperator getQueryOperator()
  {
    return m_queryOperator;
  }

  @Override
  public void evaluate(MetadataQueryVisitor visitor) throws oracle.as.scheduler.IllegalArgumentException,
      MetadataServiceException
  {
    // A null child is skipped rather than evaluated, so only the other side reaches the visitor.
    if (m_left != null)
      m_left.evaluate(visitor);
    
    if (m_right != null)
      m_right.evaluate(visitor);
    
    // A binary operator with a missing child has nothing to join; a unary operator still reaches
    // the visitor.
    if ((m_left != null && m_right != null) || !m_queryOperator.isBinary())
      visitor.visitParent(m_queryOperator);
  }
}
