// Stand-in for the patch-automation tool's core (options, messages, session, lifecycle), so that 027_auto runs here.
package com.oracle.glcm.patch.auto.session;

import com.oracle.glcm.patch.auto.OPatchAutoOptions;
import com.oracle.glcm.patch.auto.lifecycle.Goal;
import com.oracle.glcm.patch.auto.product.ProductSupportManager;

/** A run of the tool: what to patch and how. */
public interface PatchSession {
    OPatchAutoOptions getOptions();
    ProductSupportManager getProductSupportManager();
    PatchPlanManager getPatchPlanManager();
    Goal getCurrentGoal();
    boolean isRollback();
    boolean isAnalyze();
    boolean isApplyImageEnabled();
    boolean isCreateImageEnabled();
    boolean isOutOfPlacePatchingEnabled();
    String getImageLocation();
    String getPatchLocation();
    String getPatchBaseDirectory();
    String getPatchId();
}
