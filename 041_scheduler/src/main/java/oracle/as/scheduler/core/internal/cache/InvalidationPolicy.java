package oracle.as.scheduler.core.internal.cache;

/**
 * Define how often an entity should be invalidated.
 * 
 * 
 */
public interface InvalidationPolicy
{
  /**
   * Update the invalidation policy.
   */
  public void updateInvalidationPolicy();

  /**
   * Reset the invalidation policy
   */
  public void resetInvalidationPolicy();

  /**
   * Should the entity be invalidated?
   * 
   * @return true if it should be.
   */
  public boolean shouldInvalidate();
}
