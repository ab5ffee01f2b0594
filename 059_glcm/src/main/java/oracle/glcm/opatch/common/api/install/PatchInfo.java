package oracle.glcm.opatch.common.api.install;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.glcm.opatch.common.api.ComponentCheckResult;
import oracle.glcm.opatch.common.api.PatchSubType;

/**
 * Provides patch information specific to this OH.
 * PatchInfo instances include the affected files
 * and bug numbers that are specific to the installed
 * patch in the OH.
 * 
 * 
 *
 */
public interface PatchInfo
{
  /**
   * 
   * @return the patch id.
   */
  public String getPatchId();

  /**
   * 
   * @return the unique patch indentifier
   */
  public String getPatchUpi();

  /**
   * @return patch sub type
   */
  public PatchSubType getPatchSubType();
  
  /**
   * Get the patch components.  The patch components correspond to
   * the components as found in the patch.
   *
   * @return the patch components as found in the patch.
   */
  public Map<ComponentInfo, ComponentCheckResult> getPatchComponents();
  
  /**
   * Get the inventory components.  These components correspond to
   * components that are affected by the patch components.
   * 
   * @return the inventory components corresponding to the patch components.
   */
  public List<InventoryComponentInfo> getInventoryComponents();

  /**
   * Get the affected files.  The affected files return a list
   * of affected filenames.  Additional information about the affected
   * files may be obtained.
   * @see FileState
   * @return all affected files, no matter what their file state.
   * 
   */
  public Map<FileState, List<File>> getAffectedFiles();
    
  /**
   * 
   * @return is this patch a rollback patch.
   */
  public boolean isRollBack();

  /**
   * 
   * @return the bug list.
   */
  public List<String> getBugList();
  
  /**
   * @return the patch description.
   */
  public String getDescription();

  /**
   * 
   * @return the pre-requisite patches.
   */
  public List<String> getPreReqs();

  /**
   * 
   * @return the translation languages.
   */
  public List<Locale> getLanguages();

  /**
   * 
   * @return the patches that the patch supersedes.
   */
  public List<String> getSupersededPatches();

  /**
   * @return the date that the patch was applied to the home
   */
  public Calendar getAppliedDate();

  /**
   * Get the metadata patch tag.
   * @return metadata patch flag.
   */
  public boolean isMetaDataPatch();

  /**
   * Builds PatchInfo instances.
   */
  public interface Builder
  {
    /**
     * Every setter returns a builder so calls can be chained, as the factory's getPatchInfo does
     * ending with build().
     */
    public Builder patchId(String id);
    public Builder patchUpi(String upi);
    public Builder patchSubType(PatchSubType patchSubType);
    public Builder patchComponents(
      Map<ComponentInfo, ComponentCheckResult> patchComponents);
    /**
     * The factory's getPatchInfo never calls this, so patches built there carry only the builder's
     * default inventory components.
     */
    public Builder inventoryComponents(
      List<InventoryComponentInfo> affectedComponents);
    /**
     * Keyed by FileState. Each list holds the files in that state, for example the ADDED files
     * separately from the MODIFIED ones.
     */
    public Builder affectedFiles(Map<FileState, List<File>> affectedFiles);
    /**
     * True when the patch is being rolled back rather than applied.
     */
    public Builder rollBack(boolean isRollback);
    public Builder bugList(List<String> bugs);
    public Builder description(String description);
    public Builder preReqs(List<String> preReqs);
    public Builder languages(List<Locale> languages);
    public Builder supersededPatches(List<String> supersededPatches);
    /**
     * Null for an apply. On rollback it carries the date the patch was originally applied to the
     * home.
     */
    public Builder appliedDate(Calendar appliedDate);
    /**
     * Not set by the factory's getPatchInfo, so the builder's default applies there.
     */
    public Builder metaDataPatch(boolean isMetaDataPatch);
    /**
     * Produces the PatchInfo from whatever setters were called. Values never set keep the
     * implementation's defaults.
     */
    public PatchInfo build();
  }
}
