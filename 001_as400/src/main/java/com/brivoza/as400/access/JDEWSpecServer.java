package com.brivoza.as400.access;

import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class is really the AS400 server spec - only 1 of these per Spec Factory list
 * It is treated as a schema spec for convenient placement in the ServerList
 * and to make use of global properties for setting class flow variables used for all objects on the given server
 * 
 *
 */

class JDEWSpecServer extends JDEWSpecSchema  {
	
   // system library list
	private String[] sysLibl;
    
   //AS400 System Values:
	private String dateFormat;
	private String dateSeparator;
	private String timeSeparator;
    private String decimalFormat; 
    private int systemCCSID;  // integer value of the system CCSID

	JDEWSpecServer(JDEWJDBCConnection conn, String serverName, String codeTable){
		super(serverName,codeTable);
		
		this.dateFormat = null;
		this.dateSeparator = null; 
		this.timeSeparator = null; 
		this.decimalFormat = null; 
		this.systemCCSID = 0; 
		this.sysLibl = null;

		// Holds one factory per type, so the spec table length plus headroom is enough.
		setMaxObjectCount(JDEWSpecFactory.specTable.length + 10); //  ServerList holds 1 object per type, to be checked adaquately when more schemas are added 
		setSchemaObjectList(new ConcurrentHashMap(getMaxObjectCount()));

       //AS400 System Values needed:
		dateFormat = conn.getSystem().getSystemValueString("QDATFMT"); 
		dateSeparator = conn.getSystem().getSystemValueString("QDATSEP"); 
		timeSeparator = conn.getSystem().getSystemValueString("QTIMSEP"); 
		decimalFormat = conn.getSystem().getSystemValueString("QDECFMT"); 
		systemCCSID = conn.getSystem().getSystemValueInteger("QCCSID"); 
		sysLibl = conn.getSystem().getSystemValueArray("QSYSLIBL"); 
	}
   
	JDEWSpecFactory getSpecFactory(int factoryId) {
		// Factories are keyed by the decimal string of their id, matching putSpecFactory.
		String myInt = new Integer(factoryId).toString();
		if (schemaObjectList.containsKey(myInt)) {
		   return (JDEWSpecFactory)schemaObjectList.get(myInt);
		}
		return null;
	}
	
	synchronized void putSpecFactory( JDEWSpecFactory specFactory){
		String strID = specFactory.getId().toString();
		// The first factory stored for an id is kept; a second one is ignored.
		schemaObjectList.putIfAbsent(strID, specFactory);
	}

	String getDateFormat() {
		return this.dateFormat;
	}
	String getDateSeparator() {
		return this.dateSeparator;
	}
	String getTimeSeparator() {
		return this.timeSeparator;
	}
	String getDecimalFormat() {
		return this.decimalFormat;
	}
	String[] getSysLibl() {
		return this.sysLibl;
	}

	// nothing to read: the server values are set in the constructor
	synchronized void load(JDEWJDBCConnection conn) throws SQLException {
		setLoaded(true);
	}

	void setTimeSeparator(String timeSeparator) {
		this.timeSeparator = timeSeparator;
	}

	void setSystemCCSID(int systemCCSID) {
		this.systemCCSID = systemCCSID;
	}

	int getSystemCCSID() {
		return this.systemCCSID;
	}

}
