/*
 * Holds the bulk permissions granted by a policy and answers implies by checking each target of a
 * requested permission against them. For every target, the action masks of the granted permissions
 * whose targets match are OR-ed together until all desired action bits are covered. The pass or
 * fail result is written onto the target itself, so the requester's passed and denied lists
 * reflect it. In an additional stripe check, only the targets denied so far are checked again.
 * Adding permissions and each target's scan lock on the collection, and the list is serialized as
 * a Vector field named "permissions".
 */
package oracle.as.scheduler.security.internal.permission;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.security.Permission;
import java.security.PermissionCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

abstract public class AbstractBulkPrivilegeCheckSupportPermissionCollection
  extends PermissionCollection implements Serializable
{
   /**
    * Transient, so it is null after deserialization; _getLogger creates it on first use.
    */
   private transient Logger                               m_logger;
  
   /**
    * Transient because its serialized form is the "permissions" field; readObject rebuilds it from
    * that field.
    */
   private transient List<AbstractBulkPrivilegeCheckSupportPermission>
                                                           m_policyPermCollection;

  public AbstractBulkPrivilegeCheckSupportPermissionCollection()
  {
    m_policyPermCollection =
      new ArrayList<AbstractBulkPrivilegeCheckSupportPermission>();
  }
  

  public void add(Permission permission)
  {
    // The read-only test runs before the type test, so a read-only collection throws
    // SecurityException even for a permission of the wrong type.
    if (isReadOnly())
        throw new SecurityException("Attempt to add a Permission to a " +
            "readonly PermissionCollection");
  
    if (!(permission instanceof AbstractBulkPrivilegeCheckSupportPermission))
    {
      throw new IllegalArgumentException("invalid permission: " + permission);
    }
    
    // Holds the same lock as the per-target scan in implies and the copy in writeObject.
    synchronized (this)
    {
      m_policyPermCollection
        .add((AbstractBulkPrivilegeCheckSupportPermission)permission);
    }
  }

  /**
   * Check and see if this collection of permissions implies the permissions
   * expressed in "permission".
   *  
   * 
   * @param permission the Permission object to compare with.
   * 
   * @return true if every checked target of "permission" is granted all
   *         desired actions by the permissions in the set, false if not.
   */
  public boolean implies(Permission permission)
  {
    // Stays true when there are no targets to check, for example an additional stripe with nothing
    // denied, so such a check passes.
    boolean totalResult = true;
    
    if (_getLogger().isLoggable(Level.FINEST))
    {
      _getLogger().log(Level.FINEST, "Check implies permission " + permission);
    }
    
    if (!(permission instanceof AbstractBulkPrivilegeCheckSupportPermission))
    {
      totalResult = false;
    }
    else
    {
      AbstractBulkPrivilegeCheckSupportPermission that =
        (AbstractBulkPrivilegeCheckSupportPermission) permission;
      
      TargetCollection uncheckedTargets = null;

      // The requester's stripe flag picks the targets: all of them on the first stripe, or only
      // those recorded as denied on later stripes.
      if (!that.isAdditionalPolicyStripeCheck())
      {
        uncheckedTargets = that.getTargetCollection();
        if (_getLogger().isLoggable(Level.FINER))
        {
          _getLogger().log(Level.FINER,
                          "First stripe check, Going to check " +
                           uncheckedTargets.size() + " targets:[" +
                           uncheckedTargets + "]");
        }
      }
      else
      {
        // The denied targets are added to a new collection, but they are the same Target objects,
        // so results set below update the requester's targets.
        uncheckedTargets = new BasicTargetCollection();
        uncheckedTargets.addAll(that.getDeniedTargets());
        if (_getLogger().isLoggable(Level.FINER))
        {
          _getLogger().log(Level.FINER,
                          "Additional stripe check, Going to check " +
                           uncheckedTargets.size() + " targets:[" +
                           uncheckedTargets + "]");
        }
      }

      // Worked case: desired 0x3. A granted permission offering 0x1 that matches leaves needed
      // 0x2. One offering 0x4 is skipped. One offering 0x2 that matches brings effective to 0x3
      // and passes. A desired mask of 0 is never matched, so every target is denied.
      int desiredMask = that.getMask();
      // The size is read once, so permissions added after this point are not consulted during this
      // call.
      int policyPermCollectionSize = m_policyPermCollection.size();
      
      /*
       * For every target, accumulate the masks of the permissions whose
       * targets imply it, until all desired actions are covered.
       */
      for (int i = 0; i < uncheckedTargets.size(); i++)
      {
        Target thatTarget = uncheckedTargets.get(i);
        int neededMask = desiredMask;
        int effectiveMask = 0;
        boolean thatResult = false;
        
        //do this so that no other thread will mess up our accumulation
        synchronized (this)
        {
          for (int j = 0; j < policyPermCollectionSize; j++)
          {
            MaskSupport permInPolicy = m_policyPermCollection.get(j);
            int offerMask = permInPolicy.getMask();

            if (_getLogger().isLoggable(Level.FINEST))
            {
              _getLogger().log(Level.FINEST, "PermInPolicy " +
                                              j + "=" + (permInPolicy));
              _getLogger().log(Level.FINEST, "PermInPolicy " +
                                             j + " Before check: " +
                                             "neededMask=" +
                                           Integer.toHexString(neededMask) +
                                           " effectiveMask=" +
                                           Integer.toHexString(effectiveMask) +
                                           " offerMask=" +
                                            Integer.toHexString(offerMask) +
                                           " thatReuslt=" + thatResult);
            }

            // The cheap bit test skips granted permissions that offer none of the still-needed
            // actions before the costlier target match.
            if (((neededMask & offerMask) != 0) && // shortcut
                permInPolicy.impliesIgnoreMask(thatTarget))
            {
              effectiveMask |= offerMask;
              // The target passes as soon as the union of matching offers covers every desired
              // bit, even if no single permission does.
              if ((effectiveMask & desiredMask) == desiredMask)
              {
                thatResult = true;
                break;
              }
              neededMask = desiredMask ^ effectiveMask;
            }
            
            if (_getLogger().isLoggable(Level.FINEST))
            {
              _getLogger().log(Level.FINEST, "PermInPolicy " +
                                             j + " After check: " +
                                             "neededMask=" +
                                           Integer.toHexString(neededMask) +
                                           " effectiveMask=" +
                                           Integer.toHexString(effectiveMask) +
                                           " offerMask=" +
                                            Integer.toHexString(offerMask) +
                                           " thatResult=" + thatResult);
            }
          } // end of inner for
          
          if (_getLogger().isLoggable(Level.FINER))
          {
            _getLogger().log(Level.FINEST,"Set the target check result " +
                                          thatTarget + "=" + thatResult);
          }
          // Overwrites any earlier result, so a target denied on a previous stripe becomes passed
          // if this policy grants it.
          thatTarget.setPermissionCheckResult(thatResult);
          totalResult &= thatResult;
        }
      }// end of outter for
    }
    
    return totalResult;
  }
  
  
  public Enumeration elements()
  {
    synchronized (this)
    {
      // The enumeration wraps the live list rather than a copy.
      return Collections.enumeration(m_policyPermCollection);
    }
  }
  
  /**
   * Declares the serialized form as one Vector named "permissions" instead of the transient list.
   */
  private static final ObjectStreamField[] serialPersistentFields =
    {
      new ObjectStreamField("permissions", Vector.class)
    };

  private void writeObject(java.io.ObjectOutputStream out) 
    throws IOException
  {
    // The size only sets the initial capacity; the copy itself is taken under the lock.
    Vector permissions = new Vector(m_policyPermCollection.size());
    synchronized (this)
    {
      permissions.addAll(m_policyPermCollection);
    }

    ObjectOutputStream.PutField pfields =  out.putFields(); 
    pfields.put("permissions", permissions);
    out.writeFields();
  }

  private void readObject(ObjectInputStream in) 
    throws IOException, ClassNotFoundException
  {
    ObjectInputStream.GetField gfields = in.readFields();
    Vector permissions = (Vector)gfields.get("permissions", null);
    // The new list gets the same elements, in the same order, as the serialized Vector.
    m_policyPermCollection = 
      new ArrayList<AbstractBulkPrivilegeCheckSupportPermission>
                                                (permissions.size());
    m_policyPermCollection.addAll(permissions);
  }
  
  
  private Logger _getLogger()
  {
    // Named after the runtime class, so each subclass logs under its own name.
    if (m_logger == null)
      m_logger = Logger.getLogger(this.getClass().getName());
    return m_logger;
  }
  

}
