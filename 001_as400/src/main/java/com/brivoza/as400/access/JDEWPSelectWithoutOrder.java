/*
 * Node holding select sets separated by union clauses. retrieveSelectNodeInfo loads every select
 * set, while getSelectListNode returns the list of the first set, so for a union the select list
 * of the first branch is used. Any other child id raises a parsing error.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

class JDEWPSelectWithoutOrder extends SimpleNode {

    JDEWPSelectWithoutOrder(int id) {
        super(id);
    }

    JDEWPSelectWithoutOrder(JDEWPSQLParser p, int id) {
        super(p, id);
    }

    void retrieveSelectNodeInfo(JDEWJDBCConnection jConn) throws SQLException {
        for (int i = 0; i < children.length; i++) {
            SimpleNode childNode = children[i];
            switch (childNode.id) {
                case JDEWPSQLParserTreeConstants.JJTSELECTSET:
                    JDEWPSelectSet ss = (JDEWPSelectSet) childNode;
                    ss.retrieveSelectNodeInfo(jConn);
                    break;
                // Union clauses hold no select information to load.
                case JDEWPSQLParserTreeConstants.JJTUNIONCLAUSE:
                    // do nothing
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
                case JDEWPSQLParserTreeConstants.JJTSELECTSET:
                    JDEWPSelectSet ss = (JDEWPSelectSet) childNode;
                    return ss.getSelectListNode(jConn);
                case JDEWPSQLParserTreeConstants.JJTUNIONCLAUSE:
                    // do nothing
                    break;
                default:
                    throwSqlParsingError(childNode);
            }
        }
        // Reached only when no select set has returned a list.
        return null;
    }

}
