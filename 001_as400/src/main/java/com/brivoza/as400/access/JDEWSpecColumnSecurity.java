/*
 * Holds one column-security row (user, table, column, display and update flags). It is built
 * either from a result set or as a not-found default carrying only table and column.
 */
package com.brivoza.as400.access;

import java.sql.ResultSet;
import java.sql.SQLException;

class JDEWSpecColumnSecurity implements Cloneable {

	private String user = null;
	private String table = null;
	private String column = null;
	private boolean displayable = false;
	private boolean updateable = false;
	private boolean found = false;

	JDEWSpecColumnSecurity(String table, String column) {
		setTable(table);
		setColumn(column);
	}

	/**
	 * Reads columns 1 to 5 as user, table, column, display flag and update flag.
	 */
	JDEWSpecColumnSecurity(ResultSet rs1) throws SQLException {

		setFound(true);
		setUser(rs1.getString(1).trim());
		setTable(rs1.getString(2).trim());
		setColumn(rs1.getString(3).trim());

		// Anything other than N (blank included) is displayable

		if (rs1.getString(4).equals("N"))
			setDisplayable(false);
		else
			setDisplayable(true);

		// A column that cannot be displayed is never updateable, whatever its update flag. The
		// checks are case-sensitive.
		if (isDisplayable() && rs1.getString(5).equals("Y"))
			setUpdateable(true);
		else
			setUpdateable(false);
	}

	private void setTable(String table) {
		this.table = table;
	}

	private void setUser(String user) {
		this.user = user;
	}

	void setDisplayable(boolean displayable) {
		this.displayable = displayable;
	}

	boolean isDisplayable() {
		return (this.displayable);
	}

	void setUpdateable(boolean updateable) {
		this.updateable = updateable;
	}

	boolean isUpdateable() {
		return (this.updateable);
	}

	private void setColumn(String column) {
		this.column = column;
	}

	String getColumn() {
		return (this.column);
	}

	void setFound(boolean found) {
		this.found = found;
	}

	boolean isFound() {
		return (this.found);
	}

	String getTable() {
		return (this.table);
	}

	/**
	 * A field copy is enough, because all fields are strings or primitives.
	 */
	@Override
	protected JDEWSpecColumnSecurity clone() throws CloneNotSupportedException {
		return (JDEWSpecColumnSecurity) super.clone();
	}
	
}
