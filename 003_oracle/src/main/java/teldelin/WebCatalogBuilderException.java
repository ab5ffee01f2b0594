package teldelin;

/*
 * Exception thrown when a web catalog item cannot be built from a file.
 */

public class WebCatalogBuilderException extends Exception {

	/**
	 * Used when a metadata file holds no matching path, so there is no cause.
	 */
	public WebCatalogBuilderException() {
	}

	/**
	 * Wraps the underlying parse or I/O failure as the cause.
	 */
	public WebCatalogBuilderException(Exception aCause) {
		super(aCause);
	}
}
