package com.brivoza.as400.access;

import java.sql.SQLException;

class JDEWSpecUDCTableFactory extends JDEWSpecFactory {

	// Enumeration of possible custom UDC types to support custom data types present in the database.
	static final int UDC_DEFAULT = 0;
	static final int UDC_98UN = 1;
	static final int UDC_98JA = 2;
	
	/**
	 * The index of each name is its type constant, and the empty entry at index 0 is UDC_DEFAULT.
	 */
	private static final String[] custom_UDC_Tables = {"", "98  UN", "98  JA"};
	
	
	
	JDEWSpecUDCTableFactory() {
		// 7 is the factory's key for this specification type and must match the value used in
		// getInstance.
		super(7);  
	}


	static JDEWSpecUDCTableFactory getInstance(JDEWSpecServer server) { 
		return (JDEWSpecUDCTableFactory) getInstance(server, 7);  
	}


	
	@Override
	JDEWSpecSchema makeSchema(JDEWJDBCConnection conn, String schemaName, String specSourceTable) throws SQLException {
		return new JDEWSpecUDCTableSchema(conn, schemaName, specSourceTable);
	}
	
	synchronized JDEWSpecUDCTable getUDCTable(JDEWJDBCConnection conn,  String udcSy, String udcRt) throws SQLException{
		JDEWSpecUDCTableSchema schema = (JDEWSpecUDCTableSchema) (this.getSpecSchema(conn));
		return schema.getUDCTable(conn, udcSy, udcRt );
	}
	
	/**
	 * Helper method in the specs for custom UDC tables.
	 * @param udctable fully qualified UDC name 
	 */
	int getUDCTableType(String udctable){
		// Any name not in the custom list, including null, gives UDC_DEFAULT; null is never
		// matched because equals is called on the list entries.
		int tableType = 0;
		for (int i=0; i < custom_UDC_Tables.length; i++){
			if (custom_UDC_Tables[i].equals(udctable)){
				tableType = i;
				break;
			}
		}
		return tableType;
	}
	

}
