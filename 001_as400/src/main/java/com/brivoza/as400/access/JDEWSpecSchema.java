package com.brivoza.as400.access;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This holds the data-structure-schema Lists defn for 1 list of 1 type that are linked to each other
 * In theory, DD elements map to columns in only one DDSchema -> only one DDSchema holds mappings -> 1-M
 * however, if 2 DDSchemas hold a particular DD defn, 
 *   this works correctly as each will hold the 1 associated data buffer  
 *
 */

abstract class JDEWSpecSchema extends JDEWSpecDBObject {
	
	// Individual items hold their own name as records are loaded
	private String schemaName; //the source library of the spec table 
	private String codeTableName; 	//where is the table!
	
	boolean loaded = false;  		//have specs been loaded for this schemaName
	private int maxObjectCount;     // max number of tabel objects there can be, used to size hash lists, etc
	ConcurrentHashMap schemaObjectList;

    /*
     * Constructor. 
     * This will not try to get info or load fine grain spec info
     * Waits until call of loadAll is made, then loads the items
     */

	JDEWSpecSchema(String name, String codeTable) { 
		// Upper-cased and trimmed so names match the keys the factory uses; a null name throws
		// here.
		setSchemaName(name.toUpperCase().trim());
		setCodeTableName(codeTable);
    }

	/**
	 * @param schemaName the schemaName to set
	 */
	private void setSchemaName(String schemaName) {
			this.schemaName = schemaName;
	}
	/**
	 * @return the schemaName
	 */
	String getSchemaName() {
		return schemaName;
	}


	/**
	 * @param codeTableName the codeTableName to set
	 */
	private void setCodeTableName(String codeTableName) {
		this.codeTableName = codeTableName;
	}
	/**
	 * @return the codeTableName
	 */
	String getCodeTableName() {
		return codeTableName;
	}
	
	/**
	 * @param loaded the loaded to set
	 */
	void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
	/**
	 * @return the loaded
	 */
	boolean isLoaded() {
		return loaded;
	}
	
	   String padLeft_(String s, int n) {
		   // Width is capped at 128; a string longer than 128 is cut to the width, a shorter one
		   // is left-padded with blanks, e.g. ("7", 3) gives "  7".
		   if (n>128) {n=128;}
		   if (s.length()>128) s = s.substring(0,n);
		   while (s.length()<n) {
			   s = " " + s;
		   }
		   return s;
	   }

	public int getMaxObjectCount() {
 		return maxObjectCount;
 	}

	void setMaxObjectCount(int objectCount) {  // comes from load in subclasses
		// Keeps hash maps from being sized too small, e.g. a count of 0 becomes 10.
		if (objectCount<10) {
			objectCount = 10; // minimum size
		}
		this.maxObjectCount = objectCount;
	}

	synchronized void loadAll(JDEWJDBCConnection conn) throws SQLException{
		
		// Synchronized, so concurrent callers run load at most once until clear resets the flag.
		if (!this.isLoaded()){ //already loaded?
	        // remeber to close Connection in applicatoion - not here !!
			Calendar cal1 = GregorianCalendar.getInstance();
			long time1 = cal1.getTimeInMillis();
			Date start = cal1.getTime();

			String msg = this.getClass().getSimpleName()+":\tLoading specs from schema "+ this.getSchemaName() +". Start Time:\t" + start;   
			conn.getProperties().printVerbose(msg);
			
			// If load throws, loaded stays false and a later call tries again.
			load(conn);
			this.setLoaded(true);
			
			Calendar cal2 = GregorianCalendar.getInstance();
			long time2 = cal2.getTimeInMillis();
			long elapsed = time2-time1;
			msg = this.getClass().getSimpleName()+":\tLoading specs from schema "+ this.getSchemaName() +".   End Time:\t" + cal2.getTime() + "  Elapsed time = " +elapsed+" milliseconds.";
			conn.getProperties().printVerbose(msg); 
		}
	}
	abstract void load(JDEWJDBCConnection conn) throws SQLException;
	
	/**
	 * Empties the items and allows the next loadAll to reload them.
	 */
	void clear() {
		if (schemaObjectList!= null) {
			schemaObjectList.clear();
		}
		setLoaded(false);
	}
	
    String getBaseSQL(JDEWJDBCConnection conn) throws SQLException {
		return "select * from " + getSchemaName() + conn.getMyConnection().getMetaData().getCatalogSeparator() + getCodeTableName();
    }
    
    
	/**
	 * Determine the largest number of transactions that may exist by reading DB
	 */
	int calcSchemaObjectCount(JDEWJDBCConnection conn) throws SQLException {
		
		int count = 0;  
		
		PreparedStatement st1 = null;
		ResultSet rs1 = null;

		try {
			String sep = conn.getMetaData().getCatalogSeparator();
			String sqlCnt = "select  count(*) from " + getSchemaName() + sep + getCodeTableName() ; 
			st1 = conn.getMyConnection().prepareStatement(sqlCnt + "\nFOR READ ONLY"); 
			rs1 = st1.executeQuery();	
			// Returns 0 when the count query gives no row.
			if (rs1.next()) {
				count = rs1.getInt(1);
	 		}
		} finally {
			if (rs1 != null) rs1.close();
			if (st1 != null) st1.close();
		} 
		return count;
	
	}

	long  timerStart(boolean doPrintStart) {
		Calendar rightNow = Calendar.getInstance();
		long startTime = rightNow.getTimeInMillis();

		if (doPrintStart) System.out.println("\n\nStart Time:\t" + rightNow.getTime());
		return startTime;
	}
	
	
	void printElapsedMilliSecs(String prefix, long startTime) {
		Calendar rightNow = Calendar.getInstance();
		long stopTime = rightNow.getTimeInMillis();
		long elapsed = stopTime-startTime;
		System.out.println(prefix + " Elapsed time: " + elapsed+" milliseconds.");  
	}
	
	
	synchronized void setSchemaObjectList(ConcurrentHashMap schemaObjectList) {
		// Only the first list set is kept; later calls are ignored, so subclasses cannot replace
		// it.
		if (this.schemaObjectList == null) this.schemaObjectList = schemaObjectList;
	}

}
