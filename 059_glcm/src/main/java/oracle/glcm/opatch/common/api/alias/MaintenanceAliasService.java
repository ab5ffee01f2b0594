/*
 * Declares the contract for changing maintenance aliases and their artifact mappings. Each of add,
 * update and delete works either on a whole alias or on one artifact mapping, and every method may
 * throw MaintenanceAliasException. Every alias-level change has one form with a boolean persist
 * argument and one without it. Save is a separate call that takes no arguments.
 */
package oracle.glcm.opatch.common.api.alias;

public interface MaintenanceAliasService {

	public boolean addMaintenanceAlias(MaintenanceAlias malias)
	throws MaintenanceAliasException;

	public boolean addMaintenanceAlias(MaintenanceAlias malias, boolean persist)
	throws MaintenanceAliasException;

	/**
	 * Here the target alias is named by its key string. The overloads that take a whole
	 * MaintenanceAlias exist only together with the persist flag.
	 */
	public boolean addMaintenanceAliasMapping(
			String maintenanceAliasKey,
			ArtifactReference artifact
	) throws MaintenanceAliasException;

	public boolean addMaintenanceAliasMapping(
			MaintenanceAlias malias,
			ArtifactReference artifact,
			boolean persist
	) throws MaintenanceAliasException;

	public boolean addMaintenanceAliasMapping(
			String maintenanceAliasKey,
			ArtifactReference artifact,
			boolean persist
	) throws MaintenanceAliasException;

	public boolean updateMaintenanceAlias(MaintenanceAlias malias)
	throws MaintenanceAliasException;

	public boolean updateMaintenanceAlias(MaintenanceAlias malias, boolean persist)
	throws MaintenanceAliasException;

	public boolean updateMaintenanceAliasMapping(
			String maintenanceAliasKey,
			ArtifactReference artifact
	) throws MaintenanceAliasException;

	public boolean updateMaintenanceAliasMapping(
			MaintenanceAlias malias,
			ArtifactReference artifact,
			boolean persist
	) throws MaintenanceAliasException;

	public boolean updateMaintenanceAliasMapping(
			String maintenanceAliasKey,
			ArtifactReference artifact,
			boolean persist
	) throws MaintenanceAliasException;

	public boolean deleteMaintenanceAlias(MaintenanceAlias malias)
	throws MaintenanceAliasException;

	public boolean deleteMaintenanceAlias(MaintenanceAlias malias, boolean persist)
	throws MaintenanceAliasException;

	public boolean deleteMaintenanceAliasMapping(
			String maintenanceAliasKey,
			ArtifactReference artifact
	) throws MaintenanceAliasException;

	public boolean deleteMaintenanceAliasMapping(
			MaintenanceAlias malias,
			ArtifactReference artifact,
			boolean persist
	) throws MaintenanceAliasException;

	public boolean deleteMaintenanceAliasMapping(
			String maintenanceAliasKey,
			ArtifactReference artifact,
			boolean persist
	) throws MaintenanceAliasException;

	/**
	 * Save takes nothing and returns nothing, so a failure shows up only as the exception.
	 */
	public void save() throws MaintenanceAliasException;
}
