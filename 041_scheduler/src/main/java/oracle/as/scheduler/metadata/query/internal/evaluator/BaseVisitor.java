package oracle.as.scheduler.metadata.query.internal.evaluator;

import java.io.Serializable;
import java.util.Stack;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.IllegalArgumentException;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.metadata.query.MetadataQueryField;
import oracle.as.scheduler.metadata.query.MetadataQueryVisitor;
import oracle.as.scheduler.metadata.query.internal.field.MetadataQueryFieldImpl;
import oracle.as.scheduler.query.QueryComparator;
import oracle.as.scheduler.query.QueryOperator;

/**
 * Helper class to manage the stack for visitors. Translates leaf/parent events into join events called by the parent.
 * Note the traversal is depth-first and left-to-right within the query filter tree.
 *
 * @param <RESULT_TYPE> the type of the evaluation result
 */
public abstract class BaseVisitor<METADATA_TYPE extends BaseMetadata<METADATA_TYPE>, RESULT_TYPE>
  implements MetadataQueryVisitor<METADATA_TYPE, RESULT_TYPE> {

  /**
   * Holds the most recently visited leaf field so the next parent event can validate its operator
   * against it.
   */
  private final Stack<MetadataQueryField> m_leafStack = new Stack<>();
  /**
   * Holds one result per pending subtree; a parent pops two and pushes one, so a well-formed tree
   * leaves one entry.
   */
  private final Stack<RESULT_TYPE> m_resultStack = new Stack<>();

  @Override
  public final <VALUE_TYPE extends Serializable> void visitLeaf(MetadataQueryField<VALUE_TYPE> queryField,
                                                                QueryComparator queryComparator, VALUE_TYPE value)
        throws IllegalArgumentException, MetadataServiceException {
    // Provide uniformity at the point of use in subclasses.
    final MetadataQueryFieldImpl<VALUE_TYPE> queryFieldImpl = (MetadataQueryFieldImpl<VALUE_TYPE>)queryField;
    // The leaf result is computed before anything is pushed, so an exception leaves both stacks
    // unchanged.
    final RESULT_TYPE result = getLeafResult(queryFieldImpl, queryComparator, value);
    m_resultStack.push(result);
    m_leafStack.push(queryField);
  }

  /**
   * Expects at least two results on the result stack; a parent event without two prior subtrees
   * throws from Stack.pop().
   */
  @Override
  public final void visitParent(QueryOperator queryOperator)
          throws IllegalArgumentException {
    // extract the result that was visited last
    final MetadataQueryField rightLeaf = m_leafStack.pop();
    // Only implementation fields know which operators they accept; other field types skip
    // validation.
    if (rightLeaf instanceof MetadataQueryFieldImpl) {
      ((MetadataQueryFieldImpl)rightLeaf).validateOperator(queryOperator);
    }
    final RESULT_TYPE rightResult = m_resultStack.pop();

    // extract the result that was visited previous and descended left.
    // this will be the accumulating result and is affected by join()
    final RESULT_TYPE leftResult = m_resultStack.pop();

    // A null result means the subtree contributes nothing, so the other side passes through
    // unchanged and join() is never called with null.
    RESULT_TYPE result;
    if ( null == rightResult ) {
      result = leftResult;
    } else if ( null == leftResult ) {
      result = rightResult;
    } else {
      result = join(leftResult, rightResult, queryOperator);
    }

    // The merged result replaces both children, keeping one entry per pending subtree.
    m_resultStack.push(result);
  }

  @Override
  public final RESULT_TYPE getResult()
          throws IllegalArgumentException, MetadataServiceException {
    // The internal result is consumed from the stack, so calling getResult() a second time may see
    // a different value.
    RESULT_TYPE result = getResultInternal();
    if ( shouldGetDefaultResult(result) ) {
      result = getDefaultResult();
    }
    return result;
  }

  /**
   * Get the result from evaluation. Called by the public getResult(). The default implementation pops the stack.
   * Subclasses may override. Subclasses also invoke this method to access the internal result prior to post-processing,
   * as needed.
   *
   * @return the internal result, or null if nothing was evaluated
   *
   * @throws IllegalArgumentException
   */
  protected RESULT_TYPE getResultInternal()
          throws IllegalArgumentException {
    // An empty stack, as for a filter with no leaves, yields null so the default result can be
    // chosen.
    return !m_resultStack.empty() ? m_resultStack.pop() : null;
  }

  /**
   * Get the default result used when shouldGetDefaultResult() accepts the internal result.
   *
   * @return the default result
   *
   * @throws IllegalArgumentException
   * @throws MetadataServiceException
   */
  protected abstract RESULT_TYPE getDefaultResult()
          throws IllegalArgumentException, MetadataServiceException;

  /**
   * Determine if the client should get the default result instead of the internal result.
   *
   * @param result the internal result
   */
  protected abstract boolean shouldGetDefaultResult(final RESULT_TYPE result);

  /**
   * Leaf callback to generate the initial result to push on the stack.
   *
   * @param queryField
   * @param queryComparator
   * @param value
   * @param <VALUE_TYPE>
   * @return the result for the leaf
   * @throws IllegalArgumentException
   * @throws MetadataServiceException
   */
  protected abstract <VALUE_TYPE extends Serializable> RESULT_TYPE getLeafResult(MetadataQueryFieldImpl<VALUE_TYPE> queryField,
                                                                                 QueryComparator queryComparator, VALUE_TYPE value)
    throws IllegalArgumentException, MetadataServiceException;

  /**
   * Join callback to merge the left and right result pushes on the stack.
   * @param left
   * @param right
   * @param queryOperator The grouping operator for the left and right results.
   * @return The merged result.
   * @throws IllegalArgumentException
   */
  protected abstract RESULT_TYPE join(RESULT_TYPE left, RESULT_TYPE right, QueryOperator queryOperator)
            throws IllegalArgumentException;

}
