package oracle.glcm.opatch.common.api.install;

/**
 * Describes a home's version and which patching modes that home supports.
 */
public interface VersionInfo
{
  /**
   * 
   * @return the home version.
   */
  public String getVersion();

  /**
   * 
   * @return true if this version is a Next Gen Patching capable home.
   */
  public boolean isNextGen();

  /**
   * @return true if this version is capable of cumulative upgrade patch application
   */
  public boolean isCumulativeUpgradePatchingSupported();
}
