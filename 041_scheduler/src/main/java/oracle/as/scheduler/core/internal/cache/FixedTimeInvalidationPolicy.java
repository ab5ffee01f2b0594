package oracle.as.scheduler.core.internal.cache;

import java.util.logging.Level;

import oracle.as.scheduler.logging.EssTracer;

/**
 * This class encapsulates a fixed time invalidation policy. It does all
 * of the updates and resets that are expected of the InvalidationPolicy
 * interface item in order to establish the expectation that the cache will
 * be invalidated in the next N seconds.
 * 
 * 
 */
public class FixedTimeInvalidationPolicy extends InvalidationPolicyImpl
{
  private static EssTracer s_tracer  = EssTracer.getTracer(CacheManager.class);

  /**
   * Current time in millis for the item to be invalidated
   */
  private long m_timeToNextInvalidation;

  /**
   * Number of milliseconds between invalidation cases.
   */
  private final long m_millisBetweenInvalidation;
  
  /**
   * Allocate the policy.
   * 
   * @param millisBetweenInvalidation milliseconds between invalidations.
   */
  public FixedTimeInvalidationPolicy(long millisBetweenInvalidation)
  {
    m_millisBetweenInvalidation = millisBetweenInvalidation;
    resetInvalidationPolicy();
  }

  /**
   * This rebalancer has no reliance on update activity.
   */
  @Override
  public void updateCondition()
  {
  }

  /**
   * Reset the target time to the current system time where next invalidation
   * should occur.
   */
  @Override
  public void resetCondition()
  {
    // For example, with 60000 ms and a reset at time T, invalidation becomes due at T + 60000.
    m_timeToNextInvalidation = System.currentTimeMillis() + m_millisBetweenInvalidation;
  }

  /**
   * Condition met if target is past current time
   */
  @Override
  protected boolean meetCondition()
  {
    if (s_tracer.isLoggable(Level.FINEST))
    {
      s_tracer.log(Level.FINEST, "Now is " + System.currentTimeMillis() + 
                                 " targetInvalidTime=" + m_timeToNextInvalidation +
                                 " Time to invalidate: " + 
                                 (m_timeToNextInvalidation - System.currentTimeMillis()) / 1000 + " secs.");
    }

    // Uses >=, so an interval of 0 or less makes every check due at once.
    return System.currentTimeMillis() >= m_timeToNextInvalidation;
  }
}
