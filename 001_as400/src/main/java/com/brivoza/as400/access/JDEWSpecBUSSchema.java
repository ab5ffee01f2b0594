/*
 * Builds and caches SQL row filters from the business unit security rows in F0001, and decides
 * whether that security applies to a connection. getBusnUnitSecString searches in a fixed order:
 * the user's rule for the table, the user's blank-table rule, every group, then *PUBLIC. Rules
 * load lazily through getBusnUnitSecUserSpec or all at once through load. Both paths send rows to
 * runSQL, which groups them by padded user+table key and stores one JDEWSpecBUS per key in the
 * shared schemaObjectList. Activity-status entries share that map, keyed by the bare user ID.
 */
package com.brivoza.as400.access;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

class JDEWSpecBUSSchema extends JDEWSpecSchema {

	/**
	 * Sizes the cache map from a count query, so a live connection is needed and super must have
	 * set the schema and code table first.
	 */
	JDEWSpecBUSSchema(JDEWJDBCConnection conn, String schemaName, String codeTable) throws SQLException {
		super(schemaName, codeTable);
		this.setMaxObjectCount(calcSchemaObjectCount(conn));
		this.setSchemaObjectList(new ConcurrentHashMap<>(this.getMaxObjectCount()));
	}

	/**
	 * On a cache miss this queries only this user/table pair. If F0001 has no rows for it, runSQL
	 * stores nothing and null is returned.
	 */
	private JDEWSpecBUS getBusnUnitSecUserSpec(JDEWJDBCConnection conn, String keyuser, String keytable) throws SQLException {

		String key = bldKey(keyuser, keytable);

		if (!this.schemaObjectList.containsKey(key)) {

			// runSQL finds rule boundaries by a change of key between rows, so rows with the same
			// user and file must be adjacent.
			String sql = this.getUserTableSQL(conn, keyuser, keytable) + " \n order by MSUSER, MSFILE";
			runSQL(conn.getMyConnection(), sql);
		}

		return (JDEWSpecBUS) this.schemaObjectList.get(key);
	}

	/**
	 * The result holds <column> and <JDEisNumber> placeholders for the caller to fill in. It is
	 * empty when security is inactive before 9.3. From 9.3 on, a user with no matching rule gets
	 * an exception.
	 */
	StringBuffer getBusnUnitSecString(JDEWJDBCConnection conn, String table) throws SQLException {
		StringBuffer userTableSnippet = new StringBuffer();

		if (this.isBUSecurityActive(conn)) {
			if (appendBusnUnitSecString(conn, conn.getMetaData().getUserName(), table, userTableSnippet))
				return (userTableSnippet);

			// A ten-blank table name looks up the user's rule stored under a blank MSFILE;
			// getUserTableSQL trims it to an empty literal.
			if (appendBusnUnitSecString(conn, conn.getMetaData().getUserName(), "          ", userTableSnippet))
				return (userTableSnippet);

			// Unlike the user and *PUBLIC steps, every group adds its match. Within one group the
			// table rule takes precedence over its blank-table rule, and the combined OR list is
			// wrapped in parentheses.
			boolean found = false;
			String[] groups = conn.getJdeUserGroups();
			for (int i = 0; i < groups.length; i++) {
				if (groups[i] != null && groups[i].length() > 0) {
					if (appendBusnUnitSecString(conn, groups[i], table, userTableSnippet))
						found = true;
					else if (appendBusnUnitSecString(conn, groups[i], "          ", userTableSnippet))
						found = true;
				}
			}
			if (found){
				userTableSnippet.insert(0, "( ");
				userTableSnippet.append(" )");	
				return (userTableSnippet);				
			}

			// *PUBLIC is consulted only when neither the user nor any group matched.
			if (appendBusnUnitSecString(conn, "*PUBLIC", table, userTableSnippet))
				return (userTableSnippet);

			if (appendBusnUnitSecString(conn, "*PUBLIC", "          ", userTableSnippet))
				return (userTableSnippet);

		}
		// From 9.3 on, isBUSecurityActive returns true, so reaching here means no rule matched.
		if (conn.getJdeWrldCurrEnv().isA93AndLater())
			throw new SQLException("JDEWSpecBUSSchema: User " + conn.getMetaData().getUserName() + " is not authorized to any rows from table " + table + ".");
		else
			return (userTableSnippet);
	}

	/**
	 * Returns true only when a found rule was appended. StringBuffer.delete returns the same
	 * buffer, so the caller's buffer sees the edits.
	 */
	private boolean appendBusnUnitSecString(JDEWJDBCConnection conn, String keyuser, String keytable, StringBuffer userTableSnippet)
			throws SQLException {
		boolean found = false;

		JDEWSpecBUS spec = getBusnUnitSecUserSpec(conn, keyuser, keytable);
		if (spec != null && spec.isFound()==true) {
			// The separator is added only for a rule that was found, so a miss adds nothing.
			if (userTableSnippet.length() > 0)
				userTableSnippet.append("\tOR\t");
			userTableSnippet.append("(\n");
			userTableSnippet.append(spec.getSqlString());
			userTableSnippet.append("\n)\n");
			
			String replacement = "";
			// With the evaluate-numerics property, the tag becomes a check that the column is
			// numeric; otherwise the tag is removed.
			if (conn.getProperties().isJDEWBusEvaluateNumerics()){
				replacement = "\n\tand <JDEisNumber>(<column>) = 1 ";	
			}

			// Earlier calls already replaced their own tag, so the first tag found belongs to the
			// spec just appended.
			int start = userTableSnippet.indexOf("<TAGJDEISNUMBERPhrase>");
			int end = userTableSnippet.indexOf(">", start);
			if(start>=0){
				userTableSnippet = userTableSnippet.delete(start, end + 1);
				userTableSnippet.insert(start, replacement);
			}

			found = true;
		}

		return (found);
	}

	
	
