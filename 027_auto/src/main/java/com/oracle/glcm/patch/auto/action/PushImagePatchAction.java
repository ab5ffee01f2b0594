/*
 * Works only on remote hosts: execute returns success without acting, while
 * prepareRemoteActionExecutionHost copies the local image to the remote image location. It applies
 * only when the patch.plan option is push-image. With weight 5 it runs after PatchReportAction and
 * before default-weight actions in binary_patching.
 */
package com.oracle.glcm.patch.auto.action;

import com.oracle.cie.remote.RemoteConnectionException;
import com.oracle.cie.remote.RemoteConnectionHandler;
import com.oracle.glcm.patch.auto.OPatchAutoException;
import com.oracle.glcm.patch.auto.lifecycle.Goal;
import com.oracle.glcm.patch.auto.lifecycle.OfflinePhase;
import com.oracle.glcm.patch.auto.product.ProductSupportManager;
import com.oracle.glcm.patch.auto.session.PatchTarget;
import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * For the push-image plan: copies the image to the remote image location of each remote host,
 * where binary patching then applies it.
 */
public class PushImagePatchAction extends CommonPatchAction
{
  public PushImagePatchAction()
  {
    super(new Goal[] { OfflinePhase.Goal.binary_patching });
  }

  public Set<String> getSupportedProductTypes()
  {
    Set<String> types = new LinkedHashSet<String>();
    types.add(ProductSupportManager.getDefaultProductType().getType());
    return types;
  }

  public boolean isActionRequired(PatchTarget patchTarget) throws PatchActionException
  {
    try {
      // Calling equals on the literal gives false rather than an exception when the option's value
      // is null.
      return "push-image".equals(getPatchSession().getOptions().getOption("patch.plan").getValue());
    } catch (OPatchAutoException e) {
      throw new PatchActionException(e);
    }
  }

  public int getOrderingWeight(Goal goal)
  {
    return 5;
  }

  public PatchActionResult execute(PatchTarget patchTarget)
  {
    return new PatchActionResult();
  }

  public void prepareRemoteActionExecutionHost(RemoteConnectionHandler handler, PatchActionExecutorContainer container)
    throws RemoteConnectionException, PatchActionException
  {
    try {
      String remote = getPatchSession().getOptions().getOption("remote.image.location").getValue();
      File local = new File(getPatchSession().getImageLocation());
      // Skips the copy when a file of the local image's size already exists remotely, so a rerun
      // does not resend it; otherwise the parent folders are created before the transfer.
      if (!OPatchautoActionUtils.isFileExistInRemoteHost(handler, local.getPath(), remote)) {
        OPatchautoActionUtils.prepareRemoteLocationForFileTransfer(handler, remote);
        handler.put(remote, local);
      }
    } catch (OPatchAutoException e) {
      throw new PatchActionException(e);
    }
  }
}
