package teldelin;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/*
 * The ESSContainer class, an aggregation of ESS objects.
 */

public final class ESSContainer {

	/*
	 * The ESSs embedded in the ESSContainer, with the file path as the map key.
	 */
	Map<String, ESS> theESSsByPath;

	/*
	 * Constructor. Initializes the map to zero elements.
	 */
	public ESSContainer() {
		// Keyed by descriptor file path, so adding a second ESS for the same file replaces the
		// earlier one.
		theESSsByPath = new HashMap<String, ESS>();
	}

	/*
	 * Adds an ESS.
	 */
	public final void addESS(String aPath, ESS anESS) {
		System.out.println("addESS(" + aPath + ")");
		theESSsByPath.put(aPath, anESS);
	}

	/*
	 * Returns an ESS.
	 */
	public final ESS getESS(String aPath) {
		return theESSsByPath.get(aPath);
	}

	/*
	 * Returns the path of all the ESSs in the container.
	 */
	public Collection<String> getESSPaths() {
		// The returned key set is a live view of the map, so removals through it change the
		// container.
		return theESSsByPath.keySet();
	}

	/*
	 * Dumps the contents.
	 */
	public void dump() {
		System.out.println("ESSs");
		System.out.println("====");
		for (String myESSPath : theESSsByPath.keySet()) {
			System.out.println(myESSPath);
		}
		System.out.println("");
	}
}
