/*
 * Performs out-of-place patching by copying a home to a sibling clone and later moving the clone
 * back over the original. In the binary_patching goal, isActionRequired creates the clone Home on
 * the target the first time, and execute copies the home into it. At finalize_binary_patching,
 * unless image creation is enabled, execute applies the clone onto the original with a backup and
 * deletes the clone. postExecute sets the target's using-clone flag on success for the first goal
 * and clears it for the second. Remote hosts receive only the backup location, and only for
 * finalize.
 */
package com.oracle.glcm.patch.auto.action;

import com.oracle.cie.common.comdev.ComdevHelper;
import com.oracle.cie.common.util.Delete;
import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.remote.RemoteConnectionException;
import com.oracle.cie.remote.RemoteConnectionHandler;
import com.oracle.glcm.patch.auto.OPatchAutoException;
import com.oracle.glcm.patch.auto.OPatchAutoHelper;
import com.oracle.glcm.patch.auto.lifecycle.Goal;
import com.oracle.glcm.patch.auto.lifecycle.OfflinePhase;
import com.oracle.glcm.patch.auto.product.ProductSupport;
import com.oracle.glcm.patch.auto.product.ProductSupportManager;
import com.oracle.glcm.patch.auto.session.MutablePatchSession;
import com.oracle.glcm.patch.auto.session.MutablePatchTarget;
import com.oracle.glcm.patch.auto.session.PatchTarget;
import com.oracle.glcm.patch.auto.topology.Home;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

public class CloneHomePatchAction extends CommonPatchAction
{
  public CloneHomePatchAction()
  {
    // Participates in both the binary_patching and finalize_binary_patching goals.
    super(new Goal[] { OfflinePhase.Goal.binary_patching, OfflinePhase.Goal.finalize_binary_patching });
  }

  public Set<String> getSupportedProductTypes()
  {
    Set types = new LinkedHashSet();
    types.add(ProductSupportManager.getDefaultProductType().getType());
    return types;
  }

  public int getOrderingWeight(Goal goal)
  {
    // Uses weight 10 for binary_patching. Other goals use the base class weight.
    if (goal == OfflinePhase.Goal.binary_patching) {
      return 10;
    }

    return super.getOrderingWeight(goal);
  }

  /**
   * Has a side effect: during binary_patching it assigns the clone Home to the target, so execute
   * depends on this having run first.
   */
  public boolean isActionRequired(PatchTarget patchTarget) throws PatchActionException
  {
    if (getPatchSession().isOutOfPlacePatchingEnabled())
    {
      if (getPatchSession().getCurrentGoal() == OfflinePhase.Goal.binary_patching) {
        Home cloneHome = patchTarget.getHomeClone();
        if (cloneHome == null) {
          cloneHome = patchTarget.getHome().getShallowCopy();
          String location;
          try
          {
            // On Windows the canonical path is used. Elsewhere the location is used as stored.
            location = ComdevHelper.isWindows() ? new File(cloneHome.getLocation()).getCanonicalPath() : cloneHome.getLocation();
          }
          catch (IOException e)
          {
            throw new PatchActionException("70011", e, new Object[] { cloneHome.getLocation() });
          }

          // Removes one trailing separator of either kind, so "/u01/oh/" becomes "/u01/oh" and the
          // clone is "/u01/oh-clone-" followed by the timestamp.
          if (location.replace("\\", "/").endsWith("/")) {
            location = location.substring(0, location.length() - 1);
          }

          cloneHome.setLocation(location + "-clone-" + OPatchAutoHelper.getCurrentDateTimeStamp());
          ((MutablePatchTarget)patchTarget).setHomeClone(cloneHome);
        }

        return true;
      }if ((getPatchSession().getCurrentGoal() == OfflinePhase.Goal.finalize_binary_patching) && (!getPatchSession().isCreateImageEnabled()))
      {
        return true;
      }
    }
    return false;
  }

  public boolean isActionRequiredLocalOnly()
  {
    return true;
  }

  public boolean isRemoteOutOfPlaceRequired()
  {
    // Remote out-of-place execution is requested only for the finalize goal.
    return getPatchSession().getCurrentGoal() == OfflinePhase.Goal.finalize_binary_patching;
  }

  public PatchActionResult execute(PatchTarget patchTarget)
  {
    try
    {
      // The clone Home must already have been assigned by isActionRequired.
      if (patchTarget.getHomeClone() == null) {
        throw new OPatchAutoException("70012", new Object[0]);
      }

      ProductSupport productSupport = getPatchSession().getProductSupportManager().getHomeCloningProductSupport(patchTarget);

      if (productSupport == null) {
        throw new PatchActionException("70013", new Object[] { patchTarget.getHome().getLocation() });
      }

      if (getPatchSession().getCurrentGoal() == OfflinePhase.Goal.binary_patching)
      {
        File sourceHome = new File(patchTarget.getHome(true).getLocation());
        File destHome = new File(patchTarget.getHomeClone().getLocation());

        // Copies the current home into the clone directory.
        productSupport.cloneHome(sourceHome, destHome);
      }
      else if (getPatchSession().getCurrentGoal() == OfflinePhase.Goal.finalize_binary_patching)
      {
        File sourceHome = new File(patchTarget.getHomeClone().getLocation());
        File destHome = new File(patchTarget.getHome(true).getLocation());
        File backupHome = new File(getPatchSession().getProductSupportManager().getOptions().getOption("backup.location").getValue());

        productSupport.applyClonedHome(sourceHome, destHome, backupHome, patchTarget.getHome().getInvPtrLoc());

        // The clone is deleted only after applyClonedHome returns. If it throws, the clone
        // directory remains.
        Delete.delete(sourceHome);
      }
    } catch (Exception e) {
      return new PatchActionResult(e);
    }

    return new PatchActionResult();
  }

  public void postExecute(PatchTarget patchTarget, PatchActionResult patchActionResult)
    throws OPatchAutoException
  {
    // A failed result leaves the using-clone flag unchanged.
    if (patchActionResult.isSuccess())
    {
      if (getPatchSession().getCurrentGoal() == OfflinePhase.Goal.binary_patching)
        patchTarget.setUsingHomeClone(true);
      else if (getPatchSession().getCurrentGoal() == OfflinePhase.Goal.finalize_binary_patching)
        patchTarget.setUsingHomeClone(false);
    }
  }

  public void prepareRemoteActionExecutionHost(RemoteConnectionHandler handler, PatchActionExecutorContainer container)
    throws RemoteConnectionException, PatchActionException
  {
    // Only finalize sends backup.location, which execute passes to applyClonedHome.
    if (getPatchSession().getCurrentGoal() == OfflinePhase.Goal.finalize_binary_patching)
      try {
        container.addPatchActionParameter("backup.location", getPatchSession().getProductSupportManager().getOptions().getOption("backup.location").getValue());
      }
      catch (OPatchAutoException e)
      {
        throw new PatchActionException(e);
      }
  }

  public void setupRemoteActionExecutionEnvironment(MutablePatchSession patchSession, PatchActionExecutorContainer container)
    throws PatchActionException
  {
    if (getPatchSession().getCurrentGoal() == OfflinePhase.Goal.finalize_binary_patching) {
      String backupLocationVal = (String)container.getPatchActionParameterValue("backup.location");
      // A blank or missing value keeps the remote host's own backup.location.
      if (!StringUtil.isNullOrEmpty(backupLocationVal, true))
        try {
          patchSession.getProductSupportManager().getOptions().getOption("backup.location").setValue(backupLocationVal);
        }
        catch (OPatchAutoException e)
        {
          throw new PatchActionException(e);
        }
    }
  }
}
