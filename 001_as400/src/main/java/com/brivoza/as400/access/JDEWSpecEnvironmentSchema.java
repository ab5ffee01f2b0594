/*
 * Loads and caches every environment for one schema, keyed by environment name. load runs two
 * queries: environment library lists from F0094, and user library lists from F0092 renamed to the
 * same column names. Each row not already cached becomes a JDEWSpecEnvironment. getSqlStmt builds
 * both queries and can join F00944 for the extra library columns. Both load and
 * saveWorldEnvironment are synchronized and add entries with putIfAbsent, so the first object
 * stored for a name is the one kept.
 */
package com.brivoza.as400.access;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

class JDEWSpecEnvironmentSchema extends JDEWSpecSchema {

	/**
	 * The map is created with the count from calcSchemaObjectCount as its initial capacity, so the
	 * count must be computed first.
	 */
	JDEWSpecEnvironmentSchema(JDEWJDBCConnection conn, String schemaName,
			String codeTable) throws SQLException {
		super(schemaName, codeTable);

		// Find max objects in schema;
		setMaxObjectCount(calcSchemaObjectCount(conn));

		// Initialize environment list.
		setSchemaObjectList(new ConcurrentHashMap<>(getMaxObjectCount()));
	}

	/**
	 * The total is returned as the maximum object count. The finally block closes whichever
	 * statement and result set are open when a query throws.
	 */
	@Override
	int calcSchemaObjectCount(JDEWJDBCConnection conn) throws SQLException {
		int count = 0;
		PreparedStatement st1 = null;
		ResultSet rs1 = null;
		try {
			String sep = conn.getMetaData().getCatalogSeparator();
			String sqlCnt1 = "select count(*) from " + getSchemaName() + sep
					+ "F0094 " + "\nFOR READ ONLY";

			st1 = conn.getMyConnection().prepareStatement(sqlCnt1);
			rs1 = st1.executeQuery();
			if (rs1.next()) {
				count = rs1.getInt(1);
			}
			rs1.close();
			st1.close();

			st1 = conn.getMyConnection().prepareStatement(sqlCnt1);
			rs1 = st1.executeQuery();
			if (rs1.next()) {
				count += rs1.getInt(1);
			}
		} finally {
			if (rs1 != null)
				rs1.close();
			if (st1 != null)
				st1.close();
		}
		return count;
	}

	JDEWSpecEnvironment getWorldEnvironment(String envName) throws SQLException {
		if (this.schemaObjectList.containsKey(envName)) {
			return (JDEWSpecEnvironment) this.schemaObjectList.get(envName);
		} else {
			return null;
		}
	}

	/**
	 * Adds the environment only if no entry exists under its upper-cased name.
	 */
	synchronized void saveWorldEnvironment(JDEWSpecEnvironment env)
			throws SQLException {
		if (!this.schemaObjectList.containsKey(env.getjdeEnvName()))
			this.schemaObjectList.putIfAbsent(env.getjdeEnvName(), env);
	}

	/**
	 * Marks the schema loaded only after both queries finish; if either throws, the loaded flag is
	 * not set.
	 */
	@Override
	synchronized void load(JDEWJDBCConnection conn) throws SQLException {
		String sql = null;
		PreparedStatement st1 = null;
		ResultSet rs1 = null;

		try {
			sql = getSqlStmt(1, conn.getMetaData().getCatalogSeparator(), conn
					.getJdeWrldInstance().isF00944Usable());
			st1 = conn.getMyConnection().prepareStatement(
					sql + "\nFOR READ ONLY");

			// fetch all environments from database
			rs1 = st1.executeQuery();
			while (rs1.next()) {
				String envName = rs1.getString(1).trim();
				// Existing entries are not rebuilt, so a name that appears in both queries keeps
				// the object from the first query.
				JDEWSpecEnvironment env = getWorldEnvironment(envName);
				if (env == null) {
					env = new JDEWSpecEnvironment(conn.getMyConnection(),
							conn.getSystem(), rs1, conn.getProperties(), conn
									.getSpecServer().getSysLibl(), conn
									.getJdeWrldInstance().isF00944Usable());
					this.schemaObjectList.putIfAbsent(env.getjdeEnvName(), env);
				}
			}
			rs1.close();

			sql = getSqlStmt(2, conn.getMetaData().getCatalogSeparator(), conn
					.getJdeWrldInstance().isF00944Usable())
					+ "\nFOR READ ONLY";
			// fetch all user library lists from database
			st1.close();
			st1 = conn.getMyConnection().prepareStatement(sql);
			rs1 = st1.executeQuery();
			// The type 2 query renames the user columns to LMLL, LMDL01 and LMUL01 to LMUL25, so
			// the same constructor reads these rows exactly like environment rows.
			while (rs1.next()) {
				String envName = rs1.getString(1).trim();
				JDEWSpecEnvironment env = getWorldEnvironment(envName);
				if (env == null) {
					env = new JDEWSpecEnvironment(conn.getMyConnection(),
							conn.getSystem(), rs1, conn.getProperties(), conn
									.getSpecServer().getSysLibl(), conn
									.getJdeWrldInstance().isF00944Usable());
					this.schemaObjectList.putIfAbsent(env.getjdeEnvName(), env);
				}
			}

			this.setLoaded(true);
		} finally {
			if (rs1 != null)
				rs1.close();
			if (st1 != null)
				st1.close();
		}
	}

