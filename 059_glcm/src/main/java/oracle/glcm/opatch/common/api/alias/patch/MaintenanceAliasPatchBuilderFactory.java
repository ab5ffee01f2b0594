/*
 * Creates builders for a patch record keyed by upi, an alias record keyed by alias key, and a
 * record joining both sets.
 */
package oracle.glcm.opatch.common.api.alias.patch;

import java.util.Set;

public interface MaintenanceAliasPatchBuilderFactory {
	public PatchRec.Builder getPatchRecBuilder(String upi);
	public MaintenanceAliasRec.Builder getMaintenanceAliasRecBuilder(String maintenanceAliasKey);
	public MaintenanceAliasPatchRec.Builder getMaintenanceAliasPatchRecBuilder(
			Set<MaintenanceAliasRec> maintenanceAliasRecs,
			Set<PatchRec> patchRecs
	);
}
