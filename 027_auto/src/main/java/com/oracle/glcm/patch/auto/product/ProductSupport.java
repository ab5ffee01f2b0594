/*
 * Defines what a product implements to take part in patching: identity and message bundles, plans
 * and product types, session and topology checks, and the action classes to run for a command. It
 * also defines four home operations: clone, swap in a clone, swap in a zipped image, and roll
 * back. CommonProductSupport implements the checks and the home operations on the local file
 * system.
 */
package com.oracle.glcm.patch.auto.product;

import com.oracle.glcm.patch.auto.OPatchAutoCommand;
import com.oracle.glcm.patch.auto.OPatchAutoException;
import com.oracle.glcm.patch.auto.OPatchAutoOptions;
import com.oracle.glcm.patch.auto.action.PatchAction;
import com.oracle.glcm.patch.auto.credential.CredentialManager;
import com.oracle.glcm.patch.auto.session.PatchSession;
import java.io.File;
import java.util.Set;

/**
 * What the tool needs from a product: its plans, checks and actions, and how its homes are
 * cloned and swapped.
 */
public interface ProductSupport
{
  String getId();
  Set<String> getResourceBundles();
  String getProductDisplayName();
  Set<String> getPatchPlans();
  /**
   * CommonProductSupport returns the plan name unchanged.
   */
  String getPatchPlanDescription(String patchPlan);
  Set<ProductType> getProductTypes();
  Set<ProductType> getExternalOPatchAutoProductTypes();
  void validatePatchSession(PatchSession patchSession) throws OPatchAutoException;
  boolean isSupportedTopology(File topologyFile, OPatchAutoOptions options, CredentialManager credentialManager)
    throws OPatchAutoException;
  Set<Class<? extends PatchAction>> getPatchActions(OPatchAutoCommand command, OPatchAutoOptions options);
  /**
   * Receives the parsed options. CommonProductSupport rejects an unknown plan here.
   */
  void updateOptions(OPatchAutoOptions options) throws OPatchAutoException;
  void cloneHome(File sourceHome, File destHome) throws OPatchAutoException;
  void applyClonedHome(File clonedHome, File destHome, File backupHome, String invPtrLoc) throws OPatchAutoException;
  void applyHomeImage(File imageFile, File destHome, File backupHome, String invPtrLoc) throws OPatchAutoException;
  void rollbackToOriginalHome(File currentHome, File originalHome, String invPtrLoc) throws OPatchAutoException;
}
