package com.oracle.cie.nextgen.launcher;

/**
 * Knows what an installed Oracle home holds, for the launcher's deinstall; an implementation
 * (PostInstallHelperImpl, loaded by name) ships with the installer in the Oracle home.
 */
public interface PostInstallHelper
{
  /**
   * @return the name and version of the distribution to remove, asking the user when not silent
   *         and not given
   */
  String[] getDistributionToUninstall(String distributionName, String distributionVersion,
      boolean isSilent, String logLoc) throws PostInstallHelperException;

  /**
   * @return the comma-separated names and the comma-separated versions of the entities to remove
   */
  String[] getEntitiesToUninstall(String gdrEntitiesNames, String gdrEntitiesVersions,
      boolean isSilent, String logLoc) throws PostInstallHelperException;
}
