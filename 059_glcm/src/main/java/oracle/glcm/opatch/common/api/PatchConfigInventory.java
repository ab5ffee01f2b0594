/*
 * Marks config patches applied or removed, given either Patch objects or a string map of UPIs and
 * ids, lists applied ones, and fetches patch metadata by id or unique id. Marking calls throw
 * DomainInventoryUpdatingException; lookups can fail with not-found, loading or invalid-metadata
 * exceptions.
 */
package oracle.glcm.opatch.common.api;

import java.util.HashMap;
import java.util.List;

public interface PatchConfigInventory {

  public void setConfigPatchApplied(HashMap<String, String> patchUpisAndIds)
      throws DomainInventoryUpdatingException;

  public void setConfigPatchApplied(List<Patch> patches) throws DomainInventoryUpdatingException;

  public List<String> getAppliedConfigPatches();

  public void removeConfigPatchApplied(List<Patch> patches) throws DomainInventoryUpdatingException;

  public void removeConfigPatchApplied(HashMap<String, String> patchUpisAndIds)
      throws DomainInventoryUpdatingException;

  public List<Patch> getDeltaPatchInfo(String UniquePatchId, List<String> components)
      throws PatchNotFoundException, PatchMetadataLoadingException,
      InvalidPatchMetadataException;

  /**
   * Same lookup as above but without a component list.
   */
  public List<Patch> getDeltaPatchInfo(String uniquePatchId)
      throws PatchNotFoundException, PatchMetadataLoadingException,
      InvalidPatchMetadataException;

  public List<Patch> getPatchInfo(String patchId, List<String> components)
      throws PatchNotFoundException, PatchMetadataLoadingException,
      InvalidPatchMetadataException;
}
