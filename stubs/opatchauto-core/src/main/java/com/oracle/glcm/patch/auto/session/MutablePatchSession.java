// Stand-in for the patch-automation tool's core (options, messages, session, lifecycle), so that 027_auto runs here.
package com.oracle.glcm.patch.auto.session;

import com.oracle.glcm.patch.auto.OPatchAutoException;
import com.oracle.glcm.patch.auto.OPatchAutoOptions;
import com.oracle.glcm.patch.auto.lifecycle.Goal;
import com.oracle.glcm.patch.auto.product.ProductSupportManager;

/** A session read from the tool's options (patch.location, patch.base.directory, patch.id, rollback, analyze, apply.image, create.image, out.of.place, image.location). */
public class MutablePatchSession implements PatchSession {
    private final OPatchAutoOptions options;
    private final ProductSupportManager productSupportManager;
    private final PatchPlanManager patchPlanManager = new PatchPlanManager();
    private Goal currentGoal;

    public MutablePatchSession(ProductSupportManager productSupportManager) {
        this.productSupportManager = productSupportManager;
        this.options = productSupportManager.getOptions();
    }

    private String value(String name) {
        try {
            return options.getOption(name).getValue();
        } catch (OPatchAutoException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean on(String name) {
        return Boolean.parseBoolean(value(name));
    }

    private void set(String name, String value) throws OPatchAutoException {
        options.getOption(name).setValue(value);
    }

    public OPatchAutoOptions getOptions() { return options; }
    public ProductSupportManager getProductSupportManager() { return productSupportManager; }
    public PatchPlanManager getPatchPlanManager() { return patchPlanManager; }
    public Goal getCurrentGoal() { return currentGoal; }
    public void setCurrentGoal(Goal goal) { currentGoal = goal; }
    public boolean isRollback() { return on("rollback"); }
    public boolean isAnalyze() { return on("analyze"); }
    public boolean isApplyImageEnabled() { return on("apply.image"); }
    public boolean isCreateImageEnabled() { return on("create.image"); }
    public boolean isOutOfPlacePatchingEnabled() { return on("out.of.place"); }
    public String getImageLocation() { return value("image.location"); }
    public void setImageLocation(String location) {
        try {
            set("image.location", location);
        } catch (OPatchAutoException e) {
            throw new IllegalStateException(e);
        }
    }
    public String getPatchLocation() { return value("patch.location"); }
    public String getPatchBaseDirectory() { return value("patch.base.directory"); }
    public String getPatchId() { return value("patch.id"); }

    public void setPatchInfo(String patchLocation, String patchBaseDirectory, String patchId) throws OPatchAutoException {
        set("patch.location", patchLocation);
        set("patch.base.directory", patchBaseDirectory);
        set("patch.id", patchId);
    }
}
