package teldelin;

/*
 * WebCatalogPath represents the path to an object in the web catalog.
 */

public final class WebCatalogPath {

	/*
	 * The path to the object in the web catalog.
	 */
	private String thePath;

	/*
	 * Constructor. Assert an unchecked exception if a null path is provided.
	 */
	public WebCatalogPath(String aPath) {
		assert (aPath != null);
		thePath = aPath;
	}

	/*
	 * HashCode.
	 */
	public int hashCode() {
		// Hash and equality use only the path string, so two instances with the same text are the
		// same map key.
		return thePath.hashCode();
	}

	/*
	 * equals.
	 */
	public boolean equals(Object anObject) {
		if (anObject instanceof WebCatalogPath) {
			WebCatalogPath myPath = (WebCatalogPath) anObject;
			return myPath.thePath.equals(thePath);
		}
		return false;
	}

	/*
	 * toString.
	 */
	public String toString() {
		return thePath;
	}
}
