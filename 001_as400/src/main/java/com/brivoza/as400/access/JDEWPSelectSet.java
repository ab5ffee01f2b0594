/*
 * Select-set node whose children are either a JDEWPSelect or a subquery whose first child is a
 * select statement. retrieveSelectNodeInfo loads info from every child, while getSelectListNode
 * returns the select list of the first child that matches. Any other child id raises a parsing
 * error.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

class JDEWPSelectSet extends SimpleNode {

    JDEWPSelectSet(int id) {
        super(id);
    }

    JDEWPSelectSet(JDEWPSQLParser p, int id) {
        super(p, id);
    }

    void retrieveSelectNodeInfo(JDEWJDBCConnection jConn) throws SQLException {
        for (int i = 0; i < children.length; i++) {
            SimpleNode childNode = children[i];
            switch (childNode.id) {
                case JDEWPSQLParserTreeConstants.JJTSELECT:
                    JDEWPSelect sl = (JDEWPSelect) childNode;
                    sl.retrieveSelectNodeInfo(jConn);
                    break;
                case JDEWPSQLParserTreeConstants.JJTSUBQUERY:
                    JDEWPSubQuery sq=(JDEWPSubQuery) childNode;
                    // The subquery's first child is cast to a select statement, which then loads
                    // its own primary statement info.
                    JDEWPSelectStatement ss = (JDEWPSelectStatement) sq.children[0];
                    ss.retrievePrimaryStatementInfo(jConn);
                    break;
                default:
                    throwSqlParsingError(childNode);
            }
        }
    }

    JDEWPSelectList getSelectListNode(JDEWJDBCConnection jConn) throws SQLException {
        for (int i = 0; i < children.length; i++) {
            SimpleNode childNode = children[i];
            switch (childNode.id) {
                case JDEWPSQLParserTreeConstants.JJTSELECT:
                    JDEWPSelect sl = (JDEWPSelect) childNode;
                    return sl.getSelectListNode();
                case JDEWPSQLParserTreeConstants.JJTSUBQUERY:
                	JDEWPSubQuery sq = (JDEWPSubQuery) childNode;
                    JDEWPSelectStatement ss = (JDEWPSelectStatement) sq.children[0];
                    return ss.getSelectListNode(jConn);
                default:
                    throwSqlParsingError(childNode);
            }
        }
        // Reached only when no child has returned a select list.
        return null;
    }

}
