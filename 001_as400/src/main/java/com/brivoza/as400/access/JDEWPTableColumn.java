package com.brivoza.as400.access;

import java.sql.SQLException;

/**
 * Column named by a statement, as [correlation.]column; its child is the object reference. The
 * column is looked up in the statement's tables (and in those of the enclosing statements)
 * through the chosen column nomenclature, and written with its true name.
 */
class JDEWPTableColumn extends SimpleNode {

    private JDEWPNodeColumnSpec nodeColumnSpecs = null;

    JDEWPTableColumn(int id) {
        super(id);
    }

    JDEWPTableColumn(JDEWPSQLParser p, int id) {
        super(p, id);
    }

    /** The column's specification; a column that no table of the statement holds is an error. */
    JDEWPNodeColumnSpec getNodeColumnSpecs(JDEWJDBCConnection conn) throws SQLException {
        JDEWPNodeColumnSpec spec = findNodeColumnSpecs(conn);
        if (spec == null) {
            throw new SQLException("JDEWPTableColumn: Invalid column: Column " + getOriginalNodeValue().trim()
                    + " is not in the tables of the statement.");
        }
        return spec;
    }

    private JDEWPNodeColumnSpec findNodeColumnSpecs(JDEWJDBCConnection conn) throws SQLException {
        if (nodeColumnSpecs != null) {
            return nodeColumnSpecs;
        }
        JDEWPObjectReference objRef = (JDEWPObjectReference) children[0];
        String[] names = objRef.getObjectReferenceNames();
        String colName = names[0];
        String corrString = (names.length > 1) ? names[1] : null;

        JDEWSpecTable ts = null;
        if (corrString != null) {
            ts = getCorrelatedTableSpec(corrString.toUpperCase().trim());
        } else {
            ts = findTableOfColumn(conn, colName);
        }
        if (ts == null || !ts.isObjFound()) {
            return null;
        }
        JDEWSpecTableColumn colSpec = ts.getColumnSpec(conn, colName);
        JDEWSpecUserTablePermissions tabpermissions = colSpec.getParent().getUserTablePermissions(conn);
        JDEWPNodeColumnSpec spec = new JDEWPNodeColumnSpec(conn, colSpec, null,
                tabpermissions.isColumnReadable(colSpec), tabpermissions.isColumnUpdateable(colSpec));
        spec.validateDisplayable();
        if (corrString != null) {
            spec.setCorrString(corrString);
            spec.setCorr(getCorrelatedAliasRename(corrString));
        }
        spec.setAliasString(spec.getColumnString());
        nodeColumnSpecs = spec;
        return spec;
    }

    /** The first table of this statement, then of the enclosing ones, that holds the column. */
    private JDEWSpecTable findTableOfColumn(JDEWJDBCConnection conn, String colName) throws SQLException {
        JDEWPPrimaryStatement ps = getJDEPrimaryParent();
        while (ps != null) {
            for (int t = 0; t < ps.getNumTables(); t++) {
                JDEWSpecTable ts = ps.tableSpecArray[t];
                if (ts != null && ts.isObjFound()) {
                    ts.loadDetail(conn);
                    if (ts.containsColumn(conn.getProperties().getChosenColumnNomenclature(), colName)) {
                        return ts;
                    }
                }
            }
            ps = (ps.parent == null) ? null : ps.parent.getJDEPrimaryParent();
        }
        return null;
    }

    /**
     * Writes the column's true name, with the conversion its dictionary item asks for when it
     * is an item of a select list; a name that no table holds (an alias of the select list, a
     * column of a subquery) stays as written.
     */
    @Override
    void formatNodeBefore(JDEWJDBCConnection conn) throws SQLException {
        super.formatNodeBefore(conn);
        JDEWPNodeColumnSpec spec = findNodeColumnSpecs(conn);
        if (spec == null) {
            return;
        }
        JDEWPPrimaryStatement ps = getJDEPrimaryParent();
        if (ps != null && ps.isSelectList() && !isConverted()) {
            formatObjectReferenceTokens(true, null, spec);
            setConverted(true);
        }
        JDEWPObjectReference objRef = (JDEWPObjectReference) children[0];
        objRef.clearNewImage();
        objRef.firstToken.newImage = spec.getFullName();
    }
}
