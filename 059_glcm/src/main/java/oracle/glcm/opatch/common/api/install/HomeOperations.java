package oracle.glcm.opatch.common.api.install;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.glcm.opatch.common.api.SessionMode;

/**
 * The set of methods that an implementation class must implement.
 * This interface serves as a boundary between the methods used
 * for WIC operations, and the methods used for patching/rollback (that
 * would also be useful to Wizards).  
 * All OUI transactions are handled among the implementations of 
 * these methods.
 * 
 */
public interface HomeOperations
{  
  /**
   * 
   * 
   * @return the home directory.
   */
  public String getHomeDir();

  /**
   * Initialize the environment in read-only or read-write mode
   * 
   * @param targetSessionMode the mode in which to initialize the home operations
   * instance.  Read-only mode or read-write mode.
   * 
   * @throws HomeOperationsException if anything goes wrong.
   */
  public void initialize(SessionMode targetSessionMode)
    throws HomeOperationsException;

  /**
   * Determines the component information that will be patched in a patch
   * operation.
   * 
   * @param patchComponents The set of component information for components
   * to be patched.
   * @return The set of component information to be patched.
   */
  public Set<ComponentInfo> getPatchComponentsInOHForApply(Set<ComponentInfo> patchComponents)
    throws HomeOperationsException;

  /** This method is used during patch rollback. 
   * @param uniquePatchIds   the uniquePatchIDs given by the getPatchId() of the installed patches.
   * @return the components affected by the patches, keyed on unique patch id.
   * @throws HomeOperationsException if something goes wrong
   */
  public Map<String, List<ComponentInfo>> getPatchComponentsInOHForRollback(List<String> uniquePatchIds)
      throws HomeOperationsException;


  /**
   * Process a patch
   * Validate the patch.
   * Install the patch.
   * Process the subpatches.
   * 
   */
  public void processPatch(PatchInfo patchInfo)
    throws HomeOperationsException;

  /**
   * 
   * @return the version information.
   */
  public VersionInfo getVersionInfo()
    throws HomeOperationsException;

  /**
   * Adds a patch to the inventory (not a rollback)
   * 
   * 
   * @param patchInfo           an object that encapsulates information about the patch
   * @throws HomeOperationsException if something goes wrong
   */
  public void addPatchToInventory(PatchInfo patchInfo)
    throws HomeOperationsException;

  /**
   * Removes a patch from the inventory (this is a rollback operation)
   * 
   * @param patchInfo           an object that encapsulates information about the patch
   * @throws HomeOperationsException if something goes wrong
   */
  public void removePatchFromInventory(PatchInfo patchInfo)
    throws HomeOperationsException;

  /**
   * Saves the inventory.xml file, which persists all patch and file list changes to Inventory for the Home.
   * @throws HomeOperationsException if something goes wrong
   */
  public void saveInventory()
    throws HomeOperationsException;

  /**
   * 
   * @return The set of installed patches.
   */
  public Set<PatchInfo> getInstalledPatchesFromInventory();

  /**
   * 
   * @param uniquePatchIds the unique ids of the requested patches.
   * @return A map of the requested patches. The key is the
   * uniquePatchId corresponding to the PatchInfo instance.
   */
  public Map<String, PatchInfo> getInstalledPatchesFromInventory(Set<String> uniquePatchIds);

  /**
   * Close the home operations instance and all underlying resources.
   * This must be called for read-write home operations instances.
   */
  public void close();

  /**
   * 
   * @return true if this home operations instance has been initialized.
   */
  public boolean isInitialized();
}
