package com.brivoza.as400.access;

import java.sql.SQLException;
import java.util.Set;

/**
 * Factory for the data dictionary schema, held in slot 1 for each server.
 */
class JDEWSpecDataDictFactory extends JDEWSpecFactory {

	/**
	 * Constructor of DD Factory
	 */
	JDEWSpecDataDictFactory() {
		super(1);
	}
	
	static JDEWSpecDataDictFactory getInstance(JDEWSpecServer server) {
		return (JDEWSpecDataDictFactory)JDEWSpecFactory.getInstance(server, 1);
	}


	/**
	 * Creates the data dictionary schema.
	 * @param schmLib
	 * @param sourceTable
	 * @throws SQLException
	 */
	JDEWSpecSchema makeSchema(JDEWJDBCConnection conn, String schmLib, String sourceTable)
	throws SQLException {
	    return new JDEWSpecDataDictSchema(conn, schmLib, sourceTable);
	}
	
	/**
	 * Method to get the data object for the specified item.
	 * @param dditem Name of data dictionary item.
	 * @return Specified JDEWSpecDataDict object.
	 * @throws SQLException 
	 */
	JDEWSpecDataDict getDDSpec(JDEWJDBCConnection conn, String dditem)
	throws SQLException 
	{
		JDEWSpecDataDictSchema schema;
		// The cast holds only while slot 1 makes JDEWSpecDataDictSchema objects, as makeSchema
		// does.
		schema = (JDEWSpecDataDictSchema)this.getSpecSchema(conn);
		return schema.getDDSpec(conn, dditem);
	}


	void addTableDDSpec(
			JDEWJDBCConnection conn,
			Set columns, 
			boolean stripTablePref) 
	throws SQLException 
	{
		JDEWSpecDataDictSchema schema;
		schema = (JDEWSpecDataDictSchema)this.getSpecSchema(conn);
		// Adding the columns is skipped once the schema is fully loaded, since every item is then
		// already cached.
		if (!schema.isLoaded()) {
			schema.addTableDDSpec(conn, columns, stripTablePref);
		}
	}


	

}
