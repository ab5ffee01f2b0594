/*
 * Maps each sub-patch's info to the set of fixed-bug strings recorded for it.
 */
package oracle.glcm.opatch.common.api;

import java.util.HashMap;
import java.util.HashSet;

public interface SystemPatchZip {
	public HashMap<SystemSubpatchInfo, HashSet<String>> getFixedBugs();
}
