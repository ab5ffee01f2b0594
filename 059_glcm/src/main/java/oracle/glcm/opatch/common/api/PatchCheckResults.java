package oracle.glcm.opatch.common.api;

import java.util.Map;
import java.util.Set;

/**
 * Represents the results from performing a check against a patch.
 *
 */
public interface PatchCheckResults {
  
  /**
   * Get the patch this object contains patchCheckResults for.
   * 
   * @return The Patch
   */
  public Patch getPatch();
  
  /**
   * Get the map of component check results.
   * 
   * @return the map of component check results
   */
  public Map<PatchInventory.Component, ComponentCheckResult> getComponentCheckResults();
  
  /**
   * Get the ComponentCheckResult for a given component.
   * 
   * @return The ComponentCheckResult for the given component.
   */
  public ComponentCheckResult getComponentCheckResult(PatchInventory.Component component);
  
  /**
   * Get the high level result.
   * 
   * @return The high level result which indicates if any of the check results failed.
   */
  public Result getHighLevelResult();
  
  /**
   * Get the set of componenent level results.
   * 
   * @return The set of componenet level results.
   */
  public Set<ComponentCheckResult> getComponentCheckResults(Result... results);
  
  /**
   * Get the set of results for all checks which failed.
   * 
   * @return The set of failed results
   */
  public Set<ComponentCheckResult> getFailureResults();
  
  /**
   * Set the result for a given component for the given check.
   * 
   * @param component The component to record the result/information for.
   * @param result The value of the result.
   * @param details Details about the result which can be presented to the user.
   */
  public void setResult(PatchInventory.Component component, Result result, String details);
}
