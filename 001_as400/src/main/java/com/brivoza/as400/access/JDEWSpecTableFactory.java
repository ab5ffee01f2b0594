package com.brivoza.as400.access;

import java.sql.SQLException;

/**
 * Table Physical File Spec Factory bean. 
 */
class JDEWSpecTableFactory extends JDEWSpecFactory {

	JDEWSpecTableFactory() {
		super(10);
	}
	
    /**
     * Retrieve TableFactory instance
     * @return a TableFactory holder object
     */
	static JDEWSpecTableFactory getInstance(JDEWSpecServer server) {
		return (JDEWSpecTableFactory) getInstance(server, 10);
	}

		
	@Override
	JDEWSpecSchema makeSchema(JDEWJDBCConnection conn, String schemaName, String specSourceTable) throws SQLException {
		JDEWSpecTableSchema schema = new JDEWSpecTableSchema(conn, schemaName, specSourceTable );
		return schema;
	}

	JDEWSpecSchema getSchema(JDEWJDBCConnection conn, String tableName)  throws SQLException {
		return getSchema(conn, tableName, null);		
	}
	

	JDEWSpecSchema getSchema(JDEWJDBCConnection conn, String tableName, String schemaName)  throws SQLException {
		// confirm available table objectName
		if (schemaName == null) {
			// Heavy Lifting !!!
			schemaName = locateTableSchema(conn, tableName, schemaName);
			
			if (schemaName == null) {
				schemaName = conn.locateJDEWObject(tableName, "*FILE");
			} 
			
			if (schemaName == null) {
				throw new SQLException("JDEWSpecTableFactory: Invalid table: Table " + tableName + 
						" is not in the user's chosen environment.");
			}

		} else if (!conn.validateLibrary(schemaName)) {
			throw new SQLException("JDEWSpecTableFactory: Invalid Schema: Schema " + schemaName + 
					" is not in the user's chosen environment or does not exist.");
		}
		return getSpecSchema(conn, schemaName, getFactorySpecTable());
		}

	JDEWSpecTable getTableSpec(JDEWJDBCConnection conn, String tableName, String schemaName, boolean withDetail) throws SQLException {
		// Quotes and surrounding spaces are removed before lookup so that quoted and plain names
		// resolve alike.
		if ( schemaName!=null) schemaName = stripQuotes(schemaName).trim();
		if (tableName!=null) tableName = stripQuotes(tableName).trim();
		JDEWSpecTableSchema schema = (JDEWSpecTableSchema) this.getSchema(conn, tableName, schemaName);
		return (JDEWSpecTable) schema.getObjectSpecification(conn, tableName, withDetail);
	}

	String getTableNomenclature(JDEWJDBCConnection conn, String tableName, String schemaName) throws SQLException {
		if ( schemaName!=null) schemaName = stripQuotes(schemaName).trim();
		if (tableName!=null) tableName = stripQuotes(tableName).trim();
		JDEWSpecTableSchema schema = (JDEWSpecTableSchema) this.getSchema(conn, tableName, schemaName);
		return schema.getObjectNomenclature(conn.getProperties().getChosenTableNomenclature(), tableName);
	}
	
	
/**
 * Return the schema name where the table name is found
 * @param conn
 * @param table
 * @param lib
 * @return the schema name, or null if the table could not be located
 */
	private String locateTableSchema(JDEWJDBCConnection conn, String table, String lib) throws SQLException {
		JDEWSpecTableSchema schema = null;
		if ( lib!=null) lib = stripQuotes(lib).trim();
		if (table!=null) table = stripQuotes(table).trim();
	    //Search the Table Schemas already built in memory
		// SHARED READER LOCK
	    try {
		this.schemasList_rwl.readLock().lock();
		if (lib != null) {
			if (this.schemasList.containsKey(lib.toUpperCase().trim())) {
				schema = (JDEWSpecTableSchema)this.schemasList.get(lib.toUpperCase().trim());
				if (schema.getObjNomenMapList().containsKey(schema.getNomenclature(conn), table)) {
					return schema.getSchemaName();
				}
			}
		} else {
			// Libraries are searched in library-list order, and the first one whose schema knows
			// the table wins.
			String[] libs = conn.getFullLibraryList();
			for (int i=0; i<libs.length; i++) {
				if (this.schemasList.containsKey(libs[i].toUpperCase().trim())) {
					schema = (JDEWSpecTableSchema)this.schemasList.get(libs[i].toUpperCase().trim());	
					if (schema.getObjNomenMapList().containsKey(schema.getNomenclature(conn), table)) {
							return schema.getSchemaName();
					}
				}
			}
		}
     } finally {
    	 this.schemasList_rwl.readLock().unlock();
     }
		
		//Must have failed to find object in library list, therefore see whether it is in *LIBL ???
		lib = conn.locateJDEWObject(table, "*FILE");
		//If name found in *LIBL then obtain the schema for that library and return its name
		if (lib != null) 
				return this.getInstance(conn.getSpecServer()).getSchema(conn, table, lib).getSchemaName(); //Heavy Lifting Here !!!	
		return null; //Unable to Locate a Matching Library for object 
	}

	
}
