/*
 * Select statement node that loads its statement info once, before formatting.
 * retrievePrimaryStatementInfo is guarded by isLoaded, resets the current column id to 0 and
 * passes control to the JDEWPSelectWithoutOrder child. getSelectListNode loads that info first and
 * then finds the select list through the same child. applyDDtoSelectList forwards the given specs
 * to that select list.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

class JDEWPSelectStatement extends JDEWPPrimaryStatement {

    JDEWPSelectStatement(int id) {
        super(id);
    }

    JDEWPSelectStatement(JDEWPSQLParser p, int id) {
        super(p, id);
    }

    @Override
    void formatNodeBefore(JDEWJDBCConnection jConn) throws SQLException {
        super.formatNodeBefore(jConn);
        retrievePrimaryStatementInfo(jConn);

    }


    @Override
    void formatNodeAfter(JDEWJDBCConnection jConn, StringBuffer sb) throws SQLException {
        super.formatNodeAfter(jConn, sb);
    }


    @Override
    void retrievePrimaryStatementInfo(JDEWJDBCConnection jConn) throws SQLException {
        if (isLoaded) return;
        // The flag is set before loading, so nested calls made during the load return at once.
        isLoaded = true;
        setCurrentColID(0);
        // Takes the first child of the without-order type.
        JDEWPSelectWithoutOrder swo = (JDEWPSelectWithoutOrder) getChildNodeByType(JDEWPSQLParserTreeConstants.JJTSELECTWITHOUTORDER, 0);
        swo.retrieveSelectNodeInfo(jConn);
    }

    JDEWPSelectList getSelectListNode(JDEWJDBCConnection jConn) throws SQLException {
        retrievePrimaryStatementInfo(jConn);
        for (int i = 0; i < children.length; i++) {
            SimpleNode childNode = children[i];
            switch (childNode.id) {
                case JDEWPSQLParserTreeConstants.JJTSELECTWITHOUTORDER:
                    JDEWPSelectWithoutOrder swo = (JDEWPSelectWithoutOrder) childNode;
                    return swo.getSelectListNode(jConn);
            }
        }
        return null;
    }


    void applyDDtoSelectList(JDEWJDBCConnection jConn, JDEWPNodeColumnSpec[] jdewpNodeColumnSpecs) throws SQLException {
        JDEWPSelectList sl = getSelectListNode(jConn);
        sl.applyDDtoSelectList(jConn, jdewpNodeColumnSpecs);
    }
}
