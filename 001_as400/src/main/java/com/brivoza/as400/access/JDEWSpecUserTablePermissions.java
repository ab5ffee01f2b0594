/*
 * Abstract holder of one user's permissions on one table. Subclasses implement isColumnPermissible
 * and isTablePermissible, and the eight column and table helpers route through them with one of
 * the four state constants. checkPermissionObject is a shared lookup over a column security map
 * that subclasses can use.
 */
package com.brivoza.as400.access;

import java.util.concurrent.ConcurrentHashMap;

abstract class JDEWSpecUserTablePermissions extends JDEWSpecDBObject {

	/**
	 * State codes passed to the permissible checks. checkPermissionObject maps 0 to display rights
	 * and the other three to update rights.
	 */
	static final int ISREADABLE = 0;
	static final int ISINSERTABLE = 1;
	static final int ISUPDATEABLE = 2;
	static final int ISDELETABLE = 3;

	private String user;
	private JDEWSpecTable table;
	// Column Name, Security
	private ConcurrentHashMap<String, JDEWSpecColumnSecurity> columnSecMap;

	JDEWSpecUserTablePermissions(String user, JDEWSpecTable table) {
		setUser(user);
		setTable(table);
	}

	void setUser(String user) {
		this.user = user;
	}

	String getUser() {
		return user;
	}

	void setTable(JDEWSpecTable table) {
		this.table = table;
	}

	JDEWSpecTable getTable() {
		return table;
	}

	/**
	 * The constructor does not set this map, so it stays null until this method is called.
	 */
	void setColumnSecMap(ConcurrentHashMap<String, JDEWSpecColumnSecurity> columnSecMap) {
		this.columnSecMap = columnSecMap;
	}

	ConcurrentHashMap<String, JDEWSpecColumnSecurity> getColumnSecMap() {
		return columnSecMap;
	}

	boolean isColumnReadable(JDEWSpecTableColumn column) {
		return isColumnPermissible(column, ISREADABLE);
	}

	boolean isColumnInsertable(JDEWSpecTableColumn column) {
		return isColumnPermissible(column, ISINSERTABLE);
	}

	boolean isColumnUpdateable(JDEWSpecTableColumn column) {
		return isColumnPermissible(column, ISUPDATEABLE);
	}

	boolean isColumnDeletable(JDEWSpecTableColumn column) {
		return isColumnPermissible(column, ISDELETABLE);
	}

	boolean isTableReadable() {
		return isTablePermissible(ISREADABLE);
	}

	boolean isTableInsertable() {
		return isTablePermissible(ISINSERTABLE);
	}

	boolean isTableUpdateable() {
		return isTablePermissible(ISUPDATEABLE);
	}

	boolean isTableDeleteable() {
		return isTablePermissible(ISDELETABLE);
	}

	abstract boolean isColumnPermissible(JDEWSpecTableColumn column, int state);

	/**
	 * A found *ALL entry decides for every column, and the column's own entry is then not
	 * consulted; otherwise the column's entry is used if it is found. Returns null when neither
	 * gives an answer, for example when *ALL is present but not found and the column has no entry,
	 * so callers must handle null.
	 */
	Boolean checkPermissionObject(ConcurrentHashMap<String, JDEWSpecColumnSecurity> permMap, String columnName, int permState) {
		Boolean permission = null;
		JDEWSpecColumnSecurity cs = null;

		if (permMap.containsKey("*ALL")) {
			cs = permMap.get("*ALL");
			if (cs != null && cs.isFound()) {
				switch (permState) {
				case ISREADABLE:
					permission = cs.isDisplayable();
					break;
				case ISINSERTABLE:
				case ISUPDATEABLE:
				case ISDELETABLE:
				default:
					permission = cs.isUpdateable();
					break;
				}

			} else {
				cs = null;
			}
		}

		if (cs == null && permMap.containsKey(columnName)) {
			cs = permMap.get(columnName);
			if (cs != null && cs.isFound()) {
				switch (permState) {
				case ISREADABLE:
					permission = cs.isDisplayable();
					break;
				case ISINSERTABLE:
				case ISUPDATEABLE:
				case ISDELETABLE:
				default:
					permission = cs.isUpdateable();
					break;
				}
			}
		}
		return permission;
	}

	abstract boolean isTablePermissible(int state);
}