	/**
	 * Type 1 without F00944 gives "SELECT B.LMLL, …, B.LMUL25 \nFROM <schema><sep>F0094 B  \nwhere
	 * B.LMUL01 <>' ' ", which keeps only rows whose first library is not blank.
	 */
	String getSqlStmt(int type, String sep, boolean useF00944) {

		String selectListA = "";
		String selectListB = "";
		String sqlFrom = "";
		String sqlwhere = "";
		String sql = "";

		if (type == 1) {
			selectListA = "SELECT B.LMLL, B.LMDL01, B.LMUL01, B.LMUL02, B.LMUL03, \n"
					+ "B.LMUL04, B.LMUL05, B.LMUL06, B.LMUL07, B.LMUL08, B.LMUL09, \n"
					+ "B.LMUL10, B.LMUL11, B.LMUL12, B.LMUL13, B.LMUL14, B.LMUL15, \n"
					+ "B.LMUL16, B.LMUL17, B.LMUL18, B.LMUL19, B.LMUL20, B.LMUL21, \n"
					+ "B.LMUL22, B.LMUL23, B.LMUL24, B.LMUL25";

			sqlFrom += getSchemaName() + sep + "F0094 B ";

			sqlwhere = appendSqlwhere(sqlwhere, " B.LMUL01 <>' ' ");
		}

		if (type == 2) {
			selectListA = "SELECT B.ULUSER AS LMLL, B.ULUSER AS LMDL01, B.ULUL01 AS LMUL01, \n"
					+ "B.ULUL02 AS LMUL02, B.ULUL03 AS LMUL03, B.ULUL04 AS LMUL04, \n"
					+ "B.ULUL05 AS LMUL05, B.ULUL06 AS LMUL06, B.ULUL07 AS LMUL07, \n"
					+ "B.ULUL08 AS LMUL08, B.ULUL09 AS LMUL09, B.ULUL10 AS LMUL10, \n"
					+ "B.ULUL11 AS LMUL11, B.ULUL12 AS LMUL12, B.ULUL13 AS LMUL13, \n"
					+ "B.ULUL14 AS LMUL14, B.ULUL15 AS LMUL15, B.ULUL16 AS LMUL16, \n"
					+ "B.ULUL17 AS LMUL17, B.ULUL18 AS LMUL18, B.ULUL19 AS LMUL19, \n"
					+ "B.ULUL20 AS LMUL20, B.ULUL21 AS LMUL21, B.ULUL22 AS LMUL22, \n"
					+ "B.ULUL23 AS LMUL23, B.ULUL24 AS LMUL24, B.ULUL25 AS LMUL25";

			sqlFrom += getSchemaName() + sep + "F0092 B ";

			sqlwhere = appendSqlwhere(sqlwhere, "B.ULUL01 <>' ' ");
		}

		// Adds every F00944 column through C.*, which supplies the LMI columns the environment
		// constructor reads.
		if (useF00944) {
			selectListB += ", C.* ";

			if (type == 1) {
				sqlFrom += " \n\tleft join " + getSchemaName() + sep + "F00944 c "
						+ "on b.LMLL = c.LMLL ";

				// The "is null" test keeps rows that have no matching F00944 row, because the left
				// join returns nulls for those rows.
				sqlwhere = appendSqlwhere(sqlwhere,
						"(C" + ".LMUETY = 'E' or C.LMUETY is null)");
			} else {
				sqlFrom += " \n\tleft join " + getSchemaName() + sep + "F00944 c "
						+ "on B.ULUSER = c.lmll ";

				sqlwhere = appendSqlwhere(sqlwhere,
						"(C" + ".LMUETY = 'U' or C.LMUETY is null)");
			}
		}
		sql = selectListA + selectListB + " \nFROM " + sqlFrom;

		if (sqlwhere.length() > 0)
			sql += " \nwhere " + sqlwhere;

		return sql;
	}

	/**
	 * Joins clauses with "and"; the first clause is added without a separator.
	 */
	private String appendSqlwhere(String sqlwhere, String clause) {
		if (sqlwhere.length() > 0)
			sqlwhere += " \n\tand ";

		sqlwhere += clause;

		return sqlwhere;
	}
}
