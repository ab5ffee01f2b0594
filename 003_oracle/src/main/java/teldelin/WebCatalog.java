package teldelin;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/*
 * The web catalog, an aggregation of XDO objects keyed by their teldelin path.
 */

public final class WebCatalog {

	/*
	 * The XDOs embedded in the web catalog, with the teldelin path as the map
	 * key.
	 */
	Map<WebCatalogPath, XDO> theXDOsByPath;

	/*
	 * The XDMs embedded in the web catalog, with the teldelin path as the map
	 * key.
	 */
	Map<WebCatalogPath, XDM> theXDMsByPath;

	/*
	 * Constructor. Initializes the maps to zero elements.
	 */
	public WebCatalog() {
		theXDOsByPath = new HashMap<WebCatalogPath, XDO>();
		theXDMsByPath = new HashMap<WebCatalogPath, XDM>();
	}

	/*
	 * Adds an XDM.
	 */
	public final void addXDM(WebCatalogPath aPath, XDM aDataModel) {
		System.out.println("addXDM(" + aPath + ")");
		// A repeated path replaces the earlier entry, and the path is printed on every add.
		theXDMsByPath.put(aPath, aDataModel);
	}

	/*
	 * Adds an XDO.
	 */
	public final void addXDO(WebCatalogPath aPath, XDO aReport) {
		System.out.println("addXDO(" + aPath + ")");
		theXDOsByPath.put(aPath, aReport);
	}

	/*
	 * Returns true if the XDM is contained in the catalog.
	 */
	public final boolean containsXDM(WebCatalogPath aPath) {
		return theXDMsByPath.keySet().contains(aPath);
	}

	/*
	 * Returns true if the XDO is contained in the catalog.
	 */
	public final boolean containsXDO(WebCatalogPath aPath) {
		// Lookup relies on WebCatalogPath equality, which compares the decoded path strings
		// exactly.
		return theXDOsByPath.keySet().contains(aPath);
	}

	/*
	 * Returns the path of all the XDOs in the catalog.
	 */
	public final Collection<WebCatalogPath> getXDOPaths() {
		return theXDOsByPath.keySet();
	}

	/*
	 * Returns an XDO.
	 */
	public final XDO getXDO(WebCatalogPath aPath) {
		return theXDOsByPath.get(aPath);
	}

	/*
	 * Dumps the contents.
	 */
	public void dump() {
		System.out.println("XDOs");
		System.out.println("====");
		for (WebCatalogPath myXDOPath : theXDOsByPath.keySet()) {
			System.out.println(myXDOPath);
		}
		System.out.println("");
		System.out.println("XDMs");
		System.out.println("====");
		for (WebCatalogPath myXDMPath : theXDMsByPath.keySet()) {
			System.out.println(myXDMPath);
		}
		System.out.println("");
	}
}
