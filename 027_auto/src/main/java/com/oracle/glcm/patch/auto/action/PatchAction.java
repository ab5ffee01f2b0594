/*
 * Contract between the patch tool and its steps. An action names its goals, receives the session,
 * decides per target whether it applies, executes, and may hook preparation of remote hosts.
 * CommonPatchAction implements all of it except product types, isActionRequired and execute; the
 * subclasses here read the session in isActionRequired, so setPatchSession must come first.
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
import java.util.Set;

/**
 * A step the tool runs on each patch target for the goals it serves.
 */
public interface PatchAction
{
  Set<Goal> getGoals();
  void setPatchSession(PatchSession patchSession);
  Set<String> getSupportedProductTypes();
  void updateOptions(OPatchAutoOptions options, Set<Goal> goals) throws OPatchAutoException;
  /**
   * May throw PatchActionException; PushImagePatchAction wraps a failed option lookup this way.
   */
  boolean isActionRequired(PatchTarget patchTarget) throws PatchActionException;
  boolean isActionRequiredLocalOnly();
  boolean isRollbackSupported();
  boolean isAnalyzeSupported();
  boolean isRemoteOutOfPlaceRequired();
  String getDisplayName();
  int getOrderingWeight(Goal goal);
  /**
   * Failure travels in the result; ImageHomePatchAction catches its errors into it instead of
   * throwing.
   */
  PatchActionResult execute(PatchTarget patchTarget);
  void postExecute(PatchTarget patchTarget, PatchActionResult patchActionResult) throws OPatchAutoException;
  void prepareRemoteActionExecutionHost(RemoteConnectionHandler handler, PatchActionExecutorContainer container)
    throws RemoteConnectionException, PatchActionException;
  void setupRemoteActionExecutionEnvironment(MutablePatchSession patchSession, PatchActionExecutorContainer container)
    throws PatchActionException;
}
