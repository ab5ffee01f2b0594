package oracle.as.scheduler.security.internal.permission;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import oracle.as.scheduler.security.MetadataPermissionId;

/**
 * Base for permissions that name several targets and one action mask; each check records a
 * per-target result on the targets, so the denied ones can be retried against later policy
 * stripes.
 */
abstract public class AbstractBulkPrivilegeCheckSupportPermission
  extends Permission implements MultistripeBulkPrivilegeCheckSupport,
                                MaskSupport
{
  private String              m_actionsStr;
  private TargetCollection    m_targetCollection;

  protected Mask          m_mask;
  private boolean         m_additionalPolicyStripeCheck;

  protected AbstractBulkPrivilegeCheckSupportPermission(String name)
  {
    super(name);
  }

  /**
   * Must be called before any check or hashCode, since those read the collection without a null
   * guard.
   */
  protected void initTargets(TargetCollection targetCollection)
  {
    this.m_targetCollection = targetCollection;
  }
  
  
  /**
   * Reads the results stored by the last implies call; targets never checked report false and so
   * count as denied.
   */
  public List<Target> getPassedTargets()
  {
    ArrayList<Target> passedList =
      new ArrayList<Target>(m_targetCollection.size());
    for (int i = 0; i < m_targetCollection.size(); i++)
    {
      Target aTarget = m_targetCollection.get(i);
      if (aTarget.getPermissionCheckResult())
        passedList.add(aTarget) ;
      
    }
    return passedList;
  }
  
  
  public List<Target> getDeniedTargets()
  {
    ArrayList<Target> deniedList =
      new ArrayList<Target>(m_targetCollection.size());
    for (int i = 0; i < m_targetCollection.size(); i++)
    {
      Target aTarget = m_targetCollection.get(i);
      if (!aTarget.getPermissionCheckResult())
        deniedList.add(aTarget);
      
    }
    return deniedList;
  }
  
   
  public TargetCollection getTargetCollection()
  {
    return m_targetCollection;
  }
  
  /**
   * Checks if this permission object "implies" the specified permission.
   * <P>
   * The method must be defined for sub-classes of Permissions.
   * 
   * More specifically, this method returns true if:
   * <ul>
   * <li>p is an instance of AbstractBulkPrivilegeCheckSupportPermission, AND
   * <li>this object's target (one or more patterns) includes the specified
   *   permission's target (one or more member names), AND
   * <li>this object's action list includes or implies all of the actions
   *   specified by p.
   * </ul>
   * 
   * @param p The permission to check against.
   *
   */
  public boolean implies(Permission p)
  {
    // Starts true, so a permission with an empty target collection is implied once the mask test
    // passes.
    boolean totalResult = true;
    
    if (!(p instanceof AbstractBulkPrivilegeCheckSupportPermission))
    {
      totalResult = false;
    }
    else
    {
      AbstractBulkPrivilegeCheckSupportPermission that =
        (AbstractBulkPrivilegeCheckSupportPermission) p;

      // The mask test covers every target at once; if it fails, no target result is written, so
      // earlier results stay on the targets.
      if (m_mask.implies(that.m_mask))
      {
        TargetCollection uncheckedTargets = that.getTargetCollection();
        
        for (int i = 0; i < uncheckedTargets.size(); i++)
        {
          Target aTarget = uncheckedTargets.get(i);
          // Every target is checked and marked even after one fails, so the passed and denied
          // lists stay complete.
          boolean result = impliesIgnoreMask(aTarget);
          aTarget.setPermissionCheckResult(result);
          totalResult &= result;
        }
      }
      else // mask implies
      {
        totalResult = false;
      }
    }
    return totalResult;
  }

  
  public boolean impliesIgnoreMask(Target thatTarget)
  {
    return getTargetCollection().implies(thatTarget);
  }
  
  
  public int getMask()
  {
    return m_mask.getMask();
  }

  /**
   * Returns the hash code value for this object.
   * <P>
   * The method must be defined for sub-classes of Permissions.
   * <P>
   * The hash code is calculated based on the target collection only.
   *
   * @return a hash code value for this object.
   */
  public int hashCode()
  {
    // Only targets feed the hash, so permissions differing only in actions share a hash code.
    return getTargetCollection().hashCode();
  }
  
  /**
   * Returns the action string normalized.
   * <P>
   * Actions are separated by commas and output in the order of the
   * action patterns.
   *
   */
  public String getActions()
  {
    // Built once and cached; the mask is not expected to change after the string is made.
    if (m_actionsStr == null)
    {
      StringBuilder sb = new StringBuilder();
      List<char[]>patterns      = getActionPatterns();
      List<Integer> patternMasks = getActionMasks();
      boolean firstAction = true;
      for (int i = 0; i < patternMasks.size(); i++)
      {
        // An action is listed when the mask holds all of its pattern bits, so a compound mask can
        // list several names.
        if (m_mask.implies(patternMasks.get(i)))
        {
          if (firstAction)
          {
            firstAction = false;
          }
          else
          {
            sb.append(",");
          }
          sb.append(new String(patterns.get(i)));
        }
      }
      m_actionsStr = sb.toString();
    }
    return m_actionsStr;
  }
  
  /**
   * Makes sure the actions string is created before serialization.
   * Upon deserialization, the mask is initialized from it.
   */
  private void writeObject(java.io.ObjectOutputStream s)
    throws java.io.IOException
  {
    // Only the actions string is written, since the mask is rebuilt from it on read.
    if (m_actionsStr == null)
      getActions(); // generate actions string

    s.defaultWriteObject();
  }
  
  
  private void readObject(java.io.ObjectInputStream s) 
    throws java.io.IOException, ClassNotFoundException
  {
    s.defaultReadObject();
    // Runs after the default read so the mask gets the restored actions string and this object as
    // its pattern source.
    _initActions(m_actionsStr);
  }
  
  
  protected void _initActions(String actions)
  {
    m_mask = new Mask(actions, this);
  }
  
  public String toString()
  {
    StringBuilder sb = new StringBuilder(getClass().getName());
    sb.append(" \n  targets:              [")
      .append(getTargetCollection().toString())
      .append("]\n  actions:              [")
      .append(getActions()).append("]");
    return sb.toString();
  }
  
  
  public static  String _convertToString(MetadataPermissionId[] targets)
  {
    StringBuilder sb = new StringBuilder();
    if (targets.length == 0)
    {
      sb.append("EMPTY LIST");
    }
    else
    if (targets.length == 1)
    {
      sb.append(targets[0].toPermissionString());
    }
    else
    {
      // Several targets are numbered from 1, one per line, as in "1.a" then "\n 2.b".
      sb.append("1.");
      sb.append(targets[0].toPermissionString());
      for (int i = 1; i < targets.length; i++)
      {
        sb.append("\n ").append(i + 1).append(".");
        sb.append(targets[i].toPermissionString());
      }
    }
    return sb.toString();
  }
  
  
  
  
  /**
   * Switches the collection's implies to re-check only the targets denied so far; callers pair it
   * with the end call.
   */
  public void beginAdditionalPolicyStripeCheck()
  {
    m_additionalPolicyStripeCheck = true;
  }
  
  
  public void endAdditionalPolicyStripeCheck()
  {
    m_additionalPolicyStripeCheck = false;
  }
  
  
  public boolean isAdditionalPolicyStripeCheck()
  {
    return m_additionalPolicyStripeCheck;
  } 
  
}
