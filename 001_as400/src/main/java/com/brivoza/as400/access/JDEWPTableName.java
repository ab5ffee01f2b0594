package com.brivoza.as400.access;

import java.sql.SQLException;

/**
 * Table named by a statement, as [schema.]table or [library/]table. parseTableInfo finds its
 * specification through the chosen table nomenclature and writes the table's true name (and
 * the library's) into the statement.
 */
class JDEWPTableName extends SimpleNode {

    private JDEWSpecTable tableSpec = null;

    private String table = null;

    private String lib = null;

    JDEWPTableName(int id) {
        super(id);
    }

    JDEWPTableName(JDEWPSQLParser p, int id) {
        super(p, id);
    }

    void parseTableInfo(JDEWJDBCConnection conn) throws SQLException {
        // A second call keeps the specification of the first and rewrites nothing again.
        if (tableSpec != null) {
            return;
        }
        // The last child is always the table. With two children the first is the library; with one
        // there is none.
        SimpleNode nameNode = children[children.length - 1];
        SimpleNode libNode = (children.length > 1) ? children[0] : null;
        String schemaName = (libNode == null) ? null : libNode.firstToken.image;

        tableSpec = conn.getTable(nameNode.firstToken.image, schemaName);
        // The message shows the name as the statement wrote it, not the unquoted lookup key.
        if (tableSpec == null) {
            throw new SQLException("JDEWPTableName: Invalid table: Table " + getOriginalNodeValue().trim()
                    + " is not in the user's chosen environment.");
        }
        table = tableSpec.getTABLE_NAME();
        // The specification's library wins. Otherwise the unquoted library of the statement is
        // used, and with neither, lib stays null.
        lib = (tableSpec.getTABLE_LIB() != null) ? tableSpec.getTABLE_LIB() : stripQuotes(schemaName);

        // newImage is the text the rewritten statement prints in place of the token's image.
        nameNode.firstToken.newImage = table;
        // A library is written only where the statement named one. A table given without a library
        // stays so, and the host resolves it.
        if (libNode != null && lib != null) {
            libNode.firstToken.newImage = lib;
        }
    }

    /** The name as the statement gives it, without quotes. */
    String getTableString() {
        // This can differ from getTable: it is the name as written, not the true name.
        return stripQuotes(children[children.length - 1].firstToken.image);
    }

    String getTable() {
        return table;
    }

    String getLib() {
        return lib;
    }

    JDEWSpecTable getTableSpec() {
        return tableSpec;
    }
}
