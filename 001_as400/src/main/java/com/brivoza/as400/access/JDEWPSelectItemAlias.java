package com.brivoza.as400.access;

import java.sql.SQLException;

/**
 * <p/>
 * <ul>
 * <li>Adds the alias to the current result column.</li>
 * </ul>
 */
class JDEWPSelectItemAlias extends SimpleNode {

    JDEWPSelectItemAlias(int id) {
        super(id);
    }

    JDEWPSelectItemAlias(JDEWPSQLParser p, int id) {
        super(p, id);
    }

    @Override
    void formatNodeBefore(JDEWJDBCConnection jConn) throws SQLException {
        super.formatNodeBefore(jConn);
        JDEWPPrimaryStatement sn = getJDEPrimaryParent();
        JDEWPNodeColumnSpec column = sn.getRsColumns()[sn.getCurrentColID()];
        // Reads the alias child's rewritten image, not the source text.
        String aliasString = children[0].lastToken.newImage;
        if (column != null) {
            column.setAliasString(aliasString);
            // When the alias equals the column string, the column name is emitted instead, which
            // avoids a self-referencing alias.
            if (aliasString.equals(column.getColumnString())) {
                // alias equal to the column string: emit the column name instead
                children[0].lastToken.newImage = column.getColumnName();
            }
        }
    }

}
