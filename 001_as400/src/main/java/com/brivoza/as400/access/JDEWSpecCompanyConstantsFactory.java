/*
 * Supplies company-constants schemas for factory id 3, and makeSchema builds a
 * JDEWSpecCompanyConstantsSchema.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

class JDEWSpecCompanyConstantsFactory extends JDEWSpecFactory {

	JDEWSpecCompanyConstantsFactory() {
		super(3);
	}

	static JDEWSpecCompanyConstantsFactory getInstance(JDEWSpecServer server) {
		return ((JDEWSpecCompanyConstantsFactory) JDEWSpecFactory.getInstance(server, 3));
	}

	@Override
	JDEWSpecSchema makeSchema(JDEWJDBCConnection conn, String schemaName, String specSourceTable) throws SQLException {
		return (new JDEWSpecCompanyConstantsSchema(conn, schemaName, specSourceTable));
	}
}
