/*
 * Pairs an alias key with the set of patch upis linked to it, which can be added or removed one at
 * a time.
 */
package oracle.glcm.opatch.common.api.alias.patch;

import java.util.Set;

import oracle.glcm.opatch.common.api.alias.MaintenanceAliasException;

public interface MaintenanceAliasRec {
	public String getMaintenanceAliasKey();
	public Set<String> getPatchUpis();

	public boolean addPatchUpi(String upi);
	public boolean delPatchUpi(String upi);

	public interface Builder {
		public Builder setPatchUpis(Set<String> patchUpis);
		public MaintenanceAliasRec build() throws MaintenanceAliasException;
	}
}
