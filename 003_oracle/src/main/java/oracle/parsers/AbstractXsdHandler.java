/*
 * Empty hooks taking a schema file and each imported schemaLocation, for subclasses to override.
 */
package oracle.parsers;

import java.io.File;

public class AbstractXsdHandler {
	public void xsd( File xsdFile ) {
	
	}

	public void importSchema( String schemaLocation ) {
	
	}
}
