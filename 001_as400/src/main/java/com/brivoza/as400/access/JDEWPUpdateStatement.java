/*
 * Gathers, once per statement, what an UPDATE needs before its text is rewritten: the table
 * reference loads its specification and alias and enters itself in the statement's tables, the
 * column update values are counted to size the result column array, and a WHERE clause is flagged.
 * formatNodeBefore runs the parent's step first and then this gathering.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

/**
 * UPDATE statement: its table reference, the column update values and an optional WHERE clause.
 */
class JDEWPUpdateStatement extends JDEWPPrimaryStatement {

    JDEWPUpdateStatement(int id) {
        super(id);
    }

    JDEWPUpdateStatement(JDEWPSQLParser p, int id) {
        super(p, id);
    }

    @Override
    void formatNodeBefore(JDEWJDBCConnection conn) throws SQLException {
        super.formatNodeBefore(conn);
        retrievePrimaryStatementInfo(conn);
    }

    @Override
    void retrievePrimaryStatementInfo(JDEWJDBCConnection conn) throws SQLException {
        // isLoaded is set before the loop, so a second call returns at once, even when the first
        // one ended part way in an exception.
        if (isLoaded) return;
        isLoaded = true;
        // Column numbering starts again at the first result column, so the specs this statement
        // fills begin at slot 0.
        setCurrentColID(0);
        for (int child = 0; child < children.length; ++child) {
            SimpleNode childNode = children[child];
            switch (childNode.id) {
                case JDEWPSQLParserTreeConstants.JJTTABLEREFERENCE: // table reference
                    JDEWPTableReference tr = (JDEWPTableReference) childNode;
                    tr.parseTableInfo(conn);
                    break;
                case JDEWPSQLParserTreeConstants.JJTCOLUMNUPDATEVALUES: // column update values: one result column per updated column
                    JDEWPColumnUpdateValues cuvs = (JDEWPColumnUpdateValues) childNode;
                    cuvs.countResultColumns();
                    // The array is sized after countResultColumns has run, with the count
                    // getRsNumColumns then gives.
                    setRsColumns(new JDEWPNodeColumnSpec[getRsNumColumns()]);
                    break;
                case JDEWPSQLParserTreeConstants.JJTWHERECLAUSE: // where clause
                    setBusWhereExists(true);
                    break;
                default:
                    throwSqlParsingError(childNode);
                    break;
            }
        }
    }
}
