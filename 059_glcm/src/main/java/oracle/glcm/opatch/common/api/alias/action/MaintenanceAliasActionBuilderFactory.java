/*
 * Creates builders for every action type in this package: single artifact actions, mapping
 * actions, alias actions, and the holder that groups them. Each builder starts from the values
 * passed here.
 */
package oracle.glcm.opatch.common.api.alias.action;

import java.util.Set;

import oracle.glcm.opatch.common.api.alias.ArtifactReference;
import oracle.glcm.opatch.common.api.alias.MaintenanceAlias;

public interface MaintenanceAliasActionBuilderFactory {
	public ArtifactReferenceAction.Builder getArtifactReferenceActionBuilder(
			String maintenanceAliasKey,
			ArtifactReference artifactReference,
			ActionType actionType
	);

	/**
	 * Component, distribution and feature set actions arrive as three separate sets, one for each
	 * kind of artifact.
	 */
	public MappingAction.Builder getMappingActionBuilder(
			String maintenanceAliasKey, Set<ArtifactReferenceAction> componentActions,
			Set<ArtifactReferenceAction> distributionActions,
			Set<ArtifactReferenceAction> featureSetActions
	);

	public MaintenanceAliasAction.Builder getMaintenanceAliasActionBuilder(
			MaintenanceAlias maintenanceAlias,
			ActionType actionType
	);

	public MaintenanceAliasActionHolder.Builder getMaintenanceAliasActionHolderBuilder(
			Set<MaintenanceAliasAction> maintenanceAliasActions,
			Set<MappingAction> mappingActions
	);
}
