package oracle.glcm.opatch.common.api.install;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Callers from the factory always receive this extended type. A provider that returns only a plain
 * HomeOperations is wrapped in HomeOperationsShell. Before calling either method below, check
 * isMethodImplemented, because the shell answers null for both.
 */
public interface HomeOperationsExt
  extends HomeOperations
{
  /**
   * Returns true if the given method is implemented.  Provides information
   * about the implementation class so different levels of implementation
   * can be accommodated.
   * 
   * @param methodName the name of the method to check.
   * @return true if the given method is implemented.
   */
  public boolean isMethodImplemented(String methodName);
  
  /**
   * Get the list of raw OUI components that will be affected by the give set of patch
   * components.  
   *   
   * The given inventory components have only the affected files list filled in.
   * The check result and backup files are NOT filled in the inventory components.
   * 
   * @param uniquePatchID the unique id of the patch being applied.
   * @param patchComponents The set of component information for components
   * to be patched.
   * @return The inventory components to be patched.
   */
  public Set<InventoryComponentInfo> getApplyInventoryComponents(
    String uniquePatchID, Set<PatchComponentInfo> patchComponents)
    throws HomeOperationsException;
  
  /**
   * Get the list of OUI components that will be affected a by given
   * set of unique patches that are being rolled back.
   * The keys in the backup files map are the original file names,
   * and the values are the backup file names.
   * 
   * The given inventory components have the affected files list, and
   * the check result and backup files filled in.
   * 
   * @param uniquePatchIds the list of unique Ids of the patches being rolled back.
   * @return A map of the patches being rolled back to the
   * list of the components to be rolled back.
   */
  public Map<String, List<InventoryComponentInfo>> getRollbackInventoryComponents(
    List<String> uniquePatchIds)
    throws HomeOperationsException;  
}
