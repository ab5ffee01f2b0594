/*
 * Works out, for releases flagged A93 or later, whether the connected user may use each column of
 * a table and the table as a whole. The constructor resolves one security entry per column, trying
 * the user, then the user's groups, then *PUBLIC, and stores them in the inherited column map.
 * Both permission checks then consult that map, and the table check does so by calling the column
 * check for each column.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;


class JDEWSpecUserTablePermissionsA93 extends JDEWSpecUserTablePermissions {

	JDEWSpecUserTablePermissionsA93(JDEWJDBCConnection conn, JDEWSpecTable table) throws SQLException {
		super(conn.getMetaData().getUserName(), table);
		
		setColumnSecMap(new ConcurrentHashMap<String, JDEWSpecColumnSecurity>(table.getNUM_FIELDS()));
		for (int c = 0; c<table.getNUM_FIELDS(); c++) {
			String tablename = table.getObjectTrueName();
			String columnName = table.getColumnTrueName(c);
			JDEWSpecColumnSecurity wrkSpec = getColumnPermission(conn, tablename, columnName);
			getColumnSecMap().put(columnName, wrkSpec);
		};
		
	}


	/**
	 * Objects not found are allowed, non-JDE objects allow only state 0, and JDE objects use the
	 * column's entry. A JDE object falls back to the default, which is true only for Z tables,
	 * when the map is empty or no decision is returned.
	 */
	@Override
	boolean isColumnPermissible(JDEWSpecTableColumn column, int permState) {
		boolean defaultpermission = false;
		if (!getTable().isObjFound()) {
			return true;
		}
		if (!getTable().isJDEObject()) {
			if (permState==0) return true;
			return false;
		}
		
		if (getTable().isZTable()) defaultpermission = true;
		
		if (getColumnSecMap().isEmpty()) {
			return defaultpermission;
		}
		Boolean fldpermission = checkPermissionObject(getColumnSecMap(), column.getObjectTrueName(), permState);

		if (fldpermission!=null) {
			return fldpermission;
		}
		
		return defaultpermission;

	}
	
	/**
	 * For example, with permState 1 and a denial at the second of three columns, the loop returns
	 * false without checking the third. A state outside 0 to 3 never sets a column result and ends
	 * with the default.
	 */
	@Override
	boolean isTablePermissible(int permState) {
		boolean defaultpermission = false;
		if (!getTable().isObjFound()) {
			return true;
		}
		if (!getTable().isJDEObject()) {
			if (permState==0) return true;
			return false;
		}
		
		if (getTable().isZTable()) defaultpermission = true;
		
		Boolean isColumnPermitted = null;
		for (int i=0;i<getTable().getColumnList().getColumnList().length;i++) {
			JDEWSpecTableColumn col = getTable().getColumnList().getColumnList()[i];
			switch (permState) {
			case 0:
				isColumnPermitted=isColumnPermissible(col,0);
				break;
			case 1:
				isColumnPermitted=isColumnPermissible(col,1);
				break;
			case 2:
				isColumnPermitted=isColumnPermissible(col,2);
				break;
			case 3:
				isColumnPermitted=isColumnPermissible(col,3);
				break;
			}
			// states 0 and 2 need one permitted column, states 1 and 3 need all columns permitted
			if ((permState==0 || permState==2) && isColumnPermitted) {
				return true;
			}
			else if ((permState==1 || permState==3) && !isColumnPermitted) {
				return false;
			}
		}
		if (permState==1 || permState==3) return true;

		return defaultpermission;
	}

	/**
	 * The user's own entry wins outright; groups are consulted only when it is missing, and
	 * *PUBLIC only when no group matched. If nothing matched, a fresh entry for the column is
	 * returned, so the map never stores null.
	 */
	private JDEWSpecColumnSecurity getColumnPermission(
			JDEWJDBCConnection conn, String tableName, String columnName)
			throws SQLException {
		
		JDEWSpecColumnSecurity currSpec = null;
		JDEWSpecColumnSecurity wrkSpec = null;
		
		wrkSpec = getUserColumnPermission(conn, tableName, columnName, getUser());
		
		currSpec = updCurrentSpec(tableName, columnName, currSpec, wrkSpec);

		if (currSpec==null) {
			String[] groups = conn.getJdeUserGroups();
			// Groups are read up to the first null slot; for {G1, G2, null, G3} only G1 and G2 are
			// merged.
			for (int i=0; i<groups.length && groups[i]!=null; i++) {
				wrkSpec = getUserColumnPermission(conn, tableName, columnName, groups[i]);

				currSpec = updCurrentSpec(tableName, columnName, currSpec, wrkSpec);
			}
		}
		
		if (currSpec==null) {
			wrkSpec = getUserColumnPermission(conn, tableName, columnName, "*PUBLIC");

			currSpec = updCurrentSpec(tableName, columnName, currSpec, wrkSpec);
		}
		
		if (currSpec==null) {
			currSpec = new JDEWSpecColumnSecurity(tableName, columnName);
		}
		return currSpec;
	}

	/**
	 * Tries the exact column in this table's entries, then the table's *ALL entry, then the *ALL
	 * entry stored under table *ALL. Returns null when none exists; the caller checks found
	 * status.
	 */
	private JDEWSpecColumnSecurity getUserColumnPermission(JDEWJDBCConnection conn, String tableName, String columnName, String wrkuser)
			throws SQLException {
		ConcurrentHashMap<String, JDEWSpecColumnSecurity> wrkSecMap = null;
		int limit;
		JDEWSpecColumnSecurityFactory fac = JDEWSpecColumnSecurityFactory.getInstance(conn.getSpecServer());
		JDEWSpecColumnSecurity wrkSpec=null;
		
		limit = getTable().getNUM_FIELDS()+1;
		wrkSecMap = fac.getColumnSecuritySpecs(conn, wrkuser, tableName, limit);
		if (wrkSecMap.containsKey(columnName)) {
			wrkSpec = wrkSecMap.get(columnName);
		}
		
		if (wrkSpec==null && wrkSecMap.containsKey("*ALL")) {
			wrkSpec = wrkSecMap.get("*ALL");
		}

		if (wrkSpec == null) {
			wrkSecMap = fac.getColumnSecuritySpecs(conn, wrkuser, "*ALL", limit);
			if (wrkSecMap.containsKey("*ALL")) {
				wrkSpec = wrkSecMap.get("*ALL");
			}
		}
		return wrkSpec;
	}

	/**
	 * Null or not-found candidates are ignored. Otherwise flags are only ever set, never cleared,
	 * so merging several groups grants the union of their displayable and updateable rights.
	 */
	private JDEWSpecColumnSecurity updCurrentSpec(String tableName, String columnName, JDEWSpecColumnSecurity currSpec, JDEWSpecColumnSecurity wrkSpec) {
		if (wrkSpec != null && wrkSpec.isFound()) {
			if (currSpec == null) {
				currSpec = new JDEWSpecColumnSecurity(tableName, columnName);
			}
			currSpec.setFound(true);
			
			if (wrkSpec.isDisplayable()) {
				currSpec.setDisplayable(true);
			}

			if (wrkSpec.isUpdateable()) {
				currSpec.setUpdateable(true);
			}
		}
		return currSpec;
	}

}
