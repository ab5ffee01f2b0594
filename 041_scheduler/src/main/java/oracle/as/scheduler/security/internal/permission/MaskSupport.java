package oracle.as.scheduler.security.internal.permission;

import java.util.List;

/**
 * The action names and bits that turn actions strings into masks; the two lists must be the same
 * length and in the same order.
 */
public interface MaskSupport
{
  /**
   * Get the action patterns this permission supports.
   * 
   * @return the action patterns.
   */
  public List<char[]> getActionPatterns();
  
  
  /**
   * Get the action masks corresponds to the action patterns.
   * 
   * @return the action masks.
   */
  public List<Integer> getActionMasks();

  
  /**
   * Get the mask of this permission.
   * 
   * @return the mask of this permission.
   */
  public int getMask();

  
  /**
   * Check if the current permission object implies the passed-in target,
   * ignoring the masks.
   * 
   * @param thatTarget, to be checked target object.
   * 
   * @return true if the passed-in target is implied, false otherwise
   */
  public boolean impliesIgnoreMask(Target thatTarget);
}
