/*
 * Supplies the user preference schema. The constructor and getInstance share factory id 8 with the
 * base factory, and makeSchema builds a JDEWSpecUserPreferencesSchema. getUserPreference fetches
 * that schema through getSpecSchema and asks it for the preference of the connection's user.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

class JDEWSpecUserPreferencesFactory extends JDEWSpecFactory {

	JDEWSpecUserPreferencesFactory() {
		super(8);
	}

	static JDEWSpecUserPreferencesFactory getInstance(JDEWSpecServer server) {
		return (JDEWSpecUserPreferencesFactory) getInstance(server,
				8);
	}

	@Override
	JDEWSpecSchema makeSchema(JDEWJDBCConnection conn, String schemaName,
			String specSourceTable) throws SQLException {
		return new JDEWSpecUserPreferencesSchema(conn, schemaName,
				specSourceTable);
	}

	JDEWSpecUserPreference getUserPreference(JDEWJDBCConnection conn)
			throws SQLException {
		JDEWSpecUserPreferencesSchema schema = (JDEWSpecUserPreferencesSchema) super
				.getSpecSchema(conn);
		return schema.getUserPreference(conn);
	}
}
