package oracle.as.scheduler.security.internal;

/**
 * This interface defines the Condition that adjust the Predicate generation 
 * while Policy based with Virtual / Anonymous user in effect
 *   e.g. AnonymousDataSecurityPredicateAdjuster
 *
 */
public interface AdjustmentCondition
{
  /**
   * Returns whether the predicate adjustment should apply; it is evaluated on each call, so
   * changes to the inputs take effect without rebuilding the condition.
   */
  boolean isTrue();
}
