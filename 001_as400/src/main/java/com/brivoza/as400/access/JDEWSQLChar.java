package com.brivoza.as400.access;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A fixed length character column of a result set; like a varchar column, a value that follows
 * a user defined code column is read as the code's description.
 */
class JDEWSQLChar extends JDEWSQLVarchar
{
	/**
	 * This adds nothing to JDEWSQLVarchar, so a char value is read as a varchar value is.
	 */
	JDEWSQLChar(ResultSet rs1, int col, JDEWSpecJoinable table, JDEWSQLData prevColumn) throws SQLException
	{
		super(rs1, col, table, prevColumn);
	}
}
