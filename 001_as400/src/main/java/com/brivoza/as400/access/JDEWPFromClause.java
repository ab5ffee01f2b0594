/*
 * Prepares table metadata for a FROM clause before the statement is formatted. Each child must be
 * a table reference; its table info is parsed over the given connection, and the enclosing primary
 * statement gets setBusWhereExists(true). Any other child kind is passed to throwSqlParsingError,
 * so a FROM clause is accepted only when every child is a table reference.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

/**
 * Parser FROM clause node.
 */
class JDEWPFromClause extends SimpleNode { 

    JDEWPFromClause(int id) {
        super(id);
    }
    JDEWPFromClause(JDEWPSQLParser p, int id) {
        super(p, id);
    }
    
    void retrieveNodeTableInfo(JDEWJDBCConnection conn) throws SQLException {

        // The parent is looked up once before the loop, and every table reference sets the same
        // flag on it, so a single reference is enough to turn the flag on.
        JDEWPPrimaryStatement ps = getJDEPrimaryParent();
        for (int child = 0; child < children.length; child++) {
            SimpleNode childNode = children[child];

            switch (childNode.id) {
                case JDEWPSQLParserTreeConstants.JJTTABLEREFERENCE: // table reference
                    JDEWPTableReference tr = (JDEWPTableReference) childNode;
                    tr.parseTableInfo(conn);
                    ps.setBusWhereExists(true);
                    break;
                default:

                    throwSqlParsingError(childNode);
                    break;
            }
        }
    }

    
}
