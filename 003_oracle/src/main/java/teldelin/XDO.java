package teldelin;

/*
 * XDO, the BI Publisher data model coupled with a layout template.
 */

public final class XDO {

	// IV
	private WebCatalogPath theXDMPath;

	/*
	 * XDO constructor.
	 */
	public XDO(WebCatalogPath anXDMPath) {
		// With assertions disabled a null is stored and hasXDM reports false, the same as the
		// no-argument constructor.
		assert (anXDMPath != null);
		theXDMPath = anXDMPath;
	}

	/*
	 * XDO constructor.  No XDM passed in.
	 */
	public XDO() {
		theXDMPath = null;
	}

	/*
	 * Returns the path of the XDM associated with this XDO.
	 */
	public final WebCatalogPath getXDMPath() {
		return theXDMPath;
	}

	/*
	 * returns true if there is an XDM associated with this XDO
	 */
	public final boolean hasXDM(){
		// The no-argument constructor is the usual way to get false here.
		if( theXDMPath == null){
			return false;
		} else {   
		    return true;
		}
	}
	/*
	 * toString.
	 */
	public String toString() {
		return theXDMPath == null ? "null" : theXDMPath.toString();
	}
}
