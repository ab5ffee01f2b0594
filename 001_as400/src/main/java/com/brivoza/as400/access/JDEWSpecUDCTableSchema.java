/*
 * Caches user defined code tables and their codes from F0004 and F0005 in the inherited
 * schemaObjectList, keyed by system code plus record type. load reads every table and then every
 * code in two queries, while getUDCTable fetches one table on demand through loadTable. Table
 * objects come from F0004 rows, or are built empty when F0004 has no row; the subclass used is the
 * type the UDC table factory reports. loadCodes then attaches codes to these objects and marks
 * them loaded.
 */
package com.brivoza.as400.access;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

class JDEWSpecUDCTableSchema extends JDEWSpecSchema {

	JDEWSpecUDCTableSchema(JDEWJDBCConnection conn, String schemaName, String codeTable) throws SQLException {
		super(schemaName, codeTable);
		setMaxObjectCount(calcSchemaObjectCount(conn));
		setSchemaObjectList(new ConcurrentHashMap<>(getMaxObjectCount()));
	}

	/**
	 * Returns the cached table only when it is loaded; otherwise loadTable creates it if needed
	 * and reads its codes. The map is read again afterwards because loadTable may have stored a
	 * new object. A table whose code query returns no rows is never marked loaded, so each later
	 * call runs that query again.
	 */
	synchronized JDEWSpecUDCTable getUDCTable(JDEWJDBCConnection conn, String udcSy, String udcRT) throws SQLException {
		JDEWSpecUDCTable table = null;
		String udcTableName = getTableKey(udcSy, udcRT);

		if (schemaObjectList.containsKey(udcTableName))
			table = (JDEWSpecUDCTable) schemaObjectList.get(udcTableName);

		if (table == null || !table.isLoaded()) {
			loadTable(conn, udcSy, udcRT);
		}
		table = (JDEWSpecUDCTable) schemaObjectList.get(udcTableName);

		return table;
	}

	/**
	 * Both parts go through padRight at widths 4 and 2, so a key built from caller arguments
	 * matches one built from the DTSY/DTRT or DRSY/DRRT result columns.
	 */
	private String getTableKey(String sy, String rt) {
		return padRight(sy, 4) + padRight(rt, 2);
	}

	@Override
	synchronized void load(JDEWJDBCConnection conn) throws SQLException {
		if (!isLoaded()) {
			// Tables must be in the map before codes are read, since loadCodes only adds codes to
			// tables it finds there.
			String sql = getBaseTableSQL(conn.getMetaData().getCatalogSeparator()) + getBaseTableGroupBy();
			loadTables(conn, sql);

			// Ordering by DRSY, DRRT keeps each table's codes together, which loadCodes needs in
			// order to mark a table loaded when the key changes.
			sql = getBaseCodeSQL(conn.getMetaData().getCatalogSeparator()) + " ORDER BY DRSY, DRRT, DRKY    ";
			loadCodes(conn, sql);

			setLoaded(true);
		}
	}

	private synchronized void loadTable(JDEWJDBCConnection conn, String udcSy, String udcRT) throws SQLException {
		String udcTableName = getTableKey(udcSy, udcRT);

		// Only an unknown key runs the F0004 query. When that query finds no row, an empty table
		// object is still stored under the factory's type for this key, so later calls find the
		// key.
		if (!schemaObjectList.containsKey(udcTableName)) {
			String sql = getBaseTableSQL(conn.getMetaData().getCatalogSeparator())
					+ getBaseTableWhereClause(udcSy, udcRT) + getBaseTableGroupBy();
			boolean tblfound = loadTables(conn, sql);

			if (!tblfound) {
				JDEWSpecUDCTableFactory specfact = JDEWSpecUDCTableFactory.getInstance(conn.getSpecServer());
				createSpecUDCTableObj(udcSy, udcRT, specfact.getUDCTableType(udcTableName));
			}
		}

		// Probably already loaded, except for first one to be referenced
		JDEWSpecUDCTable table = (JDEWSpecUDCTable) schemaObjectList.get(udcTableName);
		// Codes are read for this one table only, so ordering by DRKY is enough here.
		if (!table.isLoaded()) {
			String sqlCode = getBaseCodeSQL(conn.getMetaData().getCatalogSeparator())
					+ getBaseCodeWhereClause(udcSy, udcRT) + " ORDER BY DRKY ";
			loadCodes(conn, sqlCode);
		}
	}

	/**
	 * Creates one table object per row and returns whether any row came back, which loadTable uses
	 * to decide whether to store an empty table.
	 */
	private synchronized boolean loadTables(JDEWJDBCConnection conn, String sql) throws SQLException {
		boolean recsfound = false;
		PreparedStatement st1 = null;
		ResultSet rs1 = null;
		try {
			JDEWSpecUDCTableFactory specfact = JDEWSpecUDCTableFactory.getInstance(conn.getSpecServer());

			st1 = conn.getMyConnection().prepareStatement(sql + "\nFOR READ ONLY");
			rs1 = st1.executeQuery();

			while (rs1.next()) {
				createSpecUDCTableObj(rs1, specfact);
				recsfound = true;
			}
		} finally {
			if (rs1 != null) {
				rs1.close();
			}
			if (st1 != null) {
				st1.close();
			}
		}
		return recsfound;
	}

