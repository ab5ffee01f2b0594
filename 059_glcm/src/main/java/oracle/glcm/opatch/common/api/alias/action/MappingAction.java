package oracle.glcm.opatch.common.api.alias.action;

import java.util.Set;

/**
 * A single MappingAction represents all components, distributions, or feature sets to be acted upon
 * on a single existing MaintenanceAlias; these correspond to ArtifactReference objects.
 */
public interface MappingAction extends Comparable<MappingAction> {
	/**
	 * Returns the maintenanceAliasKey that can be used to find the corresponding MaintenanceAlias, for which
	 * the ArtifactReference actions should occur.
	 * @return the maintenanceAliasKey to find the MaintenanceAlias for which the actions should occur
	 */
	public String getMaintenanceAliasKey();

	/**
	 * Returns a Set of ArtifactReferenceAction objects. Each of these ArtifactReferenceAction objects
	 * contains an ArtifactReference and the action to perform on it.
	 * @return a set of ArtifactReferenceAction objects that wrap component ArtifactReference objects
	 */
	public Set<ArtifactReferenceAction> getComponentActions();
	/**
	 * Returns a Set of ArtifactReferenceAction objects. Each of these ArtifactReferenceAction objects
	 * contains an ArtifactReference and the action to perform on it.
	 * @return a set of ArtifactReferenceAction objects that wrap distribution ArtifactReference objects
	 */
	public Set<ArtifactReferenceAction> getDistributionActions();
	/**
	 * Returns a Set of ArtifactReferenceAction objects. Each of these ArtifactReferenceAction objects
	 * contains an ArtifactReference and the action to perform on it.
	 * @return a set of ArtifactReferenceAction objects that wrap feature set ArtifactReference objects
	 */
	public Set<ArtifactReferenceAction> getFeatureSetActions();

	/**
	 * Builds a MappingAction for one alias key. Component actions come only from
	 * MaintenanceAliasActionBuilderFactory.getMappingActionBuilder, since this builder can set the
	 * key, distribution actions and feature set actions but not component actions. Keep that in
	 * mind when building a MappingAction any other way.
	 */
	public interface Builder {
		public Builder setMaintenanceAliasKey(String maintenanceAliasKey);
		public Builder setDistributionActions(Set<ArtifactReferenceAction> distributionActions);
		public Builder setFeatureSetActions(Set<ArtifactReferenceAction> featureSetActions);
		public MappingAction build();
	}
}
