package oracle.glcm.opatch.common.api.alias.action;

import oracle.glcm.opatch.common.api.alias.MaintenanceAlias;

/**
 * A single MaintenanceAliasAction represents a complete MaintenanceAlias object together with the
 * action to perform on it.
 */
public interface MaintenanceAliasAction extends Comparable<MaintenanceAliasAction> {
	/**
	 * Returns the MaintenanceAlias the action applies to.
	 * @return the MaintenanceAlias the action applies to
	 */
	public MaintenanceAlias getMaintenanceAlias();

	/**
	 * Returns the intended action to do with this MaintenanceAlias.
	 * @return the action type
	 */
	public ActionType getAction();

	/**
	 * Builds a MaintenanceAliasAction. The factory already supplies the alias and the action type;
	 * the setters replace them before build().
	 */
	public interface Builder {
		public Builder setMaintenanceAlias(MaintenanceAlias maintenanceAlias);
		public Builder setAction(ActionType actionType);
		public MaintenanceAliasAction build();
	}
}
