/*
 * Caches user preferences keyed by user ID, built from F0092 left-joined to F00921.
 * getUserPreference loads a single entry for the connection's database user on first request,
 * while load reads every user at once. Both store with putIfAbsent, so an entry that already
 * exists is kept. The map is sized from the instance's F0092 count.
 */
package com.brivoza.as400.access;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

class JDEWSpecUserPreferencesSchema extends JDEWSpecSchema {

	JDEWSpecUserPreferencesSchema(JDEWJDBCConnection conn, String schemaName, String codeTable) throws SQLException {
		super(schemaName, codeTable);
		setMaxObjectCount(calcSchemaObjectCount(conn));
		setSchemaObjectList(new ConcurrentHashMap<>(getMaxObjectCount()));
	}

	@Override
	int calcSchemaObjectCount(JDEWJDBCConnection conn) throws SQLException {
		return conn.getJdeWrldInstance().getF0092Count();
	}

	/**
	 * The key is the JDBC metadata user name. When F0092 has no row for it, an empty preference
	 * with isFound false is cached, so the query is not repeated for that user.
	 */
	synchronized JDEWSpecUserPreference getUserPreference(JDEWJDBCConnection conn) throws SQLException {

		Connection myConn = conn.getMyConnection();
		String user = myConn.getMetaData().getUserName();

		String sql;
		PreparedStatement st1 = null;
		ResultSet rs1 = null;

		try {
			JDEWSpecUserPreference pref;

			if (!schemaObjectList.containsKey(user)) {
				sql = getBaseSQL(conn) + " where F0092.ULUSER = ? " + "\nFOR READ ONLY";

				st1 = myConn.prepareStatement(sql);

				st1.setString(1, user);
				rs1 = st1.executeQuery();
				if (rs1.next()) {
					pref = new JDEWSpecUserPreference(rs1);
				} else { // No matching user info found in F0092
					pref = new JDEWSpecUserPreference(user);
				}
				schemaObjectList.putIfAbsent(user, pref);
			}
		} finally {
			if (rs1 != null) {
				rs1.close();
			}
			if (st1 != null) {
				st1.close();
			}
		}
		return (JDEWSpecUserPreference) schemaObjectList.get(user);
	}

	@Override
	String getBaseSQL(JDEWJDBCConnection conn) throws SQLException {
		String F0092Lib = conn.getJdeWrldInstance().getJDEWSecurityDataSchema();
		String sep = conn.getMyConnection().getMetaData().getCatalogSeparator();
		// Column order matters here. Position 4 is F00921.ULUSER, which JDEWSpecUserPreference
		// checks for null to tell whether the user has an F00921 row. F0092 comes from the
		// security data schema and F00921 from this schema.
		String sql = "SELECT F0092.ULUSER, F0092.ULUGRP, F0092.ULAN8,                  \n"
				+ "F00921.ULUSER, F00921.ULLNGP, F00921.ULCO,                       \n"
				+ "F00921.ULFRMT, F00921.ULDSEP, F00921.ULDECF, F00921.ULCUR        \n" + "FROM  "
				+ F0092Lib + sep + "F0092 F0092                          \n" + "left join  " + getSchemaName() + sep
				+ "F00921 F00921            \n" + "on F0092.ULUSER = F00921.ULUSER                                  \n";
		return sql;
	}

	@Override
	synchronized void load(JDEWJDBCConnection conn) throws SQLException {
		PreparedStatement st1 = null;
		ResultSet rs1 = null;

		try {
			// Runs once; after that, calls return straight away, even if the first query returned
			// no rows.
			if (!isLoaded()) {
				String sql = getBaseSQL(conn) + "\nFOR READ ONLY";
				st1 = conn.getMyConnection().prepareStatement(sql);
				rs1 = st1.executeQuery();
				JDEWSpecUserPreference userPrf;

				while (rs1.next()) {
					userPrf = new JDEWSpecUserPreference(rs1);
					schemaObjectList.putIfAbsent(userPrf.getUserID(), userPrf);
				}
				setLoaded(true);
			}
		} finally {
			if (rs1 != null) {
				rs1.close();
			}
			if (st1 != null) {
				st1.close();
			}
		}
	}
}
