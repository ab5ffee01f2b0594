/*
 * Supplies the "default" product support for patch automation: fixed resource bundles, three patch
 * plan names, the patch action classes, and product type sets that hold only the default type.
 * Session validation runs the parent's checks first. It then confirms that a single patch
 * location, or each subdirectory of a patch base directory, is a valid patch. It also checks that
 * an image location is an existing regular file when no image is being created, and allows at most
 * one home target when one is. updateOptions makes both image locations required for the
 * push-image plan, the same name listed in getPatchPlans.
 */
package com.oracle.glcm.patch.auto.product;

import com.oracle.cie.common.util.StringUtil;
import com.oracle.glcm.patch.auto.OPatchAutoCommand;
import com.oracle.glcm.patch.auto.OPatchAutoException;
import com.oracle.glcm.patch.auto.OPatchAutoHelper;
import com.oracle.glcm.patch.auto.OPatchAutoOption;
import com.oracle.glcm.patch.auto.OPatchAutoOptions;
import com.oracle.glcm.patch.auto.action.BinaryPatchAction;
import com.oracle.glcm.patch.auto.action.CloneHomePatchAction;
import com.oracle.glcm.patch.auto.action.ImageHomePatchAction;
import com.oracle.glcm.patch.auto.action.PatchAction;
import com.oracle.glcm.patch.auto.action.PatchReportAction;
import com.oracle.glcm.patch.auto.action.PushImagePatchAction;
import com.oracle.glcm.patch.auto.credential.CredentialManager;
import com.oracle.glcm.patch.auto.session.PatchSession;
import com.oracle.glcm.patch.auto.session.PatchTarget;

import java.io.File;
import java.io.FileFilter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import oracle.opatchauto.core.binary.SessionPatches;

public class DefaultProductSupport extends CommonProductSupport {

    @Override
    public String getId() {
        return "default";
    }

    @Override
    public Set<String> getResourceBundles() {
        // A LinkedHashSet keeps insertion order, so callers get the actions bundle before the
        // messages bundle.
        LinkedHashSet<String> bundles = new LinkedHashSet<String>();
        bundles.add("resources/opatchauto-actions/opatchauto-actions");
        bundles.add("resources/opatchauto-actions/messages");
        return bundles;
    }

    @Override
    public String getProductDisplayName() {
        return OPatchAutoHelper.getLocalizedString("DefaultProductSupport.display.name");
    }

    @Override
    public Set<String> getPatchPlans() {
        // Insertion order is kept, so plans come back as rolling, parallel, push-image.
        Set<String> patchPlans = new LinkedHashSet<String>();
        patchPlans.add("rolling");
        patchPlans.add("parallel");
        patchPlans.add("push-image");
        return patchPlans;
    }

    @Override
    public String getPatchPlanDescription(String patchPlan) {
        if ("rolling".equals(patchPlan)) {
            return OPatchAutoHelper.getLocalizedString("DefaultProductSupport.rolling.patch.plan.description");
        } else if ("parallel".equals(patchPlan)) {
            return OPatchAutoHelper.getLocalizedString("DefaultProductSupport.parallel.patch.plan.description");
        } else {
            // Only rolling and parallel have descriptions here, so push-image and any unknown name
            // fall through to the parent's description.
            return super.getPatchPlanDescription(patchPlan);
        }
    }

    // Only the default product type is used.
    @Override
    protected Set<ProductType> loadProductTypes() {
        Set<ProductType> productTypes = new LinkedHashSet<ProductType>();
        productTypes.add(ProductSupportManager.getDefaultProductType());
        return productTypes;
    }