	/**
	 * Before 9.3, security counts as active if F0001 has any row for *PUBLIC, any group, or the
	 * user name, checked in that order.
	 */
	boolean isBUSecurityActive(JDEWJDBCConnection conn) throws SQLException {
		JDEWSpecBUS usrPublic = null;
		JDEWSpecBUS usrGroup = null;
		JDEWSpecBUS usrRecord = null;

		// Business unit security is always treated as active from 9.3 on
		if (conn.getJdeWrldCurrEnv().isA93AndLater())
			return (true);
		
		usrPublic = getJDEWSpecBUSActivityStatus(conn.getMyConnection(), "*PUBLIC");
		if (usrPublic != null && usrPublic.isFound())
			return (true);

		String[] groups = conn.getJdeUserGroups();
		if (groups == null) {
			groups = null;
		} else {
			for (int i = 0; i < groups.length; i++) {
				if (groups[i] != null && groups[i].length() > 0) {
					usrGroup = getJDEWSpecBUSActivityStatus(conn.getMyConnection(), groups[i]);
					if (usrGroup != null && usrGroup.isFound())
						return (true);
				}
			}
		}

		usrRecord = getJDEWSpecBUSActivityStatus(conn.getMyConnection(), conn.getJdeUserName());
		if (usrRecord != null && usrRecord.isFound())
			return (true);

		return (false);

	}

	/**
	 * Counts the user's F0001 rows and caches a JDEWSpecBUS whose found flag is count > 0.
	 */
	private synchronized JDEWSpecBUS getJDEWSpecBUSActivityStatus(Connection myConn, String userID) throws SQLException {
		int count = 0;

		PreparedStatement st1 = null;
		ResultSet rs1 = null;

		try {

			if (!this.schemaObjectList.containsKey(userID)) {
				String countsql = "select count(*) from " + this.getSchemaName() + myConn.getMetaData().getCatalogSeparator() + "F0001 " + "where MSUSER = ?";

				st1 = myConn.prepareStatement(countsql + "\nFOR READ ONLY");
				st1.setString(1, userID);

				rs1 = st1.executeQuery();
				if (rs1.next())
					count = rs1.getInt(1);

				if (rs1 != null)
					rs1.close();
				if (st1 != null)
					st1.close();

				JDEWSpecBUS mybus = new JDEWSpecBUS(userID, count > 0);
				this.schemaObjectList.putIfAbsent(userID, mybus);
			}

		} finally {
			if (rs1 != null)
				rs1.close();
			if (st1 != null)
				st1.close();
		}

		return ((JDEWSpecBUS) this.schemaObjectList.get(userID));
	}

	@Override
	synchronized void load(JDEWJDBCConnection conn) throws SQLException {

		String sql = this.getBaseSQL(conn) + " \n order by MSUSER, MSFILE";

		runSQL(conn.getMyConnection(), sql);

		this.setLoaded(true);
	}

