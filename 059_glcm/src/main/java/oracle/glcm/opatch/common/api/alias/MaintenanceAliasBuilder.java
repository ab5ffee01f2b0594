package oracle.glcm.opatch.common.api.alias;

/**
 * Helper object to build MaintenanceAlias instance.
 */
public interface MaintenanceAliasBuilder {
	/**
	 * Performs validation and then builds the MaintenanceAlias.
	 * @return the MaintenanceAlias
	 */
	public MaintenanceAlias build();

	/**
	 * Sets the patchLevel on the MaintenanceAlias, since a maintenance alias key
	 * may come with a patch level specifier variable (ex: quarterly patch level)
	 * @param patchLevel the patch level
	 * @return the builder instance
	 */
	public MaintenanceAliasBuilder setPatchLevel(String patchLevel);
}
