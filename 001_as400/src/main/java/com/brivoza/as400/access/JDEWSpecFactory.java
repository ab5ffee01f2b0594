package com.brivoza.as400.access;

import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Factory used to return objects holding spec info
 * 
 * This will be the base class of all JDE Specs Factories
 */

abstract class JDEWSpecFactory extends JDEWSpecDBObject {
	
   /**
    * Type ids double as indexes into specTable, so each constant must equal the position of its
    * table name there; ids 6, 13 and 15 have a table name but no constant.
    */
   final static int SPECTYPE_Server = 0;          //0 SYSCATALOGS  
   final static int SPECTYPE_DataDict = 1;        //1 F9200
   final static int SPECTYPE_ColumnSecurity=2;    //2 F9401
   final static int SPECTYPE_CompanyConstants=3;  //3 F0010
   final static int SPECTYPE_CurrencyCodes = 4;   //4 F0013
   final static int SPECTYPE_PaymentTerm = 5;     //5 F0014
   final static int SPECTYPE_UDC = 7;             // 7 F0004
   final static int SPECTYPE_UserPreferences= 8;  // 8 F00921
   final static int SPECTYPE_BusnUnitSecurity = 9;// 9 F0001
   final static int SPECTYPE_Table = 10;          //10 F9801
   final static int SPECTYPE_TableColumn = 11;    //11 SYSCOLUMNS
   final static int SPECTYPE_WorldEnvironment = 12;// 12 F0094
   final static int SPECTYPE_ActionCode = 14;     //14 F0003
	
    // global spec defaults
   static final String specTable[] = {"SYSCATALOGS","F9200","F9401","F0010",
					               "F0013","F0014","F0103","F0004",
					               "F00921","F0001","F9801","SYSCOLUMNS",
					               "F0094","F0092","F0003","F009262"};
	

    /**
     * Keyed by the upper-cased, trimmed schema name, so lookups differing only in case or
     * surrounding blanks share one schema object.
     */
    ConcurrentHashMap schemasList = new ConcurrentHashMap(100);
        // -- ReentrantReadWriteLock (and ConcurrentHashMap) have better reader performance when there are more objects that read - than write
	ReentrantReadWriteLock schemasList_rwl = new ReentrantReadWriteLock();  
	
	/**
	 * Boxed so it can be used as a map key; the server stores factories under its string form,
	 * e.g. "5" for payment terms.
	 */
	Integer id;             // key used in hash/list to identify this factory
    
    //Factories are kept in the Spec Server list, with the id used as the list key
    // Constructor.
    JDEWSpecFactory(int id){          
		setId(id);
	}
    
    /**
     * Gets a particular Factory
     *
     * @return A Spec Factory (or null)
     *
     * This is the main method used by applications to obtain the factory
     */
       /// return static factory if one is created
        // otherwise will created an object of this class
    static synchronized JDEWSpecFactory getInstance(JDEWSpecServer server, int id)
	{
        // Reuses the factory already stored on this server, so each server holds at most one
        // factory per type id.
        JDEWSpecFactory fac = server.getSpecFactory(id);
        if (fac == null) {
	        // Id 0 and any id without a case yield null; the server factory is obtained through
	        // its own getInstance instead.
	        switch (id) {
			case 1: //SPECTYPE_DataDict
				fac = new JDEWSpecDataDictFactory();
				break;
			case 2: //SPECTYPE_ColumnSecurity
				fac = new JDEWSpecColumnSecurityFactory();
				break;
			case 3: //SPECTYPE_CompanyConstants
				fac = new JDEWSpecCompanyConstantsFactory();
				break;
			case 4: //SPECTYPE_CurrencyCodes     
				fac = new JDEWSpecCurrencyCodesFactory();
				break;
			case 5: //SPECTYPE_PaymentTerm
				fac = new JDEWSpecPaymentTermsFactory();
				break;
			case 7: //SPECTYPE_UDC
				fac = new JDEWSpecUDCTableFactory();
				break;
			case 8: //SPECTYPE_UserPreferences
				fac = new JDEWSpecUserPreferencesFactory();
				break;
			case 9: //SPECTYPE_BusnUnitSecurity
				fac = new JDEWSpecBUSFactory();
				break;
			case 10: //SPECTYPE_Table
				fac = new JDEWSpecTableFactory();
				break;
			case 11: //SPECTYPE_TableColumn
				fac = new JDEWSpecTableColumnFactory();
				break;
			case 12: //SPECTYPE_WorldEnvironment
				fac = new JDEWSpecEnvironmentFactory();
				break;
			case 14: //SPECTYPE_ActionCode
				fac = new JDEWSpecActionCodeFactory();
				break;
			 default:
				 fac = null;
				 break;
	        }
	        if (fac == null) {
	        	return null;
	        } else {
	        	// Reads back from the server after the put, so a factory registered first by
	        	// another path wins over the one just built.
	        	server.putSpecFactory(fac);
	           	fac = server.getSpecFactory(id);
	        }
        }

        return fac;
	} 

