/*
 * Picks the permission checker for a table by the connection's current environment: the A93
 * implementation when it reports A93 or later, otherwise the P93 one.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

class JDEWSpecUserTablePermissionsFactory {

	JDEWSpecUserTablePermissions getUserTablePermissionsInstance(JDEWJDBCConnection conn, JDEWSpecTable table) throws SQLException {		
		if (conn.getJdeWrldCurrEnv().isA93AndLater()) {
			return new JDEWSpecUserTablePermissionsA93(conn, table);
		}
		else {
			return new JDEWSpecUserTablePermissionsP93(conn, table);
		}
	}
	
}
