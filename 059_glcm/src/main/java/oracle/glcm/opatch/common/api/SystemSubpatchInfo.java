/*
 * String-only view of one sub-patch: its identifiers, location, type, tool, platform and target
 * type names.
 */
package oracle.glcm.opatch.common.api;

import java.util.List;

public interface SystemSubpatchInfo {
	public String getPatchId();
	public String getPatchUpi();
	public List<String> getTargetTypes();
	public String getPatchLocation();
	public String getPatchType();
	public String getPatchingTool();
	public String getPlatform();
}
