package oracle.glcm.opatch.common.api.alias.action;

import java.util.Set;

/**
 * MaintenanceAliasActionHolder holds both the full MaintenanceAlias objects being acted upon and the
 * ArtifactReference objects that are being added or deleted, as collections.
 */
public interface MaintenanceAliasActionHolder {
	/**
	 * Returns the MaintenanceAlias objects wrapped in a MaintenanceAliasAction.
	 * @return the MaintenanceAlias objects wrapped in a MaintenanceAliasAction
	 */
	public Set<MaintenanceAliasAction> getMaintenanceAliasActions();

	/**
	 * Returns the artifacts to act upon for each affected MaintenanceAlias (represented as MappingAction objects).
	 * @return the artifacts to act upon for each affected MaintenanceAlias
	 */
	public Set<MappingAction> getMappingActions();

	/**
	 * Builds a holder. The setters replace the sets that were passed to the factory.
	 */
	public interface Builder {
		public Builder setMaintenanceAliasActions(Set<MaintenanceAliasAction> maintenanceAliasActions);
		public Builder setMappingActions(Set<MappingAction> mappingActions);
		public MaintenanceAliasActionHolder build();
	}
}
