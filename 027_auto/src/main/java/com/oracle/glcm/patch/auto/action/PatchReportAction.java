/*
 * Reports one line per home target at the start of binary_patching, saying what the session will
 * apply or roll back. It declares support for analyze and rollback runs as well.
 */
package com.oracle.glcm.patch.auto.action;

import com.oracle.cie.common.util.reporting.Reporting;
import com.oracle.glcm.patch.auto.lifecycle.Goal;
import com.oracle.glcm.patch.auto.lifecycle.OfflinePhase;
import com.oracle.glcm.patch.auto.product.ProductSupportManager;
import com.oracle.glcm.patch.auto.session.PatchSession;
import com.oracle.glcm.patch.auto.session.PatchTarget;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Reports, before binary patching, what the session is about to do on each home.
 */
public class PatchReportAction extends CommonPatchAction
{
  public PatchReportAction()
  {
    super(new Goal[] { OfflinePhase.Goal.binary_patching });
  }

  public Set<String> getSupportedProductTypes()
  {
    Set<String> types = new LinkedHashSet<String>();
    types.add(ProductSupportManager.getDefaultProductType().getType());
    return types;
  }

  public boolean isActionRequired(PatchTarget patchTarget)
  {
    return patchTarget.isHome();
  }

  public boolean isRollbackSupported()
  {
    return true;
  }

  public boolean isAnalyzeSupported()
  {
    return true;
  }

  public int getOrderingWeight(Goal goal)
  {
    // Weight 0 runs it before PushImagePatchAction (5) and actions on the default 100 in
    // binary_patching.
    return 0;
  }

  public PatchActionResult execute(PatchTarget patchTarget)
  {
    PatchSession s = getPatchSession();
    // The first match wins: the image when apply-image is on, else the patch id, else the patch
    // location, else the base directory.
    String what = s.isApplyImageEnabled() ? "image " + s.getImageLocation()
      : s.getPatchId() != null ? "patches " + s.getPatchId()
      : s.getPatchLocation() != null ? "patch " + s.getPatchLocation() : "patches in " + s.getPatchBaseDirectory();
    // For example, with no analyze or rollback, patch location /p/1 and home /u01/h, this gives
    // 'Applying patch /p/1 on home /u01/h'; analyze adds 'Analyzing ' in front.
    Reporting.report((s.isAnalyze() ? "Analyzing " : "") + (s.isRollback() ? "Rolling back " : "Applying ") + what
      + " on home " + patchTarget.getHome().getLocation());
    return new PatchActionResult();
  }
}
