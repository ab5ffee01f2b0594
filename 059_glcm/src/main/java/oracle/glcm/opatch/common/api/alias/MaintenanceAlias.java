package oracle.glcm.opatch.common.api.alias;

import java.util.Collection;

/**
 * All the maintenance identifiers for an application, including product, bundle type, version, timestamp, and patch type.
 * Also includes the artifacts that it consists of.
 */
public interface MaintenanceAlias {
	/**
	 * Returns the maintenance alias key.
	 * @return the maintenance alias key.
	 */
	public String getMaintenanceAliasKey();

	/**
	 * Returns the complete maintenance alias, including the product, bundle type,
	 * version, timestamp, and patch type.
	 * @return the complete maintenance alias.
	 */
	public String getCompleteMaintenanceAlias();

	/**
	 * Returns the product.
	 * @return the product.
	 */
	public String getProduct();

	/**
	 * Returns the product family.
	 * @return the product family.
	 */
	public String getProductFamily();

	/**
	 * Returns the bundle type.
	 * @return the bundle type.
	 */
	public String getBundleType();

	/**
	 * Returns the version.
	 * @return the version.
	 */
	public String getVersion();

	/**
	 * Returns the timestamp.
	 * @return the timestamp.
	 */
	public String getTimestamp();

	/**
	 * Returns the patch type.
	 * @return the patch type.
	 */
	public String getPatchType();

	/**
	 * Returns all artifact components associated to this maintenance alias.
	 * @return the artifact components.
	 */
	public Collection<ArtifactReference> getComponents();

	/**
	 * Returns all artifact feature sets associated to this maintenance alias.
	 * @return the artifact feature sets.
	 */
	public Collection<ArtifactReference> getFeatureSets();

	/**
	 * Returns all artifact distributions associated to this maintenance alias.
	 * @return the artifact distributions.
	 */
	public Collection<ArtifactReference> getDistributions();
	/**
	 * Returns the patch level.
	 * @return the patch level.
	 */
	public String getPatchLevel();
}
