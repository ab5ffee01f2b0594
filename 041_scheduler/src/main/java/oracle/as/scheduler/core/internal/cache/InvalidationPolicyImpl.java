package oracle.as.scheduler.core.internal.cache;

/**
 * Invalidation implementation class to assist in extending to the simplest
 * cases.
 * 
 * 
 */
abstract class InvalidationPolicyImpl implements InvalidationPolicy
{

  /**
   * Policies form a chain, and an entry is invalidated when any link's condition is met.
   */
  private InvalidationPolicyImpl mNext = null;

  public void linkNext(InvalidationPolicyImpl nextPolicy)
  {
    mNext = nextPolicy;
  }

  protected boolean hasNext()
  {
    return mNext != null;
  }

  protected InvalidationPolicyImpl next()
  {
    return mNext;
  }

  /**
   * Meet the condition of the invalidation policy
   *
   * @return true if the condition has been met
   */
  protected abstract boolean meetCondition();

  /**
   * Reset the condition of the invalidation policy
   */  
  protected abstract void resetCondition();
  
  /**
   * Update the state of the invalidation policy
   */
  protected abstract void updateCondition();
  
  /**
   * Update the invalidation policy.
   */
  @Override
  public void updateInvalidationPolicy()
  {
    updateCondition();
    if (hasNext())
    {
      // Only the next link's own condition is updated; links further along the chain are not
      // reached.
      next().updateCondition();
    }
  }

  /**
   * Reset the invalidation policy
   */
  @Override
  public void resetInvalidationPolicy()
  {
    resetCondition();
    if (hasNext())
    {
      // Like update, the reset reaches only the next link.
      next().resetCondition();
    }
  }

  /**
   * Should the entity be invalidated?
   * 
   * @return true if it should be.
   */
  @Override
  public boolean shouldInvalidate()
  {
    boolean result = false;
    if (meetCondition())
    {
      result = true;
    }
    else
    if (hasNext())
    {
      // This call recurses, so shouldInvalidate does walk the whole chain.
      result = next().shouldInvalidate();
    }
    return result;
  }
}
