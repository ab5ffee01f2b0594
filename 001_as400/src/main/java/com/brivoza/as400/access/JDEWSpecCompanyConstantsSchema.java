/*
 * Caches company constants read from table F0010 of the given schema, keyed by company code in the
 * inherited schemaObjectList. Rows arrive either all at once through load or one code at a time
 * through the connection-taking getCompanyConstant, and both paths go through loadRs1. getValue
 * answers from that cache only and returns the company name, so one of the loading paths must run
 * first for table data to appear. Every method that touches the cache is synchronized on the
 * schema instance.
 */
package com.brivoza.as400.access;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

class JDEWSpecCompanyConstantsSchema extends JDEWSpecSchema implements JDEWSpecJoinable {

	/**
	 * Neither flag is changed in this class, so isFound and isValuesFound report true.
	 */
	private boolean Found = true;
	private boolean ValuesFound = true;
	private int precision;
	
	JDEWSpecCompanyConstantsSchema(JDEWJDBCConnection conn, String schemaName, String codeTable) throws SQLException 
	{
		super(schemaName, codeTable);
		// The object count must be set before the map is created, because it becomes the map's
		// initial capacity.
		setMaxObjectCount(calcSchemaObjectCount(conn));
		setSchemaObjectList(new ConcurrentHashMap<>(getMaxObjectCount()));
		try {
			JDEWSpecDataDictFactory inst = JDEWSpecDataDictFactory.getInstance(conn.getSpecServer());
			// Precision comes from the data dictionary item DL01. If that lookup throws
			// SQLException, the fixed value 40 is used instead.
			precision = inst.getDDSpec(conn, "DL01").getPrecision();
		} catch (SQLException e) {
			precision = 40;
		}
	}

	synchronized JDEWSpecCompanyConstant getCompanyConstant(JDEWJDBCConnection conn, String companyCode)
	throws SQLException {
		// A miss runs a query filtered to this code. If the code is still absent, an empty
		// constant is cached, so later calls for the same code answer from the map without another
		// query.
		if (!schemaObjectList.containsKey(companyCode)) {
			String sql = this.getBaseSQL(conn) + getWhereSQL(companyCode);
			this.loadRs1(conn, sql);
			if (!schemaObjectList.containsKey(companyCode)) { // no record found
				schemaObjectList.putIfAbsent(companyCode, new JDEWSpecCompanyConstant(companyCode));
			} 
		} 
		return (JDEWSpecCompanyConstant)schemaObjectList.get(companyCode);
	}

	/**
	 * Never queries; an uncached code gets a placeholder that is not cached, so getValue only returns
	 * table data after load or the connection-taking lookup.
	 */
	synchronized JDEWSpecCompanyConstant getCompanyConstant(String companyCode)
	throws SQLException {
		if (!schemaObjectList.containsKey(companyCode)) {
			return new JDEWSpecCompanyConstant(companyCode);
		} 
		return (JDEWSpecCompanyConstant)schemaObjectList.get(companyCode);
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
		return this.getCompanyConstant(code).getCompanyName();
	}

	synchronized void load(JDEWJDBCConnection conn) throws SQLException 
	{
		// The isLoaded guard makes the full-table read happen once per schema, even if load is
		// called again.
		if (!isLoaded()) {
			// F0010
			String sql1 = this.getBaseSQL(conn);
			this.loadRs1(conn, sql1);
			setLoaded(true);
		}
	}


	/**
	 * Runs the query and adds each company constant read to the schema list.
	 * @param conn
	 * @param sql1
	 * @throws SQLException
	 */
	synchronized void loadRs1(
			JDEWJDBCConnection conn,
			String sql1) throws SQLException 
	{
		PreparedStatement st1 = null;
		ResultSet rs1 = null;
		try {
			st1 = conn.getMyConnection().prepareStatement(sql1 + "\nFOR READ ONLY");
			rs1 = st1.executeQuery();
			while (rs1.next()) {
				JDEWSpecCompanyConstant co = new JDEWSpecCompanyConstant(rs1);
				// putIfAbsent keeps whatever entry is already cached under the code, including an
				// empty one stored by an earlier lookup that found no row.
				schemaObjectList.putIfAbsent(co.getCompanyCode(), co);
			}
		} finally {
			if (rs1 != null) rs1.close();
			if (st1 != null) st1.close();
		}
	}



	String getBaseSQL(JDEWJDBCConnection conn) throws SQLException 
	{
		String sep = conn.getMyConnection().getMetaData().getCatalogSeparator();
		String sqlBase = "select CCCO, CCNAME, CCCRYC " +
			"from " +  this.getSchemaName() + sep + "F0010";
		return sqlBase;
	}

	/**
	 * For example, the code O'Brien yields " where CCCO = 'O''Brien'", which is appended to the
	 * base select from getBaseSQL.
	 */
	String getWhereSQL(String companyCode) throws SQLException 
	{
		// Quotes are doubled so the code cannot end the SQL literal
		return " where CCCO = '" + (companyCode == null ? null : companyCode.replace("'", "''")) + "'";
	}

}
