package oracle.as.scheduler.metadata.query.internal.evaluator;

import java.io.Serializable;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.IllegalArgumentException;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.metadata.query.field.MetadataQueryFieldEnum;
import oracle.as.scheduler.metadata.query.internal.field.MetadataQueryFieldImpl;
import oracle.as.scheduler.query.QueryComparator;
import oracle.as.scheduler.query.QueryOperator;
import oracle.mds.query.Condition;

/**
 * Evaluates the query to an Oracle MDS query {@link Condition}.
 *
 */
class ConditionVisitor<METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
  extends BaseVisitor<METADATA_TYPE, Condition> {

  /**
   * Supplies the metadata object type condition that is always ANDed onto the user condition.
   */
  private final BaseMetadataType<METADATA_TYPE> m_metadataType;
  private final MetadataServiceHandle m_handle;
  /**
   * Set once any leaf needs document access and never reset, so it covers the whole traversal.
   */
  private boolean m_containsNonMOTypeQueries = false;

  protected ConditionVisitor(MetadataServiceHandle handle,
                             BaseMetadataType<METADATA_TYPE> metadataType) {
    m_metadataType = metadataType;
    m_handle = handle;
  }

  @Override
  protected <VALUE_TYPE extends Serializable> Condition getLeafResult(MetadataQueryFieldImpl<VALUE_TYPE> queryFieldImpl,
                                                             QueryComparator queryComparator, VALUE_TYPE value)
    throws IllegalArgumentException, MetadataServiceException {
    // Forward the evaluation to the query field implementation.
    if ( queryFieldImpl.useDocumentQuery() ) {
      // One document-query leaf anywhere in the tree is enough to require document access for the
      // entire query.
      m_containsNonMOTypeQueries = true;
    }
    return queryFieldImpl.evaluate(m_handle, queryComparator, m_metadataType, value);
  }
  
  @Override
  public Condition getResultInternal() throws IllegalArgumentException {
    // Set the MetadataObject type condition
    final Condition moCondition = m_metadataType.getMOTypeCondition();
    final Condition userCondition = super.getResultInternal();
    // The type condition is always included, so the result is non-null whenever
    // getMOTypeCondition() is non-null; the default result then goes unused.
    return null == userCondition ? moCondition : moCondition.and(userCondition);
  }

  @Override
  public boolean shouldGetDefaultResult(Condition result) {
    return null == result;
  }

  /**
   * This default goes through getLeafResult, so it can also set the document-access flag when the
   * Package field uses a document query.
   */
  @Override
  public Condition getDefaultResult()
    throws IllegalArgumentException, MetadataServiceException {
    // If no condition was created, use "starts with" an empty string on the package field.
    return getLeafResult(MetadataQueryFieldEnum.Package, QueryComparator.STARTS_WITH, "");
  }

  @Override
  protected Condition join(Condition left, Condition right, QueryOperator queryOperator)
        throws IllegalArgumentException {
    // Map the query operator to the matching MDS condition operator.
    Condition result;

    // Operators are compared by their string form; any operator other than AND or OR is rejected.
    if (QueryOperator.AND.toString().equals(queryOperator.toString()))
      result = left.and(right);
    else if (QueryOperator.OR.toString().equals(queryOperator.toString()))
      result = left.or(right);
    else
      throw new IllegalArgumentException(queryOperator.toString());

    return result;
  }

  /**
   * Returns <code>true</code> if the query tree contains non-MO type queries. This
   * indicates document access is required.
   *
   * @return true if it contains queries that require document access.
   */
  protected final boolean containsNonMOTypeQueries() {
    return m_containsNonMOTypeQueries;
  }
}
