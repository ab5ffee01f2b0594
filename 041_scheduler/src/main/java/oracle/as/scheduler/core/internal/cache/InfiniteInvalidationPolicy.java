package oracle.as.scheduler.core.internal.cache;

/**
 * This simple class helps to create an invalidation condition for the cache
 * that never invalidates, from the perspective of elapsed time or request count.
 * 
 * It is simply not possible to extend it, with a private constructor because
 * of its singleton instantiation model.
 * 
 * 
 */
public class InfiniteInvalidationPolicy extends InvalidationPolicyImpl
{
  /**
   * Define the single immutable instance of the callable 
   */
  private static final InfiniteInvalidationPolicy s_instance;
  
  /**
   * Stop all contructors but our own
   */
  private InfiniteInvalidationPolicy()
  {
  }
  
  /**
   * Single instantiation via static initialization
   */
  static
  {
    /* Simply allocate with call to non-public default constructor. */
    s_instance = new InfiniteInvalidationPolicy();
  }
  
  /**
   * Acquire the single instance
   * 
   * @return the single instance of the callable
   */
  public static InfiniteInvalidationPolicy get()
  {
    // One stateless instance is shared by every entry that put stores without its own policy.
    return(s_instance);
  }

  /**
   * Infinite never updates.
   */
  @Override
  public void updateCondition()
  {
  }

  /**
   * Infinite never resets from any condition
   */
  @Override
  public void resetCondition()
  {
  }

  /**
   * Infinite never meets any condition.
   */
  @Override
  protected boolean meetCondition()
  {
    // Never due, so get never evicts the entry by itself.
    return false;
  }
}
