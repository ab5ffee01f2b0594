/*
 * Works out column and table permissions for releases before A93 from two maps loaded once in the
 * constructor. One holds entries for this table looked up by column name; the other holds entries
 * stored under table *ALL, looked up by the column's data dictionary code. Each map is loaded for
 * the user and replaced by the *PUBLIC set when the user has none. The column check combines both
 * maps' answers, while the table check first honours table-wide *ALL denials and then aggregates
 * the column check.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

class JDEWSpecUserTablePermissionsP93 extends JDEWSpecUserTablePermissions {

	private ConcurrentHashMap<String, JDEWSpecColumnSecurity> dtaiSecMap;
	
	JDEWSpecUserTablePermissionsP93(JDEWJDBCConnection conn, JDEWSpecTable table) throws SQLException {
		super(conn.getMetaData().getUserName(), table);
		JDEWSpecColumnSecurityFactory fac = JDEWSpecColumnSecurityFactory.getInstance(conn.getSpecServer());
		// fall back to *PUBLIC entries when the user has none
		setColumnSecMap(fac.getColumnSecuritySpecs(conn, getUser(), table.getObjectTrueName(), table.getNUM_FIELDS()+1));
		if (getColumnSecMap().isEmpty()) {
			setColumnSecMap(fac.getColumnSecuritySpecs(conn, "*PUBLIC", table.getObjectTrueName(), table.getNUM_FIELDS()+1));
		}
		dtaiSecMap = fac.getColumnSecuritySpecs(conn, getUser(), "*ALL", 999);
		if (dtaiSecMap.isEmpty()) {
			dtaiSecMap = fac.getColumnSecuritySpecs(conn, "*PUBLIC", "*ALL", 999);
		}
	}

	/**
	 * Both maps are asked. When both decide, the column is allowed only if both allow it; for
	 * example, field true and data item false gives false. A single decision is used alone, and
	 * with none the default holds, which is true for state 0 or Z tables.
	 */
	@Override
	boolean isColumnPermissible(JDEWSpecTableColumn column, int permState) {
		
		Boolean fldpermission, dtaipermission;
		boolean defaultpermission = false;
		if (permState==0 || getTable().isZTable()) defaultpermission = true;
		if (!getTable().isObjFound()) {
			return true;
		}
		if (!getTable().isJDEObject()) return defaultpermission;

		if (getColumnSecMap().isEmpty() && dtaiSecMap.isEmpty()) {
			return defaultpermission;
		}
		fldpermission = checkPermissionObject(getColumnSecMap(), column.getObjectTrueName(), permState);
		
		dtaipermission = checkPermissionObject(dtaiSecMap, column.getDdCode(), permState);
	
		
		if (fldpermission!=null && dtaipermission!=null) {
			return (fldpermission && dtaipermission);
		}
		else if (fldpermission!=null) {
			return fldpermission;
		}
		else if (dtaipermission!=null) {
			return dtaipermission;
		}
		return defaultpermission;
	}

	
	@Override
	boolean isTablePermissible(int permState) {
		
		Boolean fldpermission, dtaipermission;
		boolean defaultpermission = false;
		if (permState==0 || getTable().isZTable()) defaultpermission = true;
		if (!getTable().isObjFound()) {
			return true;
		}
		
		if (!getTable().isJDEObject()) return defaultpermission;

		Boolean isColumnPermitted = null;
		
		fldpermission = checkPermissionObject(getColumnSecMap(), "*ALL", permState);
		dtaipermission = checkPermissionObject(dtaiSecMap, "*ALL", permState);
		
		// A table-wide *ALL denial in either map ends the check before any column is examined,
		// with the field map checked first; a table-wide grant does not short-circuit.
		if (fldpermission!=null && fldpermission == false) return fldpermission;
		else if (dtaipermission!=null && dtaipermission == false) return dtaipermission;
		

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
			if ((permState==0 || permState==2) && isColumnPermitted)	{
				return true;
			}
			else if ((permState==1 || permState==3) && !isColumnPermitted)	{
				return false;
			}
		}
		// Reaching here means states 0 and 2 found no permitted column and states 1 and 3 found no
		// denied one. State 2 then gives false and Z tables give true. Other tables give the
		// inverse of the default, so state 0 gives false and states 1 and 3 give true.
		if (permState==2) 
			return false;
		else if (getTable().isZTable())
			return defaultpermission;
			
		return !(defaultpermission);
	}

	
}
