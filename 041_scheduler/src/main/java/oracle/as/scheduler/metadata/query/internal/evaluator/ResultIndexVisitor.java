/*
 * Turns ResultIndex comparisons in a query filter into a half-open range [min, max) of zero-based
 * result positions. Each ResultIndex leaf records one bound in m_indices and yields null, so the
 * range lives only in that field and parent events carry nothing. getResult then fills unset
 * bounds with 0 and Integer.MAX_VALUE and rejects a minimum above the maximum.
 */
package oracle.as.scheduler.metadata.query.internal.evaluator;

import java.io.Serializable;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.IllegalArgumentException;
import oracle.as.scheduler.metadata.query.field.MetadataQueryFieldEnum;
import oracle.as.scheduler.metadata.query.field.ResultIndexQueryField;
import oracle.as.scheduler.metadata.query.internal.field.MetadataQueryFieldImpl;
import oracle.as.scheduler.query.QueryComparator;
import oracle.as.scheduler.query.QueryOperator;

/**
 * Implements the query field visitor, converting the result index comparators into a minimum and maximum index.
 *
 * @param <METADATA_TYPE>
 */
class ResultIndexVisitor<METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
  extends BaseVisitor<METADATA_TYPE, Integer[]> {

  /**
   * Marks a bound not yet set. setValue rejects negative values, so -1 cannot clash with a real
   * bound.
   */
  private static final int UNSET = -1;
  // index accessors
  static final int MIN_INDEX = 0;
  static final int MAX_INDEX = 1;

  private Integer[] m_indices = new Integer[]{UNSET, UNSET};

  protected ResultIndexVisitor() {
  }

  @Override
  public <VALUE_TYPE extends Serializable> Integer[] getLeafResult(
        MetadataQueryFieldImpl<VALUE_TYPE> queryField, QueryComparator queryComparator, VALUE_TYPE value)
        throws IllegalArgumentException {

    // Leaves on any other field fall through and are ignored here.
    if ( queryField.equals(MetadataQueryFieldEnum.ResultIndex) ) {
      // known to be OK from the explicitly typed API
      final ResultIndexQueryField riqf = (ResultIndexQueryField)queryField;
      //noinspection unchecked
      final Integer index = riqf.getValueType().cast(value);
      final String queryComparatorS = queryComparator.toString();
      if ( queryComparatorS.equals(QueryComparator.GREATER_THAN_EQUALS.toString()) ) {
        setValue(MIN_INDEX, index);
      }
      else if ( queryComparatorS.equals(QueryComparator.GREATER_THAN.toString()) ) {
        // Strict greater-than excludes the given index, so "> 4" gives a minimum of 5.
        setValue(MIN_INDEX, index+1);
      }
      else if ( queryComparatorS.equals(QueryComparator.LESS_THAN.toString()) ) {
        setValue(MAX_INDEX, index);
      }
      else if ( queryComparatorS.equals(QueryComparator.LESS_THAN_EQUALS.toString()) ) {
        // The maximum is exclusive, so "<= 9" becomes 10. An index of Integer.MAX_VALUE wraps to a
        // negative value here and is then rejected by setValue's non-negative check.
        setValue(MAX_INDEX, index+1);
      }
      else {
        throw new IllegalArgumentException(queryComparator.toString());
      }
    }

    // Every leaf returns null, so visitParent always takes its null-right branch and never calls
    // join.
    return null;
  }

  @Override
  protected Integer[] join(Integer[] left, Integer[] right, QueryOperator queryOperator)
        throws IllegalArgumentException {
    // Leaf results are always null; the indices are accumulated in m_indices.
    return left;
  }

  @Override
  public Integer[] getResultInternal()
        throws IllegalArgumentException {
    // Writes the clamped values back into m_indices, so repeated calls see the filled bounds. With
    // no ResultIndex leaves, the range is 0 to Integer.MAX_VALUE.
    this.m_indices = clampResults(this.m_indices);
    return this.m_indices;
  }

  @Override
  public boolean shouldGetDefaultResult(Integer[] result) {
    return null == result || 2 != result.length;
  }

  @Override
  public Integer[] getDefaultResult() throws IllegalArgumentException {
    Integer[] result = new Integer[]{UNSET, UNSET};
    result = clampResults(result);
    return result;
  }

  private Integer[] clampResults(Integer[] result)
        throws IllegalArgumentException {
    if (UNSET == result[MIN_INDEX])
      result[MIN_INDEX] = 0;
    if (UNSET == result[MAX_INDEX])
      result[MAX_INDEX] = Integer.MAX_VALUE;

    // For example, ">= 5" with "< 3" gives min 5 and max 3 and throws here. ">= 5" with "< 5"
    // gives an empty range and passes.
    if (result[MIN_INDEX] > result[MAX_INDEX])
      throw new IllegalArgumentException();

    return result;
  }

  private void setValue(int index, Integer newValue)
    throws IllegalArgumentException {
    final Integer currentValue = m_indices[index];
    // Each bound may be set only once, so two ">=" leaves, or ">=" together with ">", throw even
    // when they agree.
    if (UNSET != currentValue)
      throw new IllegalArgumentException("Cannot set ResultIndex " + (MIN_INDEX == index ? "minimum" : "maximum") +
                                         " value more than once");
    else if (0 > newValue)
      throw new IllegalArgumentException(newValue + " < 0");
    else
      m_indices[index] = newValue;
  }
}
