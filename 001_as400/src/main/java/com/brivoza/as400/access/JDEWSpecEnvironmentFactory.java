/*
 * Creates the environment schema objects for the spec server by returning
 * JDEWSpecEnvironmentSchema from makeSchema, and fetches them using the factory's own spec table.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

class JDEWSpecEnvironmentFactory extends JDEWSpecFactory {

	JDEWSpecEnvironmentFactory() {
		super(12);
	}

	static JDEWSpecEnvironmentFactory getInstance(JDEWSpecServer server) {
		return (JDEWSpecEnvironmentFactory) getInstance(server, 12);
	}

	@Override
	JDEWSpecSchema makeSchema(JDEWJDBCConnection conn, String schemaName,
			String specSourceTable) throws SQLException {
		return new JDEWSpecEnvironmentSchema(conn, schemaName, specSourceTable);
	}

	/**
	 * Passes the factory's spec table through to the three-argument getSpecSchema.
	 */
	JDEWSpecSchema getSpecSchema(JDEWJDBCConnection conn, String secLib)
			throws SQLException {
		return getSpecSchema(conn, secLib, getFactorySpecTable());
	}

}
