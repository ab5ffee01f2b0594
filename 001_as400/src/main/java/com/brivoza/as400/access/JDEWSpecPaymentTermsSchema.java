package com.brivoza.as400.access;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This loads the data-structure-schema for Payment Term related spec 
 * -- Status: can Lookup Spec objects - Loads all records
 */
// Quick note on schema class
// -- it is the delegate on the factory that will work with schemaobjectlist loading records
// -- the schema is reasponsibe for loading the items
// (ObjDesc loads items and creates objs in the schemas map
// --
// First time the schema is asked to provide evidence that a item is in this List,
// it will call the DD and load itself
class JDEWSpecPaymentTermsSchema extends JDEWSpecSchema  implements JDEWSpecJoinable {
	/**
	 * Both flags start true and are never changed, so isFound and isValuesFound always report
	 * true.
	 */
	private boolean found = true;  // when not loaded more for consistency
	private boolean valuesFound = true;
	private int precision = 0;     // do we need this here too ?	
	
	
   /**
    * Create schema here only if it does not already exist within this factory
    */
	JDEWSpecPaymentTermsSchema(JDEWJDBCConnection conn, String schemaName,String codeTable) throws SQLException{
		 super(schemaName, codeTable);
		 // Sized from a row count of the code table, with a minimum of 10.
		 setMaxObjectCount(calcSchemaObjectCount(conn));
		 setSchemaObjectList(new ConcurrentHashMap(getMaxObjectCount()));
		 try {
		 	JDEWSpecDataDictFactory inst = JDEWSpecDataDictFactory.getInstance(conn.getSpecServer());
			 // Precision comes from the data dictionary item "PTD"; if that lookup throws
			 // SQLException, 30 is used instead.
			 precision = inst.getDDSpec(conn, "PTD").getPrecision();
		 } catch (SQLException e){
			 precision = 30;  	
		 }
         	 
	}
	
	/**
	 * @param code
	 * @return spec for this payment term
	 */
	private JDEWSpecPaymentTerm getPaymentTerm(String code) throws SQLException {

		// An unknown code is stored as an empty entry with no description, so getValue returns
		// null for it and the same entry is reused later.
		if (schemaObjectList.containsKey(code)== false){
			schemaObjectList.putIfAbsent(code, new JDEWSpecPaymentTerm(code));
		}
		return  (JDEWSpecPaymentTerm)schemaObjectList.get(code);
	}
	
	/**
	 * JoinableSpec implementation
	 */
	public boolean isFound(){
		return found;
	}
	 /* 
	  * checks to see if we can get values in the join record
	  */
	public boolean isValuesFound() {
		return valuesFound;
	}
	 /** 
	  * for Database work, how many IBM bytes would it take to store one of these
	  */
	public int getPrecision(){
		return precision;
	}
	

	 
	 /**  
	  * gets the non-key values for this spec and given key 
	  */
	 public String getValue(String code) throws SQLException{
		 return  getPaymentTerm(code).getPNPTD();
	 }
    


    /**
     * this will load all Codes
     */
	synchronized void load(JDEWJDBCConnection conn) throws SQLException {

		PreparedStatement st1 = null;
		ResultSet rs1 = null;

		try {
			// Always reads F0014 in this schema, regardless of the code table name passed to the
			// constructor.
			String sqlBase = "select PNPTC, PNPTD from " + getSchemaName() + conn.getMyConnection().getMetaData().getCatalogSeparator() + " F0014" ;
			st1 = conn.getMyConnection().prepareStatement(sqlBase + "\nFOR READ ONLY"); 
			rs1 = st1.executeQuery();	
			while (rs1.next()) {
				JDEWSpecPaymentTerm paymentCode = new JDEWSpecPaymentTerm(rs1);
				// Entries already present, including empty ones made by getPaymentTerm, are kept
				// and not replaced by the loaded row.
				addItemListEntry(paymentCode, paymentCode.getPNPTC());
			}
			// Marks loaded even when the table has no rows.
			setLoaded(true); 
		} finally {
			if (rs1 != null) rs1.close();
			if (st1 != null) st1.close();
		} 
	}
	
	/**
	 * add item to this schema's list.
	 * guaranteed only once !
	 */

  	private void addItemListEntry(JDEWSpecPaymentTerm paymentCode, String key) {
		if (!schemaObjectList.containsKey(key)) {
			schemaObjectList.putIfAbsent(key,paymentCode);
		}		
	}


}
