/*
 * Collects table metadata for a join. A join with no children is skipped. Each table reference
 * child has its table info parsed over the connection, join-type and expression children are
 * passed over, and any other child kind raises a parsing error. Unlike the FROM clause, it sets no
 * flag on the enclosing statement.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

class JDEWPJoin extends SimpleNode {

    JDEWPJoin(int id) {
        super(id);
    }
    JDEWPJoin(JDEWPSQLParser p, int id) {
        super(p, id);
    }
    
    void retrieveNodeTableInfo(JDEWJDBCConnection conn) throws SQLException {

        // A join node built without children has nothing to resolve, so the method returns instead
        // of failing.
        if (children==null){
            
            return;
        }
        
        for (int child = 0; child < children.length; child++) {
            SimpleNode childNode = children[child];
            
            switch(childNode.id) {
                case JDEWPSQLParserTreeConstants.JJTTABLEREFERENCE: // table reference
                    
                    JDEWPTableReference tr = (JDEWPTableReference) childNode;
                    tr.parseTableInfo(conn);
                    
                    break;
                    
                // The ON condition and the join type carry no table of their own, so they are
                // accepted without work here.
                case JDEWPSQLParserTreeConstants.JJTJOINTYPE:
                case JDEWPSQLParserTreeConstants.JJTSQLEXPRESSION:
                    
                    break;
                    
                default:
                    throwSqlParsingError(childNode);
                    break;
            }
        }
    }
    

}
