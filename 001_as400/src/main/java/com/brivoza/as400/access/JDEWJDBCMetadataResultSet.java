package com.brivoza.as400.access;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * <p> The JDEWJDBCMetadataResultSet class is a result set returned by database metadata queries.</p>
 */

class JDEWJDBCMetadataResultSet extends JDEWJDBCResultSet {

    /**
     * JDEWJDBCMetadataResultSet constructor.
     * 
     * @param conn The current database connection object
     * @param resultset The database result set object
     * @param libraryNameIndex The column index for the library name
     * @param tableNameIndex The column index for the table name
     * @param columnNameIndex The column index for the column name
     * @param typeNameIndex The column index for the type name
     * @throws SQLException If there is a problem creating the resultset
     */
	JDEWJDBCMetadataResultSet(JDEWJDBCConnection conn, ResultSet resultset, int libraryNameIndex, 
			int tableNameIndex, int columnNameIndex, int typeNameIndex) throws SQLException {
		// Metadata result sets have no statement, so null is passed for it.
		super(conn, null, resultset, libraryNameIndex, tableNameIndex, columnNameIndex, typeNameIndex);
	}

    /**
     * JDEWJDBCMetadataResultSet constructor.
     * 
     * @param conn The current database connection object
     * @param resultset The database result set object
     * @throws SQLException If there is a problem creating the resultset
     */
	JDEWJDBCMetadataResultSet(JDEWJDBCConnection conn, ResultSet resultset) throws SQLException {
		// Zero indexes mean no library, table, column or type column is marked for this result
		// set.
		this(conn, resultset, 0, 0, 0, 0);
	}	

    /**
     * Gets the metadata defining the resultset.
     * 
     * @return The metadata for the resultset
     * @throws SQLException If there is a problem retrieving the metadata
     */
	public ResultSetMetaData getMetaData() throws SQLException {
        // Metadata is built once and cached, so later calls return the same object.
        if(getJdeMetaData() == null) {
            ResultSetMetaData myrsmd = getMyResultSet().getMetaData();
            // Uses the connection's properties and date format so metadata matches what this
            // driver's getters return.
            setJdeMetaData(
                  new JDEWJDBCResultSetMetaData(null, getJdeConn().getProperties(), 
                  myrsmd, true, getJdeConn().getSystem().getJDBCDateFormatID()));
           }
           return getJdeMetaData();

	}
}
