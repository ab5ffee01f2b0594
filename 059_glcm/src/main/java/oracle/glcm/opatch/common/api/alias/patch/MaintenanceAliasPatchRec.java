/*
 * Holds alias records and patch records as two sets.
 */
package oracle.glcm.opatch.common.api.alias.patch;

import java.util.Set;

public interface MaintenanceAliasPatchRec {
	public Set<MaintenanceAliasRec> getMaintenanceAliasRecs();
	public Set<PatchRec> getPatchRecs();

	public boolean addMaintenanceAliasRec(MaintenanceAliasRec maintenanceAliasRec);
	public boolean addPatchRec(PatchRec patchRec);

	/**
	 * Removal goes by key, either alias key or upi, while adding takes whole records.
	 */
	public boolean delMaintenanceAliasRec(String maintenanceAliasKey);
	public boolean delPatchRec(String upi);

	public interface Builder {
		public MaintenanceAliasPatchRec build();
	}
}
