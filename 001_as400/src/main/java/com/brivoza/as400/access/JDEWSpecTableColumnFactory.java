package com.brivoza.as400.access;

import java.sql.SQLException;

/**
 * The JDEWSpecTableColumnFactory class provides the table column schemas
 * for a spec server.
 *
 * @see JDEWSpecFactory
 * @see JDEWSpecSchema
 */

class JDEWSpecTableColumnFactory extends JDEWSpecFactory {


	JDEWSpecTableColumnFactory() {
		// 11 is the factory id; getInstance must pass the same value so the cast there matches
		// this class.
		super(11);
	}

	/**
	 * Get instance of the factory class for the spec server.
	 *
	 *@return factory for the system
	 */
	static JDEWSpecTableColumnFactory getInstance(JDEWSpecServer server) {
		return (JDEWSpecTableColumnFactory) getInstance(server, 11);
	}



	/**
	 *  Creates instance of the schema for the
	 *  class and table supplied
	 *
	 *  @param schemaName schema name
	 *  @param specSourceTable spec source table
	 *  @return JDEWSpecTableColumnSchema object constructed
	 */
	@Override
	JDEWSpecTableColumnSchema makeSchema(JDEWJDBCConnection conn,
      String schemaName, String specSourceTable) throws SQLException {
		return (new JDEWSpecTableColumnSchema(conn, schemaName, specSourceTable));
	}


	/**
	 *  Returns an JDEWSpecTableColumnSchema object for the connection and schema.
	 *
	 *  @param schemaName schema name
	 *  @param conn  jdbc connection for this instance
	 *
	 *  @see JDEWSpecTableColumnSchema
	 */
	JDEWSpecSchema getSchema(JDEWJDBCConnection conn, String schemaName)
      throws SQLException {
   // A null library cannot name a schema, so it is rejected here with the message showing "null".
   if ( schemaName != null ) {
        return getSpecSchema(conn, schemaName, getFactorySpecTable());
   }
   else
      throw new SQLException( "JDEWSpecTableColumnFactory: Invalid Schema: "+
         "Schema '" + schemaName + "' is not in the user's chosen environment.");
	}
}
