package oracle.glcm.opatch.common.api;

import java.util.List;

import oracle.glcm.opatch.common.api.alias.action.MaintenanceAliasActionHolder;

/**
 * Represents a Patch and the associated data. This will give you all the details of a patch like
 * name,checksum,hash,components,artifacts etc. Also, it provides the API for loading/creating a
 * patch.
 */
public interface Patch {

  /**
   * Type of patch
   */
  public PatchType getPatchType();

  /**
   * Subtype of patch. Dedicated to the type of patch that's relevant to the specific type of
   * patch.It could be a migration patch, patch that has an special impact on the associated entity
   * that needs to be taken care of (or) an overlay etc. Values of sub type could vary depending
   * upon the patch type (Ex: wls/weblogic etc). if none of the subtypes seems applicable for the
   * patch scenario, the default value returned for the operation would be
   * {@link PatchSubType#NORMAL}
   */
  public PatchSubType getPatchSubType();

  /**
   * Unique to a patch. Represents the SE patch ID configured into the patch
   */
  public String getPatchId();

  /**
   * The UPI of the patch.
   */
  public String getPatchUpi();

  /**
   * You might not know if the component reflected is a master component,library component or a
   * RUFUS family component. Its expected to be decided based on the framework instances
   *
   * @see PatchInventory.Component
   */
  public List<PatchInventory.Component> getComponents();

  /**
   * Satisfies the artifact list maintained in the global artifact index by matching the names
   */
  public List<PatchDeployArtifact> getPatchDeployArtifacts();

  /**
   * Applicable only if patch type is DIFF.
   */
  public List<PatchInventory> getPatchInventories();

  /**
   * Clones the metadata to a temporary location.
   *
   * @param tempPath Destination where the writable object would be persisted.
   * @throws PatchMetadataWritingException
   */
  public void cloneMetadata(String tempPath)
      throws PatchMetadataWritingException;

  /**
   * This is expected to be returned as an ordered list. The first member of this list serves as the
   * pre-requisite for the second member of the list. Each of the patches should be capable of
   * formulating an entire metadata
   *
   * @see Patch#getOrderedSubPatchId()
   * @return
   */
  public List<Patch> getSubPatches();

  /**
   * Creates Hash in memory for the patch and return the hash value. If stored, a subsequent call
   * using {@link Patch#verifyHash()} could determine whether the in memory patch is tampered with.
   */
  public String createHash();

  /**
   * Match in memory hash value to the hash value already stored in the disk.
   *
   * @return true if the hash values match, otherwise false
   */
  public boolean verifyHash();

  /**
   * Returns the description of the anarcy patch
   *
   * @return
   */
  public String getPatchDescription();

  /**
   * Returns the patch actions.
   *
   * @return
   */
  public List<PatchActions> getActions();

  /***
   * Exact Artifacts and corresponding checksums(Would be formed from the action algorithm value)
   *
   * @return
   */
  public List<PatchChecksum> getChecksums();

  /**
   * Returns the Patch action holders
   */
  public List<MaintenanceAliasActionHolder> getMaintenanceAliasActionHolders();

  /**
   * Returns the patch automations.
   *
   * @return
   */
  public List<PatchAutomation> getAutomations();

  /**
   * This API only caters to the patches which can be distinguished using their ordering. This would
   * cater to top level or embedded anarky patches. The details about the sub patches hold up in the
   * form of Patch Objects in the Linked List {@link Patch#getSubPatches()}
   *
   * @return
   */
  public List<String> getOrderedSubPatchId();

  /**
   * Patch location may not be applicable for all the patch types, so will return null if its not
   * applicable. Patch location can be any of OPatchMetaLocation although with the current scope we
   * would consider only file system types for patch location.
   *
   */
  public String getPatchLocation();

  /**
   * Will return the bundle elements of the bundle patch.
   *
   * @return SystemPatchBundle
   */
  public SystemPatchBundle getSystemPatchBundle();
}
