package com.brivoza.as400.access;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * <p> The JDEWJDBCMetadataSchemaFilterResultSet class is a metadata result set that
 * skips rows whose library is not valid for the connection.</p>
 */
class JDEWJDBCMetadataSchemaFilterResultSet extends JDEWJDBCMetadataResultSet {

    /**
     * Direction codes for moveCursor; any other value moves nothing and ends the loop only if no
     * row was found before.
     */
    static final int NEXT = 1;
    static final int PREV = 2;
    int schemaColumnNum = 0;

    /**
     * JDEWJDBCMetadataSchemaFilterResultSet constructor.
     * 
     * @param conn The current database connection object
     * @param resultset The database result set object
     * @param libraryNameIndex The column index for the library name
     * @param tableNameIndex The column index for the table name
     * @param columnNameIndex The column index for the column name
     * @param typeNameIndex The column index for the type name
     * @throws SQLException If there is a problem creating the resultset
     */
    JDEWJDBCMetadataSchemaFilterResultSet(JDEWJDBCConnection conn, ResultSet resultset, int libraryNameIndex, 
            int tableNameIndex, int columnNameIndex, int typeNameIndex) throws SQLException {
        super(conn, resultset, libraryNameIndex, tableNameIndex, columnNameIndex, typeNameIndex);

        // The library column index decides which column each row is checked against; it is 1-based
        // as in JDBC.
        setSchemaColumnNum(libraryNameIndex);
    }

    /**
     * Move the cursor forward one row.
     * 
     * @return If the next row exists.
     */
    public boolean next() {

        return moveCursor(NEXT);
    }

    /**
     * Move the cursor backward one row.
     * 
     * @return If the previous row exists.
     */
    public boolean previous() throws SQLException {
        return moveCursor(PREV);
    }

    /**
     * Moves the cursor based on the direction passed.
     * 
     * @param direction forward or backward.
     * @return If the next row exists.
     */
    boolean moveCursor(int direction) {


        boolean recfound = false;


        // Keeps moving in the same direction until a row whose library is valid is found or the
        // rows run out.
        while (true) {

            switch (direction) {
            case NEXT:

                try {
                    recfound = getMyResultSet().next();
                } catch (SQLException sqle) {
                    // A failure moving the cursor is reported as no more rows rather than thrown.
                    return false;
                }

                break;

            case PREV:

                try {
                    recfound = getMyResultSet().previous();
                } catch (SQLException sqle) {
                    return false;
                }

                break;

            default:
                break;
            }

            if (!recfound) 
                return recfound;

            try {
                recfound = getJdeConn().validateLibrary(getMyResultSet().getString(schemaColumnNum));
            } catch (SQLException e) {
                // A row whose library cannot be read or checked is skipped and the loop moves on.
                continue;
            }

            if (recfound) 

                break;

        }

        return recfound;

    }

    /**
     * Set cursor schema column number.
     * 
     * @param schemaColumnNum The schema column num.
     */
    void setSchemaColumnNum(int schemaColumnNum) {

        this.schemaColumnNum = schemaColumnNum;

    }

    /**
     * Gets cursor schema column number.
     * 
     * @return The schema column num.
     */

    int getSchemaColumnNum() {

        return schemaColumnNum;

    }

}
