package oracle.glcm.opatch.common.api.alias;

import java.util.Collection;

/**
 * An object that represents all of the MaintenanceAlias objects in the application.  Provides some helper
 * methods to discover relationships between MaintenanceAlias objects and the ArtifactReference objects
 * they may group together.
 */
public interface MaintenanceAliasInventory {
	/**
	 * Returns all MaintenanceAlias objects found in the inventory.
	 * @return all MaintenanceAlias objects in this inventory
	 */
	public Collection<MaintenanceAlias> getAllMaintenanceAliases();

	/**
	 * Returns all component MaintenanceAlias objects found in the inventory.
	 * @return all component MaintenanceAlias objects in this inventory
	 */
	public Collection<MaintenanceAlias> getAllComponentMaintenanceAliases();

	/**
	 * Returns all feature set MaintenanceAlias objects found in the inventory.
	 * @return all feature set MaintenanceAlias objects in this inventory
	 * @throws MaintenanceAliasException if the feature set inventory cannot be read
	 */
	public Collection<MaintenanceAlias> getAllFeatureSetMaintenanceAliases()
	throws MaintenanceAliasException;

	/**
	 * Returns all distribution MaintenanceAlias objects found in the inventory.
	 * @return all distribution MaintenanceAlias objects in this inventory
	 * @throws MaintenanceAliasException if the distribution inventory cannot be read
	 */
	public Collection<MaintenanceAlias> getAllDistributionMaintenanceAliases()
	throws MaintenanceAliasException;

	/**
	 * Returns an empty collection or a collection containing 1 MaintenanceAlias, dependent upon whether
	 * parameter artifact is known to be a member of some component MaintenanceAlias.
	 * @param artifact the component ArtifactReference of unknown inventory state
	 * @return a collection of 1 component MaintenanceAlias or empty collection
	 */
	public Collection<MaintenanceAlias> getComponentMainantenceAlias(
			ArtifactReference artifact
	);

	/**
	 * Returns an empty collection or a collection containing 1 MaintenanceAlias, dependent upon whether
	 * parameter artifact is known to be a member of some feature set MaintenanceAlias.
	 * @param artifact the feature set ArtifactReference of unknown inventory state
	 * @return a collection of 1 feature set MaintenanceAlias or empty collection
	 * @throws MaintenanceAliasException if the feature set inventory cannot be read
	 */
	public Collection<MaintenanceAlias> getFeatureSetMainantenceAlias(
			ArtifactReference artifact
	) throws MaintenanceAliasException;

	/**
	 * Returns an empty collection or a collection containing 1 MaintenanceAlias, dependent upon whether
	 * parameter artifact is known to be a member of some distribution MaintenanceAlias.
	 * @param artifact the distribution ArtifactReference of unknown inventory state
	 * @return a collection of 1 distribution MaintenanceAlias or empty collection
	 * @throws MaintenanceAliasException if the distribution inventory cannot be read
	 */
	public Collection<MaintenanceAlias> getDistributionMainantenceAlias(
			ArtifactReference artifact
	) throws MaintenanceAliasException;


	/**
	 * Returns all component ArtifactReference objects found in the maintenance alias.
	 * @param maintenanceAlias the MaintenanceAlias in an inventory of unknown inventory state
	 * @return all component ArtifactReference objects in this MaintenanceAlias
	 */
	public Collection<ArtifactReference> getComponents(MaintenanceAlias maintenanceAlias);

	/**
	 * Returns all feature set ArtifactReference objects found in the maintenance alias.
	 * @param maintenanceAlias the MaintenanceAlias in an inventory of unknown inventory state
	 * @return all feature set ArtifactReference objects in this MaintenanceAlias
	 */
	public Collection<ArtifactReference> getFeatureSets(MaintenanceAlias maintenanceAlias);

	/**
	 * Returns all distribution ArtifactReference objects found in the maintenance alias.
	 * @param maintenanceAlias the MaintenanceAlias in an inventory of unknown inventory state
	 * @return all distribution ArtifactReference objects in this MaintenanceAlias
	 */
	public Collection<ArtifactReference> getDistributions(MaintenanceAlias maintenanceAlias);
}
