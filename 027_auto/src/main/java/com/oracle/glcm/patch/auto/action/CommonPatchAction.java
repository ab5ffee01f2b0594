/*
 * Supplies defaults for every PatchAction method except getSupportedProductTypes, isActionRequired
 * and execute, which each subclass writes. A subclass passes its goals to the constructor. It
 * relies on setPatchSession having been called before its isActionRequired or execute reads the
 * session.
 */
package com.oracle.glcm.patch.auto.action;

import com.oracle.cie.remote.RemoteConnectionException;
import com.oracle.cie.remote.RemoteConnectionHandler;
import com.oracle.glcm.patch.auto.OPatchAutoException;
import com.oracle.glcm.patch.auto.OPatchAutoOptions;
import com.oracle.glcm.patch.auto.lifecycle.Goal;
import com.oracle.glcm.patch.auto.session.MutablePatchSession;
import com.oracle.glcm.patch.auto.session.PatchSession;
import com.oracle.glcm.patch.auto.session.PatchTarget;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Base of the patch actions: the goals an action serves, the session it runs in, and what an
 * action does where it does not say otherwise (nothing extra, local and remote alike).
 */
public abstract class CommonPatchAction implements PatchAction
{
  /**
   * Named after the runtime class, so each subclass logs under its own name.
   */
  protected final Logger _logger = Logger.getLogger(getClass().getName());
  private final Set<Goal> goals;
  private PatchSession patchSession;

  protected CommonPatchAction(Goal[] goals)
  {
    // LinkedHashSet keeps the array's order and drops duplicate goals; a null array throws.
    this.goals = new LinkedHashSet<Goal>(Arrays.asList(goals));
  }

  public Set<Goal> getGoals()
  {
    // Returns the set itself, not a copy.
    return goals;
  }

  public void setPatchSession(PatchSession patchSession)
  {
    this.patchSession = patchSession;
  }

  public PatchSession getPatchSession()
  {
    // Null until setPatchSession is called.
    return patchSession;
  }

  public void updateOptions(OPatchAutoOptions options, Set<Goal> goals) throws OPatchAutoException
  {
  }

  public boolean isActionRequiredLocalOnly()
  {
    return false;
  }

  public boolean isRollbackSupported()
  {
    return false;
  }

  public boolean isAnalyzeSupported()
  {
    return false;
  }

  public boolean isRemoteOutOfPlaceRequired()
  {
    return false;
  }

  public String getDisplayName()
  {
    // For example 'PatchReportAction' for that subclass, since none of the subclasses here
    // override it.
    return getClass().getSimpleName();
  }

  /**
   * Actions of one goal run in increasing weight.
   */
  public int getOrderingWeight(Goal goal)
  {
    // The default 100 places actions without their own weight after PatchReportAction (0) and
    // PushImagePatchAction (5) in binary_patching.
    return 100;
  }

  public void postExecute(PatchTarget patchTarget, PatchActionResult patchActionResult) throws OPatchAutoException
  {
  }

  public void prepareRemoteActionExecutionHost(RemoteConnectionHandler handler, PatchActionExecutorContainer container)
    throws RemoteConnectionException, PatchActionException
  {
  }

  public void setupRemoteActionExecutionEnvironment(MutablePatchSession patchSession, PatchActionExecutorContainer container)
    throws PatchActionException
  {
  }
}
