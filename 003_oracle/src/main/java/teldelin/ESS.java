package teldelin;

/*
 * The ESS.
 */

public class ESS {

	// IV
	private WebCatalogPath theXDOPath;

	/*
	 * Sole constructor.
	 */
	public ESS(String anESSPath, WebCatalogPath anXDOPath) {
		// Asserts run only with assertions enabled, so otherwise a null path is stored and
		// toString prints "null".
		assert (anXDOPath != null);
		theXDOPath = anXDOPath;
	}

	/*
	 * Returns the path of the XDO associated with this ESS.
	 */
	public final WebCatalogPath getXDOPath() {
		return theXDOPath;
	}

	/*
	 * toString.
	 */
	public String toString() {
		return theXDOPath == null ? "null" : theXDOPath.toString();
	}
}
