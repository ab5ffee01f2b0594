package com.brivoza.as400.access;

import java.sql.SQLException;

/**
 * Describes a Spec object that can be joined 
 */

interface JDEWSpecJoinable {
	/**
	 * True when the spec was found on the server.
	 */
	abstract boolean isFound();
	
	abstract boolean isValuesFound();
	
	abstract String getValue(String key) throws SQLException ;

	abstract int getPrecision();
		
}
