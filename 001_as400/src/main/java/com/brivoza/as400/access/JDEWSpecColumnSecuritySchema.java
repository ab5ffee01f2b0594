/*
 * Caches column-security rules as one map per user+table key, and each map goes from column name
 * to JDEWSpecColumnSecurity. Maps are built lazily for one pair by getColumnSecuritySpecs or all
 * at once by load. getBaseSQL builds every query and picks the user column by release.
 */
package com.brivoza.as400.access;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

class JDEWSpecColumnSecuritySchema extends JDEWSpecSchema {

	/**
	 * This name also serves as the alias of the user column, so result sets look alike on every
	 * release.
	 */
	final static String sqlFieldA93 = "@FMUSE";
	final static String sqlFieldPre93 = "@FUSER";

	JDEWSpecColumnSecuritySchema(JDEWJDBCConnection conn, String schemaName, String codeTable) throws SQLException {
		super(schemaName, codeTable);
		this.setMaxObjectCount(calcSchemaObjectCount(conn));
		this.setSchemaObjectList(new ConcurrentHashMap<>(this.getMaxObjectCount()));
	}

	synchronized ConcurrentHashMap<String, JDEWSpecColumnSecurity> getColumnSecuritySpecs(JDEWJDBCConnection conn, String user, String table,
			int numColumns) throws SQLException {

		// load keys by trimmed user and table, so lookups match preloaded entries only when given
		// trimmed values.
		String key = user + table;

		if (!this.schemaObjectList.containsKey(key)) {

			ConcurrentHashMap<String, JDEWSpecColumnSecurity> item = bldUserHashtable(conn, user, table, numColumns);

			this.schemaObjectList.putIfAbsent(key, item);
		}

		return ((ConcurrentHashMap<String, JDEWSpecColumnSecurity>) this.schemaObjectList.get(key));
	}

	/**
	 * User and table are bound as parameters. numColumns only sizes the map. An empty map is
	 * cached when no rows match, so that pair is not queried again.
	 */
	private ConcurrentHashMap<String, JDEWSpecColumnSecurity> bldUserHashtable(JDEWJDBCConnection conn, String user, String table, int numColumns)
			throws SQLException {

		ConcurrentHashMap<String, JDEWSpecColumnSecurity> userColumnSecurity = new ConcurrentHashMap<String, JDEWSpecColumnSecurity>(numColumns);

		PreparedStatement st1 = null;
		ResultSet rs1 = null;

		try {
			String sql = this.getBaseSQL(conn, false, true);

			st1 = conn.getMyConnection().prepareStatement(sql);

			st1.setString(1, user);
			st1.setString(2, table);

			rs1 = st1.executeQuery();

			while (rs1.next()) {

				JDEWSpecColumnSecurity cs = new JDEWSpecColumnSecurity(rs1);
				userColumnSecurity.put(cs.getColumn(), cs);
			}

		} finally {
			if (rs1 != null)
				rs1.close();
			if (st1 != null)
				st1.close();
		}

		return (userColumnSecurity);
	}

	@Override
	synchronized void load(JDEWJDBCConnection conn) throws SQLException {

		PreparedStatement st1 = null;
		ResultSet rs1 = null;

		try {

			String sql = this.getBaseSQL(conn, false, false);

			st1 = conn.getMyConnection().prepareStatement(sql);

			rs1 = st1.executeQuery();
			String key = "";
			ConcurrentHashMap<String, JDEWSpecColumnSecurity> item = null;
			while (rs1.next()) {

				String user = rs1.getString(1).trim();
				String table = rs1.getString(2).trim();

				String newkey = user + table;
				// Starts a new map whenever the user+table key changes, which depends on the order
				// by clause in getBaseSQL.
				if (item == null || !newkey.equals(key)) {
					if (item != null)
						this.schemaObjectList.putIfAbsent(key, item);
					item = new ConcurrentHashMap<String, JDEWSpecColumnSecurity>();
					key = newkey;
				}

				JDEWSpecColumnSecurity cs = new JDEWSpecColumnSecurity(rs1);
				item.put(cs.getColumn(), cs);
			}

			if (item != null)
				this.schemaObjectList.putIfAbsent(key, item);
		} finally {
			if (rs1 != null)
				rs1.close();
			if (st1 != null)
				st1.close();
		}

		this.setLoaded(true);
	}

	@Override
	int calcSchemaObjectCount(JDEWJDBCConnection conn) throws SQLException {
		int count = 0;

		PreparedStatement st1 = null;
		ResultSet rs1 = null;

		try {
			String sqlCnt = this.getBaseSQL(conn, true, false);

			st1 = conn.getMyConnection().prepareStatement(sqlCnt);

			rs1 = st1.executeQuery();
			if (rs1.next())
				count = rs1.getInt(1);

		} finally {
			if (rs1 != null)
				rs1.close();
			if (st1 != null)
				st1.close();
		}

		return (count);

	}

	/**
	 * isCount returns one distinct-pair count. withWhere adds two parameters, user then table. Row
	 * queries are ordered by user, file and column.
	 */
	String getBaseSQL(JDEWJDBCConnection conn, boolean isCount, boolean withWhere) throws SQLException {
		String sql = null;
		String sqlField = null;
		String sep = conn.getMetaData().getCatalogSeparator();

		if (conn.getJdeWrldCurrEnv().isA93AndLater())
			sqlField = JDEWSpecColumnSecuritySchema.sqlFieldA93;
		else
			sqlField = JDEWSpecColumnSecuritySchema.sqlFieldPre93;

		if (isCount)
			sql = "SELECT count(distinct " + sqlField + " || @FFILE)";
		else
			sql = "SELECT " + sqlField + " as \"" + JDEWSpecColumnSecuritySchema.sqlFieldA93 + "\", @FFILE, @FDTAI, @FDSPL, @FAUPD ";

		sql = sql + " \n\tFROM " + this.getSchemaName() + sep + this.getCodeTableName();

		if (withWhere)
			sql = sql + " \n\tWHERE " + sqlField + "  = ? and @FFILE = ? ";

		if (!isCount)
			sql = sql + " \n\torder by " + sqlField + ", @FFILE, @FDTAI";

		sql = sql + "\n\t\n" + "FOR READ ONLY";
		return (sql);
	}

}
