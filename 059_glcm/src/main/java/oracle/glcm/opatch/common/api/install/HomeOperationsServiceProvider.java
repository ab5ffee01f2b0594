package oracle.glcm.opatch.common.api.install;

import oracle.glcm.common.inventory.api.CentralInventory;

/**
 * An interface describing home operations for providers that are retrieved via the
 * Java service loader.
 * 
 */
public interface HomeOperationsServiceProvider
{
  /**
   * Returns true if the given home is supported by this provider.
   * 
   * @param homeDir the home to check for support.
   * @return true if the given home is supported by this provider.
   * @throws HomeOperationsException if the check fails.
   */
  public boolean isHomeSupported(String homeDir)
      throws HomeOperationsException;
  
  /**
   * Creates a home operations instance for the given home.
   * @param homeDir the home for which the home operations instance is desired.
   * 
   * @return the home operations instance for the given home directory.
   */
  public HomeOperations getHomeOperationsInstance(String homeDir)
      throws HomeOperationsException;
 
  /**
   * Creates a central inventory instance for the given inv pointer.
   * @param invPtrLoc the inv pointer location.
   * @return the central inventory instance for the given inv pointer.
   */
  public CentralInventory getCentralInventoryInstance(String invPtrLoc)
      throws HomeOperationsException;
}
