/*
 * Supplies column-security schemas for factory id 2. getInstance casts the shared instance for
 * that id, and makeSchema builds a JDEWSpecColumnSecuritySchema. getColumnSecuritySpecs fetches
 * the connection's schema and delegates the per-user, per-table lookup to it.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

class JDEWSpecColumnSecurityFactory extends JDEWSpecFactory {

	JDEWSpecColumnSecurityFactory() {
		super(2);
	}

	static JDEWSpecColumnSecurityFactory getInstance(JDEWSpecServer server) {
		return ((JDEWSpecColumnSecurityFactory) JDEWSpecFactory.getInstance(server, 2));
	}

	@Override
	JDEWSpecSchema makeSchema(JDEWJDBCConnection conn, String schemaName, String specSourceTable) throws SQLException {
		return (new JDEWSpecColumnSecuritySchema(conn, schemaName, specSourceTable));
	}
	
	ConcurrentHashMap<String, JDEWSpecColumnSecurity> getColumnSecuritySpecs(JDEWJDBCConnection conn, String user, String table,
			int numColumns) throws SQLException {

		JDEWSpecColumnSecuritySchema schema = (JDEWSpecColumnSecuritySchema) super.getSpecSchema(conn);

		return (schema.getColumnSecuritySpecs(conn,  user, table, numColumns));
	}
	
}
