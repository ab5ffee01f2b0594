/*
 * Invalidates a cache entry on demand: its condition is the should-invalidate flag that
 * ApplicationManager keeps for this key, and resetting clears that flag.
 */
package oracle.as.scheduler.core.internal.cache;

import oracle.as.scheduler.core.internal.ApplicationManager;
import oracle.as.scheduler.core.internal.EssInstance;

public class ManualForceInvalidationPolicy extends InvalidationPolicyImpl
{

  private String key;

  public ManualForceInvalidationPolicy(String key)
  {
    this.key = key;
    // No next policy is linked yet, so this clears only this key's flag.
    resetInvalidationPolicy();
  }

  /*
   * This rebalancer has no reliance on update activity.
   */
  @Override
  public void updateCondition()
  {
  }

  @Override
  public void resetCondition()
  {
    ApplicationManager appMgr =
      EssInstance.get().getApplicationManager();
    appMgr.resetInvalidateCache(key);
  }

  @Override
  protected boolean meetCondition()
  {
    ApplicationManager appMgr =
      EssInstance.get().getApplicationManager();
    return appMgr.shouldInvalidateCache(key);
  }
}