    @Override
    public void validatePatchSession(PatchSession patchSession) throws OPatchAutoException {
        // The parent's checks run first, so any failure there is reported before the patch
        // location checks below.
        super.validatePatchSession(patchSession);

        OPatchAutoOption patchLocationOption = patchSession.getOptions().getOption("patch.location");

        if(patchLocationOption.hasValue()) {
        	patchLocationOption.validate();
        	
        	// A location that has a value and passes the option's own validation can still fail
        	// here; it then raises 70018 with the path as its argument.
        	if (!SessionPatches.isPatchValid(patchLocationOption.getValue())) {
        		throw new OPatchAutoException("70018", patchLocationOption.getValue());
        	}
        }
        
        OPatchAutoOption phBaseDirOption = patchSession.getOptions().getOption("patch.base.directory");

        if (phBaseDirOption.hasValue()) {
            phBaseDirOption.validate();
            
            File phBaseDir = new File(phBaseDirOption.getValue());
            
            // Only subdirectories count as candidate patches; plain files in the base directory
            // are ignored.
            File[] patchDirs = phBaseDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.isDirectory();
                }
            });
            
            // listFiles returns null when the path is not a readable directory, and an empty array
            // when it has no subdirectories; both cases raise 70019.
            if (patchDirs == null || patchDirs.length < 1) {
                throw new OPatchAutoException("70019", phBaseDir);
            }
            
            // The check stops at the first subdirectory that is not a valid patch and reports that
            // directory with 70020.
            for (File patchDir : patchDirs) {
                if (!SessionPatches.isPatchValid(patchDir.getAbsolutePath())) {
                    throw new OPatchAutoException("70020", patchDir);
                }
            }
        }
        
        String imageLocation = patchSession.getImageLocation();
        // The image file is checked only when a location is given and image creation is off; with
        // creation enabled, this existence check is skipped.
        if (!StringUtil.isNullOrEmpty(imageLocation, true) && !patchSession.isCreateImageEnabled()) {
            File imageLocationFile = new File(imageLocation);
            // A missing path raises 70022, while an existing path that is not a regular file, such
            // as a directory, raises 70021.
            if (!imageLocationFile.exists()) {
                throw new OPatchAutoException("70022", imageLocation);
            } else if (!imageLocationFile.isFile()) {
                throw new OPatchAutoException("70021", imageLocation);
            }
        }
        if(patchSession.isCreateImageEnabled()) {
            Set<PatchTarget> defaultPatchTargets = patchSession.getPatchPlanManager().getPatchTargets("default");
            // Only home targets count when creating an image
            for(Iterator<PatchTarget> it = defaultPatchTargets.iterator();it.hasNext();) {
                PatchTarget patchTarget = it.next();
                if(!patchTarget.isHome()) {
                    it.remove();
                }
            }
            // After non-home targets are removed, two home targets plus one non-home target leave
            // a size of 2 and raise 70023, while one or zero home targets pass.
            if (defaultPatchTargets.size()>1 ) {
                throw new OPatchAutoException("70023");
            }
        }
    }

    @Override
    public boolean isSupportedTopology(File topologyFile, 
                                       OPatchAutoOptions options,
                                       CredentialManager credentialManager) throws OPatchAutoException {
        // Always returns false, so this support never claims a topology file, whatever the options
        // or credentials.
        return false;
    }

    @Override
    public Set<Class<? extends PatchAction>> getPatchActions(OPatchAutoCommand command, OPatchAutoOptions options) {
		// A HashSet gives no iteration order for the five action classes.
		Set<Class<? extends PatchAction>> actions = new HashSet<Class<? extends PatchAction>>();
        actions.add(PatchReportAction.class);
        actions.add(BinaryPatchAction.class);
        actions.add(CloneHomePatchAction.class);
        actions.add(ImageHomePatchAction.class);
        actions.add(PushImagePatchAction.class);
        return actions;
    }

    @Override
    public void updateOptions(OPatchAutoOptions options) throws OPatchAutoException {
        super.updateOptions(options);
        // For example, a patch.plan of "push-image" makes image.location and remote.image.location
        // required, while "rolling" leaves them as the parent set them.
        if (isPushImagePatchPlan(options)) {
            options.getOption("image.location").setRequired(true);
            options.getOption("remote.image.location").setRequired(true);
        }
    }

    @Override
    public Set<ProductType> getExternalOPatchAutoProductTypes() {
    	Set<ProductType> productTypes = new LinkedHashSet<ProductType>();
    	productTypes.add(ProductSupportManager.getDefaultProductType());
    	return productTypes;
    }

    /**
     * The comparison is exact and case-sensitive, and a null plan value gives false because equals
     * is called on the constant.
     */
    private boolean isPushImagePatchPlan(OPatchAutoOptions options) throws OPatchAutoException {
        OPatchAutoOption patchPlanOption = options.getOption("patch.plan");
        String patchPlan = patchPlanOption.getValue();
        return "push-image".equals(patchPlan);
    }

}
