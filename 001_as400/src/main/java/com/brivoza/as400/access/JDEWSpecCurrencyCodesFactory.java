package com.brivoza.as400.access;

import java.sql.SQLException;

/**
 * Factory for the currency code schema; 4 is the slot number shared by the constructor and
 * getInstance, so both must change together.
 */
class JDEWSpecCurrencyCodesFactory extends JDEWSpecFactory {

	/**
	 * Constructor of the currency codes factory
	 */
	JDEWSpecCurrencyCodesFactory() {
		super(4);
	}
	
	/**
	 * The cast holds only if whatever is registered under slot 4 for this server is a currency
	 * codes factory.
	 */
	static JDEWSpecCurrencyCodesFactory getInstance(JDEWSpecServer server) {
		return (JDEWSpecCurrencyCodesFactory)JDEWSpecFactory.getInstance(server, 4);
	}


	/**
	 * Creates the currency codes schema.
	 * @param schmLib
	 * @param sourceTable
	 * @throws SQLException
	 */
	JDEWSpecSchema makeSchema(JDEWJDBCConnection conn, String schmLib, String sourceTable)
	throws SQLException {
	    return new JDEWSpecCurrencyCodesSchema(conn, schmLib, sourceTable);
	}
	


}
