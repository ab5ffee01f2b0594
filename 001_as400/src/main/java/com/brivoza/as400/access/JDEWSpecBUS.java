/*
 * Holds one user's business-unit security entry: the user, a table, an SQL string and a found
 * flag. All setters are private and are called only from the constructors, so each value is fixed
 * once the object is built.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

//-----------------------------------------------------------------------------
// Holds the BUS user specification data.
//-----------------------------------------------------------------------------

class JDEWSpecBUS
{
	private String user = null;
	private String table = null;
	private boolean found = false;
	private String sqlString = null;

	/**
	 * Table and SQL string stay null with this form, so callers reading them must allow for null.
	 */
	JDEWSpecBUS(String user, boolean isFound) throws SQLException
	{
		setUser(user);
		setFound(isFound);
	}

	JDEWSpecBUS(String user, String table, String sqlString, boolean isFound) throws SQLException
	{
		setUser(user);
		setTable(table);
		setSqlString(sqlString);
		setFound(isFound);
	}
 
	private void setFound(boolean found)
	{
		this.found = found;
	}
	
	boolean isFound()
	{
		return this.found;
	}
	
	private void setUser(String user)
	{
		this.user = user;  		
	}

	final String getUser()
	{
		return this.user;
	}

	private void setTable(String table)
	{
		this.table = table;
	}

	final String getTable()
	{
		return this.table;
	}
	
	final String getSqlString()
	{
		return this.sqlString;
	}
	
	private void setSqlString(String sqlString)
	{
		this.sqlString = sqlString;  
	}
}
