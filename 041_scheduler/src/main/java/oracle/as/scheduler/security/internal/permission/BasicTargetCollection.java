package oracle.as.scheduler.security.internal.permission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of targets that implies a target if any of its members does.
 */
public class BasicTargetCollection
  extends ArrayList<Target>
  implements TargetCollection, Serializable
{
  /**
   * Starts at -1 and adds each target's hash, so this sum is the same whatever the order of
   * targets, matching equals.
   */
  private int                      m_hashCode = -1;
  
  public BasicTargetCollection(List<String> targetStrs)
  {
    for (int i = 0; i < targetStrs.size(); i++)
    {
      String        targetName  = targetStrs.get(i);
      Target   aTarget  = null;
      
      if (RuntimeTarget.isRuntimeTarget(targetName))
      {
        aTarget = new RuntimeTarget(targetName); 
      }
      else
      {
        aTarget = new BasicTarget(targetName);
      }
      
      add(aTarget);
      m_hashCode += aTarget.hashCode();
    }
  }
  
  
  BasicTargetCollection()
  {}
  
  
  /**
   * Any one member implying the target is enough; an empty collection implies nothing.
   */
  public boolean implies(Target that)
  {
    boolean result = false;    
    for (int i = 0; i < size(); i++) 
    {
      Target thisTarget = get(i);
      if (thisTarget.implies(that))
      {
        result = true;
        break;
      }
    }
    return result;
  }
  
  
  /**
   * Indicates whether two BasicTargetCollection objects are equal.
   * Two BasicTargetCollection objects are considered equal if they
   * have the same size and all the targets in both objects match,
   * regardless the order.
   * 
   * @return true if two BasicTargetCollection objects are equivalent.
   *         false otherwise
   */
  public boolean equals(Object o)
  {
    // Same size plus containsAll; with duplicates, [a,a] and [a,b] compare unequal one way and
    // equal the other.
    boolean result = false;
    if (o instanceof BasicTargetCollection)
    {
      BasicTargetCollection that =
        (BasicTargetCollection) o;

      if (size() == that.size())
      {
        result = this.containsAll(that);
      }
    }
    return result;
  }
  
  
  public int hashCode()
  {
    return m_hashCode;
  }
  
  
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    if (size() == 0)
    {
      sb.append("[EMPTY TARGET]");
    }
    else
    if (size() == 1)
    {
      sb.append(get(0).toString());
    }
    else
    {
      sb.append("\n          ");
      sb.append("1.").append(get(0).toString());
      for (int i = 1; i < size(); i++)
      {
        sb.append("\n");
        sb.append("          ");
        sb.append(i + 1).append(".").append(get(i).toString());
      }
    }
    return sb.toString();
  }
}
