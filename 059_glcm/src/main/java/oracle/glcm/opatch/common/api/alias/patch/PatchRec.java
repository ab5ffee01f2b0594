/*
 * Describes one patch by its upi, id, location, creation time and application time. The upi comes
 * from the factory and the other fields from the builder setters.
 */
package oracle.glcm.opatch.common.api.alias.patch;

import java.util.Date;

import oracle.glcm.opatch.common.api.alias.MaintenanceAliasException;

public interface PatchRec {
	public String getUpi();
	public String getId();
	public String getPatchLocation();
	public Date getCreationTime();
	public Date getApplicationTime();

	public interface Builder {
		public Builder setId(String id);
		public Builder setPatchLocation(String patchLocation);
		public Builder setCreationTime(Date creationTime);
		public Builder setApplicationTime(Date applicationTime);
		/**
		 * Building may fail with MaintenanceAliasException.
		 */
		public PatchRec build() throws MaintenanceAliasException;
	}
}
