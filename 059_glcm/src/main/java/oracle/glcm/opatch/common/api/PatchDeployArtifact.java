/*
 * Defines a patch deploy artifact whose settings can be read and written: patch notes, pre- and
 * post-install readme sections, instance shutdown, uptime option, configuration actions and
 * identifiers. Callers can also create a new config action, save the artifact to a path, and
 * validate it with or without a path. Saving may fail with PatchMetadataWritingException, while
 * both validate forms only return true or false.
 */
package oracle.glcm.opatch.common.api;

import java.util.List;

public interface PatchDeployArtifact {

	public BackportPatchNotes getBackportPatchNotes();

	public BackportReadmePostinstalls getBackportReadmePostinstall();

	public BackportReadmePreinstalls getBackportReadmePreinstall();

	public String getInstanceShutdown();

	public List<PatchConfigAction> getPatchConfigAction();

	/**
	 * The uptime option is a plain String, and the constants in PatchUptimeOption give its named
	 * values.
	 */
	public String getPatchUptimeOption();

	public String getUpid();

	public String getPatchId();

	public String getSchemaVersion();

	public void setBackportPatchNotes(BackportPatchNotes patchNotes);

	public void setBackportReadmePostinstall(BackportReadmePostinstalls postinstalls);

	public void setBackportReadmePreinstall(BackportReadmePreinstalls preinstalls);

	public void setInstanceShutdown(String instanceShutdown);

	public void setPatchConfigAction(List<PatchConfigAction> configActions);

	/**
	 * Any string can be passed here, because the type does not limit it to the PatchUptimeOption
	 * constants.
	 */
	public void setPatchUptimeOption(String uptimeOption);

	public void setUpid(String upid);

	public void setPatchId(String patchId);

	public void setSchemaVersion(String schemaVersion);

	public PatchConfigAction createPatchConfigAction();

	public void save(String path) throws PatchMetadataWritingException;

	public boolean validate();

	public boolean validate(String path);

	/**
	 * These are String constants, not an enum, so they can be compared with equals against
	 * getPatchUptimeOption or passed to setPatchUptimeOption.
	 */
	public static interface PatchUptimeOption {
		public static final String NOT_SUPPORTED = "NOT_SUPPORTED";
		public static final String NONE = "NONE";
		public static final String DB_ONLINE = "DB_ONLINE";
		public static final String DB_ROLLING_RAC = "DB_ROLLING_RAC";
		public static final String FMW_ONLINE = "FMW_ONLINE";
		public static final String FMW_ROLLING_ORACLE_HOME = "FMW_ROLLING_ORACLE_HOME";
		public static final String FMW_PRODUCTION_REDEPLOY = "FMW_PRODUCTION_REDEPLOY";
		public static final String FMW_ROLLING_DEPLOYMENT = "FMW_ROLLING_DEPLOYMENT";
		public static final String FMW_SQL_ONLINE = "FMW_SQL_ONLINE";
		public static final String FMW_ROLLING_SESSION = "FMW_ROLLING_SESSION";
	}
}
