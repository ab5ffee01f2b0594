/*
 * No-op callbacks for AdfConfigParser; subclasses override adfConfig, adfAppUID and done as
 * needed.
 */
package oracle.parsers;

import java.io.File;

public class AbstractAdfConfigHandler {
	public void adfConfig( File f ) {
	}
	public void adfAppUID( String s ) {		
	}
	public void done( File f ) {			
	}
}
