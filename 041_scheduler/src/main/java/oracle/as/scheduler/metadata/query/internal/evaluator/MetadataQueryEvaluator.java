package oracle.as.scheduler.metadata.query.internal.evaluator;

import java.util.Set;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.IllegalArgumentException;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.metadata.query.MetadataQueryFilter;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.mds.query.Condition;

/**
 * Entrance point for evaluating query visitors.
 */
public abstract class MetadataQueryEvaluator {

  protected MetadataQueryEvaluator() {
  }

  /**
   * Evaluate a query filter with operator visitors and return an aggregated result.
   *
   * @param handle
   * @param metadataType the metadata that will be tested for the filter conditions
   * @param filter the query filter to evaluate
   * @param <METADATA_TYPE>
   * @return the aggregated results of the visitors
   * @throws IllegalArgumentException if any of the query fields are not supported.
   * @throws MetadataServiceException
   */
  public static <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>> AggregateResult evaluate(final MetadataServiceHandle handle,
                                                                                             final BaseMetadataType<METADATA_TYPE> metadataType,
                                                                                             final MetadataQueryFilter<METADATA_TYPE> filter)
        throws IllegalArgumentException, MetadataServiceException {
    // create visitors for the query filter
    final ConditionVisitor<METADATA_TYPE> conditionVisitor = new ConditionVisitor<METADATA_TYPE>(handle, metadataType);

    // Visitor order matters only for side effects; each keeps its own stacks, so results stay
    // independent.
    final SecurityVisitor<METADATA_TYPE> securityVisitor = new SecurityVisitor<METADATA_TYPE>();

    final ResultIndexVisitor<METADATA_TYPE> resultIndexVisitor = new ResultIndexVisitor<METADATA_TYPE>();

    // Every visitor receives the same event sequence from a single pass over the filter.
    final AggregateVisitor av = new AggregateVisitor<METADATA_TYPE>(conditionVisitor, securityVisitor, resultIndexVisitor);
    // A null filter visits nothing, so each visitor returns its default or an unfiltered result.
    if ( null != filter ) {
      filter.evaluate(av);
    }

    // access the results and aggregate for the caller.
    return new AggregateResult<METADATA_TYPE>(resultIndexVisitor, securityVisitor, conditionVisitor);
  }

  /**
   * Helper class to forward results from query visitors.
   *
   * @param <METADATA_TYPE>
   */
  public static class AggregateResult<METADATA_TYPE extends BaseMetadata<METADATA_TYPE>> {

    // The result index contains a start and end zero-based index.
    // If not set, the index start is zero and the end is Integer.MAX_VALUE.
    private final Integer[] resultIndexResult;
    private final Set<MetadataPermission.Action> securityResult;
    private final ConditionResult conditionResult;

    /**
     * Results are read eagerly here, so validation errors such as a minimum above the maximum
     * surface from evaluate().
     */
    private AggregateResult(ResultIndexVisitor<METADATA_TYPE> resultIndexVisitor,
                            SecurityVisitor<METADATA_TYPE> securityVisitor,
                            ConditionVisitor<METADATA_TYPE> conditionVisitor)
      throws IllegalArgumentException, MetadataServiceException {
      resultIndexResult = resultIndexVisitor.getResult();
      securityResult = securityVisitor.getResult();
      conditionResult = new ConditionResult(conditionVisitor);
    }

    public ConditionResult getConditionResult()
      throws IllegalArgumentException {
      return conditionResult;
    }

    /**
      * The privileges to enforce.
      * @return The set of actions to enforce.
      */
    public Set<MetadataPermission.Action> getSecurityPrivileges() {
      return securityResult;
    }

    /**
     * The result set zero-based starting index.
     * @return the minimum index
     */
    public Integer getResultIndexMin() {
      // Defaults to 0 when no lower bound was given.
      return resultIndexResult[0];
    }

    /**
     * The result set exclusive maximum index.
     * @return the maximum index
     */
    public Integer getResultIndexMax() {
      // Exclusive bound; defaults to Integer.MAX_VALUE when no upper bound was given. For example,
      // "< 10" yields 10 and "<= 10" yields 11.
      return resultIndexResult[1];
    }
  }

  /**
   * Holds the results of the condition visitor.
   */
  public static class ConditionResult {

    public final Condition condition;
    public final boolean useDocumentQuery;

    private <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>> ConditionResult(ConditionVisitor<METADATA_TYPE> conditionVisitor)
      throws IllegalArgumentException, MetadataServiceException {
      // The condition must be read before or after the flag in any order, because the flag is set
      // only during traversal, not by getResult().
      condition = conditionVisitor.getResult();
      useDocumentQuery = conditionVisitor.containsNonMOTypeQueries();
    }
  }
}
