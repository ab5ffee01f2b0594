package com.brivoza.as400.access;

import java.sql.SQLException;

/**
 * <p/>
 * <ul>
 * <li>Replaces the alias name with its correlated rename</li>
 * </ul>
 */
class JDEWPTableAlias extends SimpleNode {

    JDEWPTableAlias(int id) {
        super(id);
    }

    JDEWPTableAlias(JDEWPSQLParser p, int id) {
        super(p, id);
    }

    @Override
    void formatNodeBefore(JDEWJDBCConnection jConn) throws SQLException {
        super.formatNodeBefore(jConn);
        // Rewrites the already-converted image, not the source text, with its correlated rename.
        children[0].lastToken.newImage = getCorrelatedAliasRename(children[0].lastToken.newImage);
    }

}