	/**
	 * Reads columns 1 to 4 as user, file, range start and range end. Each key's conditions
	 * accumulate until the key changes and are then stored as one rule.
	 */
	private synchronized void runSQL(Connection myConn,  String runsql)
			throws SQLException {

		PreparedStatement st1 = null;
		ResultSet rs1 = null;

		try {

			st1 = myConn.prepareStatement(runsql + "\nFOR READ ONLY");

			rs1 = st1.executeQuery();
			
			String keyuser = null;
			String keytable = null;
			String key = null;
			StringBuffer sqlString = new StringBuffer();
			StringBuffer sbChar = new StringBuffer();
			StringBuffer sbNum = new StringBuffer();

			while (rs1.next()) {

				String newuser = rs1.getString(1);
				String newtable = rs1.getString(2);

				String newkey = bldKey(newuser, newtable);

				// For example, rows (A,T1), (A,T1), (A,T2) flush T1 with two conditions when the
				// third row arrives.
				if (key != null && !newkey.equals(key)) {

					String newSQL = topItWithCherries(sqlString, sbNum, sbChar);

					if (this.schemaObjectList.containsKey(keyuser))
						this.schemaObjectList.replace(key, new JDEWSpecBUS(keyuser, keytable, newSQL, true));
					else
						this.schemaObjectList.putIfAbsent(key, new JDEWSpecBUS(keyuser, keytable, newSQL, true));

					sbChar = new StringBuffer();
					sbNum = new StringBuffer();
					sqlString = new StringBuffer();
				}

				keyuser = newuser;
				keytable = newtable;
				key = bldKey(keyuser, keytable);

				String rangeFrom = rs1.getString(3);
				String rangeThru = rs1.getString(4);

				// Bounds "  100" and "  200" go to the numeric list. Equal bounds, such as "100"
				// and "100", always go to the character list as an equality test.
				boolean numeric = isNumericValue(rangeFrom) && isNumericValue(rangeThru) && !rangeFrom.equals(rangeThru);

				StringBuffer bussb;

				if (numeric)
					bussb = sbNum;
				else
					bussb = sbChar;

				// The first entry opens with four spaces, which lets topItWithCherries swap the
				// leading space for an extra opening parenthesis.
				if (bussb.length() == 0)
					bussb.append("    (");
				else
					bussb.append("\t OR (");

				if (rangeFrom.equals(rangeThru)) {
					bussb.append("<column>");
					bussb.append(" = '");
					bussb.append(rangeFrom);
					bussb.append("'");
				} else {
					bussb.append("<column> between '");
					bussb.append(rangeFrom);
					bussb.append("' and '");
					bussb.append(rangeThru);
					bussb.append("'");
				}

				bussb.append(") \n");

			}
			
			// Stores the last group, which has no following row to trigger the flush. If key is
			// null there were no rows and nothing is stored.
			if(key!=null){
				
				String newSQL = topItWithCherries(sqlString, sbNum, sbChar);
				
				if (this.schemaObjectList.containsKey(keyuser))
					this.schemaObjectList.replace(key, new JDEWSpecBUS(keyuser, keytable, newSQL, true));
				else
					this.schemaObjectList.putIfAbsent(key, new JDEWSpecBUS(keyuser, keytable, newSQL, true));
				
			}


		} finally {
			if (rs1 != null)
				rs1.close();
			if (st1 != null)
				st1.close();
		}
	}

	@Override
	String getBaseSQL(JDEWJDBCConnection conn) throws SQLException {
		String sqlBase = null;

		sqlBase = "select * from " + this.getSchemaName() + conn.getMyConnection().getMetaData().getCatalogSeparator() + "F0001 ";

		return (sqlBase);
	}

	private String getUserTableSQL(JDEWJDBCConnection conn, String user, String table) throws SQLException {
		String sqlBase = null;

		// Values are trimmed and single quotes are doubled, so a name containing an apostrophe
		// still forms one SQL literal.
		sqlBase = this.getBaseSQL(conn) + " where MSUSER = '" + user.trim().replace("'", "''") + "'";

		if (table != null)
			sqlBase = sqlBase + " and MSFILE = '" + table.trim().replace("'", "''") + "'";

		return (sqlBase);
	}

	/**
	 * Each part is padded to at least ten characters, so trimmed and padded inputs give the same
	 * key. A null table yields the padded user alone.
	 */
	private String bldKey(String user, String table) {

		if (user.length() < 10)
			user = padRight(user, 10);

		if (table == null)
			return (user);

		if (table.length() < 10)
			table = padRight(table, 10);

		return (user + table);
	}

	/**
	 * Counts distinct MSUSER||MSFILE values; the result only sizes the cache map.
	 */
	@Override
	int calcSchemaObjectCount(JDEWJDBCConnection conn) throws SQLException {

		int count = 0;

		PreparedStatement st1 = null;
		ResultSet rs1 = null;

		try {
			String sep = conn.getMetaData().getCatalogSeparator();
			String sqlCnt = "SELECT count(distinct MSUSER||MSFILE) FROM " + this.getSchemaName() + sep + this.getCodeTableName();

			st1 = conn.getMyConnection().prepareStatement(sqlCnt + "\nFOR READ ONLY");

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
	 * Leading blanks are skipped before the digit test. "  0042" passes, but "42 " fails on its
	 * trailing blank, and an all-blank value fails because no blank is stripped.
	 */
	private boolean isNumericValue(String buVal){
		
		for(int i = 0;i<buVal.length();i++){
			
			if(buVal.charAt(i) != ' '){
				buVal = buVal.substring(i);
				break;
			}
		}
		
		boolean b = buVal.matches("[0-9]*");
		
		return(b);
	}
	
	/**
	 * Joins the character conditions and the numeric conditions with OR. For numeric text starting
	 * "    (", the replace gives "(   (", and the appended "\t)" closes it before the tag.
	 */
	private String topItWithCherries(StringBuffer sqlString, StringBuffer sbNum, StringBuffer sbChar){
		
		if (sbNum.length() > 0){
			sbNum.replace(0, 1, "(");
			sbNum.append("\t) <TAGJDEISNUMBERPhrase>");
		}

		if(sbChar.length()>0){
			sqlString.append("    (\n\t");
			sqlString.append(sbChar);
			sqlString.append("\n   )");			
		}

		
		if(sbNum.length()>0){
			if(sqlString.length() == 0)
				sqlString.append("(\n\t");
			else
				sqlString.append("\n OR (\n\t");
			sqlString.append(sbNum);
			sqlString.append("\n   )\n");
		}
		
		return(sqlString.toString());
		
	}	
}
