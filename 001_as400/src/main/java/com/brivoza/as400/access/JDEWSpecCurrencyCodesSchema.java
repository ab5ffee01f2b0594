/*
 * Caches rows of table F0013 as JDEWSpecCurrencyCode objects keyed by CVCRCD, filled by load and
 * read through getValue, which returns CVDL01 for a code. Lookups never query the database. A code
 * missing from the map gets an unfound placeholder that stays stored, so getValue returns null for
 * that code even if a later load reads it. Precision is taken from DL01, with 40 as the fallback.
 */
package com.brivoza.as400.access;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

class JDEWSpecCurrencyCodesSchema extends JDEWSpecSchema implements JDEWSpecJoinable {

	/**
	 * Neither flag is changed in this class, so isFound and isValuesFound report true.
	 */
	private boolean Found = true;
	private boolean ValuesFound = true;
	private int precision;


	/**
	 * Constructor for the currency codes schema
	 * @param conn
	 * @param schemaName
	 * @param codeTable
	 * @throws SQLException
	 */
	JDEWSpecCurrencyCodesSchema(JDEWJDBCConnection conn, String schemaName, String codeTable) 
	throws SQLException {
		super(schemaName, codeTable);
		setMaxObjectCount(calcSchemaObjectCount(conn));
		setSchemaObjectList(new ConcurrentHashMap<>(getMaxObjectCount()));
		try {
			JDEWSpecDataDictFactory inst = JDEWSpecDataDictFactory.getInstance(conn.getSpecServer());
			precision = inst.getDDSpec(conn, "DL01").getPrecision();
		} catch (SQLException e) {
			precision = 40;
		}
	}



	private synchronized JDEWSpecCurrencyCode getCurrencyCode(String code)
	throws SQLException 
	{
		if (!schemaObjectList.containsKey(code)) {
			// The placeholder built from the code alone has null CVDL01. Because it is stored, it
			// also blocks addItemListEntry from later inserting the real row.
			schemaObjectList.putIfAbsent(code, new JDEWSpecCurrencyCode(code));
		} 
		return (JDEWSpecCurrencyCode)schemaObjectList.get(code);
	}

	public boolean isFound() {
		return Found;
	}

	public boolean isValuesFound() {
		return ValuesFound;
	}
	
	public int getPrecision() {
		return precision;
	}

	public String getValue(String code)
	throws SQLException {
		return this.getCurrencyCode(code).getCVDL01();
	}


	/**
	 * There is no isLoaded check, so each call queries the full table again. addItemListEntry
	 * keeps earlier entries, so a repeated load adds only codes not yet cached.
	 */
	synchronized void load(JDEWJDBCConnection conn) throws SQLException 
	{
		PreparedStatement st1 = null;
		ResultSet rs1 = null;
		
		try {
			String sep = conn.getMyConnection().getMetaData().getCatalogSeparator();
			String sqlBase = "select CVCRCD, CVDL01, CVEC, CVCDEC, CVCKR " +
			"from " +  this.getSchemaName() + sep + "F0013";
			st1 = conn.getMyConnection().prepareStatement(sqlBase + "\nFOR READ ONLY");
			rs1 = st1.executeQuery();
			while (rs1.next()) {
				JDEWSpecCurrencyCode cc = new JDEWSpecCurrencyCode(rs1);
				addItemListEntry(cc, cc.getCVCRCD());
			}
			// This is reached only when the loop completes. An exception leaves the loaded flag
			// unset, while the finally block still closes both statements.
			setLoaded(true);
		} finally {
			if (rs1 != null) rs1.close();
			if (st1 != null) st1.close();
		}

	}

	/**
	 * Write a new currency code object into the collection under specified key.
	 * @param currencyCodeObj currency code object
	 * @param key currency code
	 */
	private synchronized void addItemListEntry(JDEWSpecCurrencyCode currencyCodeObj, String key)
	{
		if (!schemaObjectList.containsKey(key)) {
			schemaObjectList.putIfAbsent(key, currencyCodeObj);
		}
	}

}
