package com.brivoza.as400.access;

import java.sql.SQLException;

/**
* This interface defines the base functionality of a specific JDBC database connection.
*/
interface JDEWJDBCConnectionInterface {

	/**
	 * Returns a formatter that turns connection-format dates into the user's format.
	 */
	public JDEWDateFormatter getConnDateToUserDateTransformer(String transformerName);
	
	/**
	 * Returns a formatter for the opposite direction, from user format to connection format.
	 */
	public JDEWDateFormatter getUserDateToConnDateTransformer(String transformerName);
	
	/**
	 * Spec lookups below may fail with SQLException when they read from the database.
	 */
	public JDEWSpecDataDict getDataDictionaryItem(String item) throws SQLException;
	
	public JDEWSpecCompanyConstant getCompanyConstants(String companyCode) throws SQLException;
	
	public JDEWSpecUDCTable getUDCTable(String udcSy, String udcRt) throws SQLException;
	
	public JDEWSpecUserPreference getJDEUserPreferences() throws SQLException;
	
	/**
	 * Table lookup in the given library. The overload below takes only the table name.
	 */
	public JDEWSpecTable getTable(String tableName, String libraryName) throws SQLException;
	
	public JDEWSpecTable getTable(String tableName) throws SQLException;
	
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
	 * Resolves the library of an object of the given type and may fail with SQLException.
	 */
	public String locateJDEWObject(String object, String type) throws SQLException;
}
