package com.brivoza.as400.access;

import java.sql.SQLException;

//-----------------------------------------------------------------------------
// Loads the BUS Specification data.
// Also returns the SQL Predicate to use to filter data.
//-----------------------------------------------------------------------------

class JDEWSpecBUSFactory extends JDEWSpecFactory
{
	// ranges that together cover every business unit
	String RANGE_BLANK = "= '            '";
	/**
	 * These strings are matched verbatim against the generated predicate, so the spacing must
	 * match the schema's output exactly.
	 */
	String RANGE_ALLALPHA = "'           A' and '99999999999Z'";
	String RANGE_ALLNUMS = "'           1' and '999999999999'";

	// Constructor.

	JDEWSpecBUSFactory()
		{
		// 9 identifies this factory's kind and must match the value used in getInstance.
		super(9);
		}

	// Get the shared BUS factory for the server.

	static JDEWSpecBUSFactory getInstance(JDEWSpecServer server)
		{
		return (JDEWSpecBUSFactory) getInstance(server, 9);
		}

	JDEWSpecSchema makeSchema(JDEWJDBCConnection conn, String schemaName, String specSourceTable) throws SQLException
		{
		return new JDEWSpecBUSSchema(conn, schemaName, specSourceTable);
		}

	StringBuffer getBusnUnitSecString(JDEWJDBCConnection conn, String tableName) throws SQLException
	{
		JDEWSpecBUSSchema schema = (JDEWSpecBUSSchema) getSpecSchema(conn);
		StringBuffer busString = schema.getBusnUnitSecString(conn, tableName);
		
		// indexOf > 0 requires each range to appear after the start of the string, not at position
		// 0; only A9.3 and later apply this check.
		if (conn.getJdeWrldCurrEnv().isA93AndLater() && busString.indexOf(RANGE_BLANK) > 0 && busString.indexOf(RANGE_ALLALPHA) > 0 &&
			busString.indexOf(RANGE_ALLNUMS) > 0)	
		{
			// blank all the security records -- > do not secure anything in the business units
			busString.setLength(0);
		}

		return busString;
	}
	
	boolean isBUSecurityActive(JDEWJDBCConnection conn) throws SQLException
	{
		JDEWSpecBUSSchema schema = (JDEWSpecBUSSchema) getSpecSchema(conn);
		return schema.isBUSecurityActive(conn);
	}	
}
