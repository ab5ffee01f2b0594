/*
 * Empty hooks taking a file and name/value pairs, for subclasses to override.
 */
package oracle.parsers;

import java.io.File;

public class AbstractEOHandler {
	public void eo( File eo ) {		
	}

	public void property( String name, String value ) {		
	}
}
