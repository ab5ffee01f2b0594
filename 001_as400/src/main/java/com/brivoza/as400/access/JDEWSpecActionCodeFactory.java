package com.brivoza.as400.access;

import java.sql.SQLException;

//-----------------------------------------------------------------------------
// Loads the Action Code data - calls the Action Code schema to create and collect
// data.
//-----------------------------------------------------------------------------

class JDEWSpecActionCodeFactory extends JDEWSpecFactory
{
	// Constructor.

	JDEWSpecActionCodeFactory()
		{
		// 14 identifies this factory's kind; the constructor and getInstance must use the same
		// value.
		super(14);
		}

	// Get the shared Action Code factory for the server.

	static JDEWSpecActionCodeFactory getInstance(JDEWSpecServer server)
		{
		// Returns the factory held for this server under kind 14, so callers share one cache.
		return (JDEWSpecActionCodeFactory) getInstance(server, 14);
		}

	JDEWSpecSchema makeSchema(JDEWJDBCConnection conn, String schemaName, String specSourceTable) throws SQLException
		{
		return new JDEWSpecActionCodeSchema(conn, schemaName, specSourceTable);
		}
}
