/*
 * Broadcasts each query-tree visit event to several visitors, so one traversal of a filter feeds
 * them all. Events reach the visitors in the order they were passed to the constructor. The
 * aggregate has no result of its own, so callers must read each contained visitor's result from
 * that visitor.
 */
package oracle.as.scheduler.metadata.query.internal.evaluator;

import java.io.Serializable;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.IllegalArgumentException;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.metadata.query.MetadataQueryField;
import oracle.as.scheduler.metadata.query.MetadataQueryVisitor;
import oracle.as.scheduler.query.QueryComparator;
import oracle.as.scheduler.query.QueryOperator;

/**
 * Forwards every visit event to each of the contained visitors.
 */
public class AggregateVisitor<METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
    implements MetadataQueryVisitor<METADATA_TYPE, AggregateVisitor> {

  private final MetadataQueryVisitor[] visitors;

  AggregateVisitor(MetadataQueryVisitor... visitors) {
    this.visitors = visitors;
  }

  @Override
  public final <VALUE_TYPE extends Serializable> void visitLeaf(MetadataQueryField<VALUE_TYPE> queryField,
                                                                QueryComparator queryComparator, VALUE_TYPE value)
      throws IllegalArgumentException, MetadataServiceException {
    // An exception from one visitor ends the loop, so the visitors after it in the array never
    // receive that event.
    for (MetadataQueryVisitor visitor : visitors)
      visitor.visitLeaf(queryField, queryComparator, value);
  }

  @Override
  public final void visitParent(QueryOperator queryOperator)
      throws IllegalArgumentException, MetadataServiceException {
    for (MetadataQueryVisitor visitor : visitors)
      visitor.visitParent(queryOperator);
  }

  @Override
  public AggregateVisitor getResult()
      throws IllegalArgumentException {
    // Returns itself instead of a combined value, so callers need their own references to the
    // contained visitors.
    return this;
  }
}