	private void loadCodes(JDEWJDBCConnection conn, String sql) throws SQLException {
		PreparedStatement st1 = null;
		ResultSet rs1 = null;
		try {
			st1 = conn.getMyConnection().prepareStatement(sql + "\nFOR READ ONLY");
			rs1 = st1.executeQuery();

			String udcTableName = "";
			String newTableName;
			String udcSY;
			String udcRT;
			JDEWSpecUDCTable udcTable = null;

			// Each key change marks the previous table loaded and looks up the next one. Codes are
			// skipped when their key has no table object or that table is not found. Example: rows
			// for keys A, A, B mark A loaded at the first B row, and B after the loop.
			while (rs1.next()) {
				udcSY = rs1.getString("DRSY");
				udcRT = rs1.getString("DRRT");
				newTableName = getTableKey(udcSY, udcRT);

				if (udcTable == null || !newTableName.equals(udcTableName)) {
					if (udcTable != null)
						udcTable.setLoaded(true);

					// probably one first time and every time the UDC table key
					// changes
					udcTable = (JDEWSpecUDCTable) schemaObjectList.get(newTableName);
					udcTableName = newTableName;
				}
				if (udcTable != null && udcTable.isFound()) {
					JDEWSpecUDCCode udc = new JDEWSpecUDCCode(rs1, udcTable.getDTCDL());
					udcTable.addUDCCode(udc);
				}
			}
			if (udcTable != null)
				udcTable.setLoaded(true);
		} finally {
			if (rs1 != null) {
				rs1.close();
			}
			if (st1 != null) {
				st1.close();
			}
		}

	}

	private synchronized void createSpecUDCTableObj(ResultSet rs1, JDEWSpecUDCTableFactory specfact) throws SQLException {
		String udcSY = rs1.getString("DTSY");
		String udcRT = rs1.getString("DTRT");
		String udcTableName = getTableKey(udcSY, udcRT);

		JDEWSpecUDCTable newtable = null;
		// In case another thread created this table just after the load thread
		// asked factory
		if (!schemaObjectList.containsKey(udcTableName)) {
			// Type 1 builds JDEWSpecUDCTable98UN and type 2 builds JDEWSpecUDCTable98JA; any other
			// value builds the base class.
			int tabtypeID = specfact.getUDCTableType(udcTableName);
			switch (tabtypeID) {
			case 1:
				newtable = new JDEWSpecUDCTable98UN(rs1);
				break;
			case 2:
				newtable = new JDEWSpecUDCTable98JA(rs1);
				break;
			default:
				newtable = new JDEWSpecUDCTable(rs1);
				break;
			}
			schemaObjectList.putIfAbsent(newtable.getUDCTableName(), newtable);
		}
	}

	/**
	 * Makes the same type choice from codes instead of a row, and returns null when the key is
	 * already present.
	 */
	private synchronized JDEWSpecUDCTable createSpecUDCTableObj(String udcSY, String udcRT, int tabtypeID) throws SQLException {
		String udcTableName = getTableKey(udcSY, udcRT);

		JDEWSpecUDCTable newtable = null;
		// In case another thread created this table just after the load thread
		// asked factory
		if (!schemaObjectList.containsKey(udcTableName)) {
			switch (tabtypeID) {
			case 1:
				newtable = new JDEWSpecUDCTable98UN(udcSY, udcRT);
				break;
			case 2:
				newtable = new JDEWSpecUDCTable98JA(udcSY, udcRT);
				break;
			default:
				newtable = new JDEWSpecUDCTable(udcSY, udcRT);
				break;
			}
			schemaObjectList.putIfAbsent(newtable.getUDCTableName(), newtable);
		}
		return newtable;
	}

	private String getBaseTableSQL(String separator) throws SQLException {
		// The left join keeps F0004 tables that have no F0005 codes, and ROWCOUNT is the number of
		// joined rows in each group.
		String sqlBase = "SELECT DTSY, DTRT, DTDL01, DTCDL " + ", count( DTSY||DTRT) as ROWCOUNT " + "FROM " + getSchemaName() + separator
				+ "F0004 " + "left join " + getSchemaName() + separator + "f0005 " + "on DTSY=DRSY and DTRT=DRRT ";

		return sqlBase;
	}

	private String getBaseTableGroupBy() {
		return " group BY DTSY, DTRT, DTDL01, DTCDL ";
	}

	/**
	 * Values are placed inline after escapeLiteral, so a value O'X becomes 'O''X'.
	 */
	private String getBaseTableWhereClause(String udcSY, String udcRT) {
		return " WHERE DTSY = '" + escapeLiteral(udcSY) + "' \n" + "and DTRT = '" + escapeLiteral(udcRT) + "'";
	}

	private String getBaseCodeSQL(String separator) throws SQLException {
		return "SELECT DRSY, DRRT, DRKY, DRDL01, DRDL02, DRSPHD, DRUDCO, DRHRDC " + "\nFROM " + getSchemaName() + separator + "F0005 ";
	}

	private String getBaseCodeWhereClause(String udcSY, String udcRT) {
		return " WHERE DRSY = '" + escapeLiteral(udcSY) + "' \n" + "and DRRT = '" + escapeLiteral(udcRT) + "'";
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
