package com.brivoza.as400.access;

import java.sql.SQLException;

/**
 * Factory to Return the one instance for each server
 * BringYourOwnConnection 
 */
class JDEWSpecServerFactory extends JDEWSpecFactory {
	

	static JDEWSpecServerFactory sfInstance;

	JDEWSpecServerFactory(){
		super(JDEWSpecFactory.SPECTYPE_Server);
	}
    //Gets access to the one instance for each server
	static synchronized JDEWSpecServerFactory getInstance(){
		// One factory for the whole JVM; each server is a schema keyed by host name within it.
		if (sfInstance == null) {
			sfInstance = new JDEWSpecServerFactory();
		}
		return sfInstance;
	} 

    //creates new objects for this class
	JDEWSpecServer makeSchema(JDEWJDBCConnection conn, String serverName, String specSourceTable) throws SQLException{
		return new JDEWSpecServer (conn,  serverName, specSourceTable  );
	}
	
	JDEWSpecServer getServer(JDEWJDBCConnection conn) throws SQLException {
		// The cast holds because this factory has id 0, whose schemas are always JDEWSpecServer
		// objects.
		return (JDEWSpecServer) getSpecSchema(conn);
	}
}
