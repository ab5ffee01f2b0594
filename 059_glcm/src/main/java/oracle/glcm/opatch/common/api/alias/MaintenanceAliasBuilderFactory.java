package oracle.glcm.opatch.common.api.alias;

import java.util.List;

/**
 * The factory to instantiate objects in this package (ArtifactReference and MaintenanceAlias builders)
 */
public interface MaintenanceAliasBuilderFactory {
	/**
	 * Instantiates a builder for component artifact references.
	 * @param name the artifact name
	 * @param version the artifact version
	 * @return the artifact reference builder
	 */
	public ArtifactReferenceBuilder getComponentArtifactReferenceBuilder(String name, String version);

	/**
	 * Instantiates a builder for feature set artifact references.
	 * @param name the artifact name
	 * @param version the artifact version
	 * @return the artifact reference builder
	 */
	public ArtifactReferenceBuilder getFeatureSetArtifactReferenceBuilder(String name, String version);

	/**
	 * Instantiates a builder for distribution artifact references.
	 * @param name the artifact name
	 * @param version the artifact version
	 * @return the artifact reference builder
	 */
	public ArtifactReferenceBuilder getDistributionArtifactReferenceBuilder(String name, String version);

	/**
	 * Instantiates a builder for maintenance aliases.
	 * @param maintenanceAliasKey the key
	 * @param product the product
	 * @param productFamily the product family
	 * @param bundleType the bundle type
	 * @param version the version
	 * @param timestamp the timestamp
	 * @param patchType the patch type
	 * @param components a list of artifact components that this maintenance alias consists of
	 * @return the maintenance alias builder
	 */
	public MaintenanceAliasBuilder getMaintenanceAliasBuilder(String maintenanceAliasKey, String product, String productFamily, String bundleType, String version, String timestamp, String patchType, List<ArtifactReference> components);
}
