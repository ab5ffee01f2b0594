package com.brivoza.as400.access;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Local class to hold a UDC table and associated UDC codes as a map.
 */
@SuppressWarnings("javadoc")
public class JDEWSpecUDCTable extends JDEWSpecDBObject implements JDEWSpecJoinable {

	private boolean                 found               = false;
	private boolean					valuesFound         = false;
	private boolean                 loaded              = false;

	// Fields loaded from the UDC header query.

	private String DTSY;            // User defined code-system  ex: "98"
	private String DTRT;            // UDC Table name            ex: "11"
	private String DTDL01;          // Table description

	private int    DTCDL;           // Max length of embedded codes in UDC - used to build the lookup key
	private int precision;
	
	private int    numCodes = 0;     // number of codes added to udcCodeValues

	private JDEWSpecUDCCode[] udcCodeValues;

	private ConcurrentHashMap<String, JDEWSpecUDCCode> udcMap;

	
	/**
	 * Creates the UDC header object from the F0004 query.
	 * Sets found flag to true as this table definitely exists.
	 * @param rs1 ResultSet containing the UDC Header Table F0004 to initialise.
	 * @throws SQLException 
	 */
	JDEWSpecUDCTable(ResultSet rs1) throws SQLException{
		super();
		setFound(true);
		setDTSY(rs1.getString("DTSY"));
		setDTRT(rs1.getString("DTRT"));
		setDTDL01(rs1.getString("DTDL01"));
		setDTCDL(rs1.getInt("DTCDL"));
		// The array is sized once from ROWCOUNT; codes beyond that size still reach the map but
		// not the array.
		udcCodeValues = new JDEWSpecUDCCode[rs1.getInt("ROWCOUNT")];
		udcMap = new ConcurrentHashMap<String, JDEWSpecUDCCode>(udcCodeValues.length);
		// The precision reported to joins is the display width of the DTDL01 column.
		precision = rs1.getMetaData().getColumnDisplaySize(rs1.findColumn("DTDL01"));
	}

	
	/**
	 * Creates just the UDC header.
	 * Sets loaded flag to true as this is not a valid UDC table definition and will never be loadable.
	 * Sets found flag to false as this table does not exist.
	 * @param udcSy userdefined code system of the table.
	 * @param udcRT userdefined code key of the table.
	 * @throws SQLException 
	 */
	JDEWSpecUDCTable(String udcSy, String udcRT) throws SQLException{
		super();
		setFound(false);
		setDTSY(udcSy);
		setDTRT(udcRT);
		// A table that does not exist is marked loaded so no code load is ever attempted for it.
		setLoaded(true);
		udcCodeValues = new JDEWSpecUDCCode[10];
		udcMap = new ConcurrentHashMap<String, JDEWSpecUDCCode>(10);
	}



	@Override
	public String getValue(String key){
		return getUDCCode(key).getDRDL01();
	}

	@Override
	public final int getPrecision(){
		return precision;
	}


	/**
	 * Sets found flag.
	 * @param found true if table found; otherwise false.
	 */
	private void setFound(boolean found) {
		this.found = found;
	}

	/**
	 * Returns the found flag, true for a table found in the UDC table F0004.
	 * @see com.brivoza.as400.access.JDEWSpecJoinable#isFound()
	 */
	@Override
	public boolean isFound() {
		return found;
	}
	
	/**
	 * Sets valuesFound flag.
	 * @param valuesFound is true if value found; otherwise false.
	 */
	private void setValuesFound(boolean valuesFound) {
		this.valuesFound = valuesFound;
	}
	
	/**
	 * Returns valuesFound flag.
	 */
	@Override
	public boolean isValuesFound() {
		return valuesFound;
	}
	
	/**
	 * Sets the description of the userdefined codes corresponding to this table.
	 * @param dTDL01 description.
	 */
	private void setDTDL01(String dTDL01) {
		DTDL01 = dTDL01;
	}

	/**
	 * Returns the name of the UDC table corresponding to this UDC table object.
	 */
	public final String getUDCTableName(){
		// Example: DTSY "98" and DTRT "UN" give "98  UN", the form matched by the factory's custom
		// table list.
		return padRight(getDTSY(),4) + padRight(getDTRT(),2);
	}

	
	/**
	 * Sets the userdefined code system key of the table itself, eg "00" or "98".
	 * @param dtsy userdefined code system
	 */
	private void setDTSY(String dtsy) {
		DTSY = dtsy;
	}

	/**
	 * Returns the userdefined code system key of the table itself, eg "00" or "98".
	 */
	final public String getDTSY() {
		return DTSY;
	}

	/**
	 * Sets the userdefined code key of the table, eg "01" or "TT".
	 * @param dtrt user defined code key of the table.
	 */
	private void setDTRT(String dtrt) {
		DTRT = dtrt;
	}

	/**
	 * Returns the userdefined code key of the table, eg "01" or "TT".
	 */
	final public String getDTRT() {
		return DTRT;
	}
	
	/**
	 * Returns a UDC code object corresponding to the the supplied unpadded value. 
	 * @param ky the key to be located in the UDC table map and returned. The code may be unpadded or padded.
	 * @return the object corresponding to the item in the UDC table identified by the key.
	 */
	public synchronized JDEWSpecUDCCode getUDCCode(String ky){
		// The key is padded to 10 and then cut to DTCDL characters, so a longer key is truncated.
		// Example: DTCDL 3 turns "AB" into "AB ".
		String fullkey = padRight(ky, 10).substring(0, DTCDL);
		if (!udcMap.containsKey(fullkey)){
			// A missing key is cached as a not-found code, so repeated lookups return the same
			// object and valuesFound stays unchanged.
			mapCode(new JDEWSpecUDCCode(this.getDTSY(), this.getDTRT(), fullkey));
		}
		return udcMap.get(fullkey);
	}

	
	/**
	 * Returns an array of UDC codes for serialisation purposes.
	 * This is the linear array underlying udcMap.  
	 */
	public JDEWSpecUDCCode[] getUdcCodeValues() {
		return udcCodeValues;
	}



	/**
	 * Puts one UDC code into the map keyed by its code value.
	 * @param udcCode UDC code
	 */
	synchronized void mapCode(JDEWSpecUDCCode udcCode) {
		// putIfAbsent keeps the first code mapped for a key; a later duplicate key does not
		// replace it.
		udcMap.putIfAbsent(udcCode.getDRKY(), udcCode);
		if (udcCode.isFound()) {
			setValuesFound(true);
		}
	}

	/**
	 * Sets DTCDL (accepted UDC key length from a minimum of 1 up to a maximum of 10).
	 * @param dTCDL DRDTCDL.
	 */
	private void setDTCDL(int dTCDL) {
		DTCDL = dTCDL;
	}

	/**
	 * Returns DTCDL (accepted UDC key length from a minimum of 1 up to a maximum of 10).
	 */
	public final int getDTCDL() {
		return DTCDL;
	}

	/**
	 * Adds a single JDECode object to this UDCTable object. Extra codes are ignored. The UDC code is also
	 * entered into the UDC code MAP.
	 * @param udcCode the UDC code value
	 */
	void addUDCCode(JDEWSpecUDCCode udcCode) throws SQLException{
		// Codes past the array size are dropped from the array only and are still mapped.
		if (numCodes < udcCodeValues.length) {
			udcCodeValues[numCodes++] = udcCode;
		}
		// Add code to key map
		mapCode(udcCode);
	}



	boolean isLoaded() {
		return loaded;
	}


	void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}


	
}
