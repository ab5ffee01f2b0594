/*
 * Supplies the maintenance aliases to display as a collection, or throws
 * MaintenanceAliasException.
 */
package oracle.glcm.opatch.common.api.alias.patch;

import java.util.Collection;

import oracle.glcm.opatch.common.api.alias.MaintenanceAlias;
import oracle.glcm.opatch.common.api.alias.MaintenanceAliasException;

public interface MaintenanceAliasPatchHandler {
	public Collection<MaintenanceAlias> getAllMaintenanceAliasToDisplay() throws MaintenanceAliasException;
}