    final Integer getId(){
    	return id;
    }
    void setId(int id){
    	this.id = new Integer(id);
    }
    final String getFactorySpecTable() {
    	// An id outside 0..15 throws ArrayIndexOutOfBoundsException here.
    	return specTable[getId().intValue()];
    }
    
    
    //Lookup. JDEWSchemaSpec will either create schema here, 
    // or return pre-existing schema on the factory
    synchronized JDEWSpecSchema getSpecSchema(JDEWJDBCConnection conn, String schemaName, String specSourceTable) throws SQLException {
    	// A null schema name throws NullPointerException here.
    	schemaName = schemaName.toUpperCase().trim();
		// Check and create are not atomic by themselves; the synchronized method keeps two callers
		// from building the same schema, and putIfAbsent keeps the first one stored.
		if (schemasList.containsKey(schemaName)==false ) 
		{
            JDEWSpecSchema schema = makeSchema(conn, schemaName, specSourceTable);
			schemasList.putIfAbsent(schemaName, schema);
		}
		return (JDEWSpecSchema)schemasList.get(schemaName.toUpperCase().trim());
    } 


   /**
    * creates the schema object of this factory's spec type
    * for the given schema name and source table
    */
    abstract  JDEWSpecSchema makeSchema(JDEWJDBCConnection conn, String schemaName,  String specSourceTable) throws SQLException;

   /** 
    * will lookup this factory and return its schema
    */
    JDEWSpecSchema getSpecSchema(JDEWJDBCConnection conn) throws SQLException {
        String specSourceTable = null;
    	String schemaName = null;
    	
    	// Types with their own schema and table settings read them from the current environment;
    	// every other type finds the library holding its default table as a *FILE object.
    	switch (this.id) {
			case JDEWSpecFactory.SPECTYPE_Server:
				specSourceTable = null;
				// The server spec is keyed by host server name and has no source table.
				schemaName = conn.getProperties().getPropertiesList()[JDEWJDBCPropertyConstants.JDEPropertyType.HOSTSERVERNAME.ordinal()].getValue();
				break;
			case JDEWSpecFactory.SPECTYPE_DataDict:
				schemaName = conn.getJdeWrldInstance().getJdeWorldCurrEnv().getDdSpecSchema();
				specSourceTable = conn.getJdeWrldInstance().getJdeWorldCurrEnv().getDdSpecTable();
				break;
			case JDEWSpecFactory.SPECTYPE_ColumnSecurity:
				schemaName = conn.getJdeWrldInstance().getJdeWorldCurrEnv().getColumnSecuritySpecSchema();
				specSourceTable = conn.getJdeWrldInstance().getJdeWorldCurrEnv().getColumnSecuritySpecTable();
				break;
			case JDEWSpecFactory.SPECTYPE_UserPreferences:
				schemaName = conn.getJdeWrldInstance().getJdeWorldCurrEnv().getF00921Schema();
				specSourceTable = specTable[this.id.intValue()];
				break;
			case JDEWSpecFactory.SPECTYPE_WorldEnvironment:
				schemaName = conn.getJdeWrldInstance().getQjdf().getJdeSecurityDataLibrary();
				specSourceTable = specTable[this.id.intValue()];
				break;
			case JDEWSpecFactory.SPECTYPE_ActionCode:
				schemaName = conn.getJdeWrldInstance().getJdeWorldCurrEnv().getActionCodeSpecSchema();
				specSourceTable = conn.getJdeWrldInstance().getJdeWorldCurrEnv().getActionCodeSpecTable();
				break;
	 		default:
				specSourceTable = specTable[this.id.intValue()];
	            schemaName = conn.locateJDEWObject(specSourceTable, "*FILE");
	            break;
    	}
		return getSpecSchema(conn, schemaName, specSourceTable);
    } 

}
