/*
 * Rewrites an IS NULL or IS NOT NULL test against a column whose data dictionary entry reports
 * isDATEW(). Such a column is compared with zero instead: the clause's own tokens get new images,
 * and both the column node and this clause are marked converted so later formatting leaves them
 * alone. Columns without a spec, column spec or dictionary entry are left unchanged.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

/**
 * Parser IS NULL clause node.
 */
class JDEWPIsNullClause extends SimpleNode { 

    JDEWPIsNullClause(int id) {
        super(id);
    }
    JDEWPIsNullClause(JDEWPSQLParser p, int id) {
        super(p, id);
    }

    void formatNodeBefore(JDEWJDBCConnection conn) throws SQLException {

        super.formatNodeBefore(conn);
    }

    /**
     * Returns quietly at the first missing piece of metadata, so a column that cannot be resolved
     * keeps its original IS NULL text.
     */
    void formatIsNullAsDATEW(JDEWJDBCConnection conn, JDEWPTableColumn tcNode) throws SQLException {
        JDEWPNodeColumnSpec nodeSpec = tcNode.getNodeColumnSpecs(conn);

        if (nodeSpec == null) {
            return;
        }

        JDEWSpecTableColumn colSpec = nodeSpec.getColSpec();
        if (colSpec == null) {
            return;
        }

        JDEWSpecDataDict dd = colSpec.getDdSpec();
        if (dd == null) {
            return;
        }
        if (dd.isDATEW()) {

            // <IS NULL> must be turned into '= 0'
            // <IS NOT NULL> must be turned to '<> 0'

            if (firstToken.next.kind == JDEWPSQLParserConstants.K_NULL) {
                
                // For "IS NULL", IS becomes "=" and NULL becomes "0", so "col IS NULL" is emitted
                // as "col = 0".
                firstToken.newImage = "=";
                lastToken.newImage = "0";
            } else {
                // For "IS NOT NULL", IS becomes "<>", NOT becomes empty and NULL becomes "0",
                // giving "col <> 0".
                firstToken.newImage = "<>";
                firstToken.next.newImage = "";  //get rid of NOT
                lastToken.newImage = "0";
            }

            // Both nodes are flagged so later formatting does not convert the column or the clause
            // a second time.
            tcNode.setConverted(true);
            setConverted(true);
        }

    }

}
