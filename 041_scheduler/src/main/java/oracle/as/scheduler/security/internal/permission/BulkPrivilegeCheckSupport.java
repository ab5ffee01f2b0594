package oracle.as.scheduler.security.internal.permission;

import java.util.List;

/**
 * Allows a permission covering multiple targets to be checked at once,
 * keeping track of which targets passed and which were denied.
 *
 */
public interface BulkPrivilegeCheckSupport
{
  /**
   * Get a list of target that passed the permission check.
   * @return a list of target that passed the permission check.
   */
   public List<Target> getPassedTargets();
   
 
  /**
   * Get a list of target that failed the permission check.
   * @return a list of target that failed the permission check.
   */
  public List<Target> getDeniedTargets();
  
  
  /**
   * Get all targets
   * @return all targets
   */
  public TargetCollection getTargetCollection();
  
}
