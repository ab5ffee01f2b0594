/*
 * No-op callbacks that ConnectionsParser invokes: connections is called before parsing, then
 * reference, factory, secureRefAddr and extAppConnection in document order. The shorter overloads
 * are used when optional attributes are absent.
 */
package oracle.parsers;

import java.io.File;

public class AbstractConnectionsHandler {
	public void connections( File connections ) {		
	}

	public void reference( String name, String className, String credentialStoreKey ) {		
	}

	public void reference( String name, String className ) {		
	}

	public void factory( String factory ) {		
	}

	public void secureRefAddr( String addrType ) {		
	}

	public void extAppConnection( String userFieldName, String pwdFieldName, Boolean sharedCred, Boolean publicCred ) {		
	}
	
	public void extAppConnection( Boolean sharedCred, Boolean publicCred ) {		
	}
}
