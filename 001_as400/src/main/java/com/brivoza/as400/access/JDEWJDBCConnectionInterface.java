package com.brivoza.as400.access;

import java.sql.SQLException;

/**
* This interface defines the base functionality of a specific JDBC database connection.
*/
interface JDEWJDBCConnectionInterface {

	/**
	 * Returns a formatter that turns connection-format dates into the user's format.
	 */
	public JDEWDateFormatter getConnDateToUserDateTransformer(String format);
	
	/**
	 * Returns a formatter for the opposite direction, from user format to connection format.
	 */
	public JDEWDateFormatter getUserDateToConnDateTransformer(String format);
	
	/**
	 * Spec lookups below may fail with SQLException when they read from the database.
	 */
	public JDEWSpecDataDict getDataDictionaryItem(String key) throws SQLException;
	
	public JDEWSpecCompanyConstant getCompanyConstants(String key) throws SQLException;
	
	public JDEWSpecUDCTable getUDCTable(String key1, String key2) throws SQLException;
	
	public JDEWSpecUserPreference getJDEUserPreferences() throws SQLException;
	
	/**
	 * Table lookup scoped by ownership. The overload below takes only a key.
	 */
	public JDEWSpecTable getTable(String ownership, String key) throws SQLException;
	
	public JDEWSpecTable getTable(String key) throws SQLException;
	
	/**
	 * Separators and format as the JDBC connection uses them.
	 */
	public String getJDBCDecimalSeparator();
	
	public String getJDBCDateSeparator();
	
	public String getJDBCDateFormat();
		
	/**
	 * Separators and format from the user's preferences, which may differ from the connection's.
	 */
	public String getJDEUserDecimalSeparator();
	
	public String getJDEUserDateSeparator();
	
	public String getJDEUserDateFormat();

	/**
	 * Resolves an object location from two keys and may fail with SQLException.
	 */
	public String locateJDEWObject(String key1, String key2) throws SQLException;
}
