package oracle.glcm.opatch.common.api;

/**
 * Represents the result of performing a check against a particular component, for example,
 * a prereq check or an other check.
 *
 */
public interface ComponentCheckResult {

  /**
   * The component this check result applies to.
   */
  public PatchInventory.Component getComponent();
  
  /**
   * Result is mutable so the outcome can be recorded after the check runs.
   */
  public Result getResult();
  
  public void setResult(Result result);
  
  /**
   * Free text kept alongside the result so it can be shown to the user.
   */
  public String getDetails();
  
  public void setDetails(String details);
}
