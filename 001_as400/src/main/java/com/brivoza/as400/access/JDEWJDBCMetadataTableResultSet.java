package com.brivoza.as400.access;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The JDEWJDBCMetadataTableResultSet class encapsulates the capabilities of the
 * backend JDBC driver and extends it if needed.
 */
class JDEWJDBCMetadataTableResultSet extends
        JDEWJDBCMetadataSchemaFilterResultSet {

    /**
     * JDEWJDBCMetadataTableResultSet constructor.
     * 
     * @param conn
     *            The current database connection object
     * @param resultset
     *            The database result set object
     * @param libraryNameIndex
     *            The column index for the library name
     * @param tableNameIndex
     *            The column index for the table name
     * @param columnNameIndex
     *            The column index for the column name
     * @param typeNameIndex
     *            The column index for the type name
     */
    public JDEWJDBCMetadataTableResultSet(JDEWJDBCConnection conn, ResultSet resultset,
            int libraryNameIndex, int tableNameIndex, int columnNameIndex,
            int typeNameIndex) throws SQLException {
        super(conn, resultset, libraryNameIndex, tableNameIndex,
                columnNameIndex, typeNameIndex);
    }

	/**
	 * Errors finding the column are printed and null is returned instead of throwing SQLException.
	 */
	public String getString(String columnName) {
		String value = null;
		try {
			value = getString(findColumn(columnName));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
}
