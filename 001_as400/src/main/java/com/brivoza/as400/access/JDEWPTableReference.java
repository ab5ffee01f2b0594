package com.brivoza.as400.access;

import java.sql.SQLException;

/**
 * Table of a FROM clause, an update or a delete: a table name or a subquery, its alias, and the
 * tables joined to it.
 */
class JDEWPTableReference extends SimpleNode {

    private JDEWPTableName myTable = null;

    /** The correlation name the rewritten statement uses: the alias, or the table's true name. */
    private String alias = null;

    /** The correlation name as the statement gives it: the alias, or the table name as written. */
    private String aliasString = null;

    JDEWPTableReference(int id) {
        super(id);
    }

    JDEWPTableReference(JDEWPSQLParser p, int id) {
        super(p, id);
    }

    /**
     * Loads the specification of the table and of every joined table, and enters them in the
     * statement's tables, this table first.
     */
    void parseTableInfo(JDEWJDBCConnection conn) throws SQLException {
        JDEWPPrimaryStatement ps = getJDEPrimaryParent();
        // Children are handled in tree order, so the statement's tables are entered in that order.
        for (int child = 0; child < children.length; child++) {
            SimpleNode childNode = children[child];
            switch (childNode.id) {
                case JDEWPSQLParserTreeConstants.JJTTABLENAME: // table name
                    myTable = (JDEWPTableName) childNode;
                    myTable.parseTableInfo(conn);
                    // The alias must be known before the reference is entered in the statement's
                    // tables.
                    parseAliasInfo();
                    ps.appendToTables(this);
                    break;
                case JDEWPSQLParserTreeConstants.JJTTABLEALIAS: // table alias
                // A subquery enters no table, and myTable stays null.
                case JDEWPSQLParserTreeConstants.JJTSUBQUERY: // subquery
                    break;
                case JDEWPSQLParserTreeConstants.JJTJOIN: // join
                    ((JDEWPJoin) childNode).retrieveNodeTableInfo(conn);
                    break;
                default:
                    // Any other child means the tree is not one this code knows, and the statement
                    // is refused.
                    throwSqlParsingError(childNode);
                    break;
            }
        }
    }

    /** Takes the alias from the alias node, or the table name when there is none. */
    void parseAliasInfo() {
        SimpleNode aliasNode = null;
        if (children != null) {
            // With more than one alias node, the last one found is kept.
            for (int i = 0; i < children.length; i++) {
                if (children[i].id == JDEWPSQLParserTreeConstants.JJTTABLEALIAS) {
                    aliasNode = children[i];
                }
            }
        }
        if (aliasNode != null) {
            // The alias name is the first token of the alias node's first child.
            aliasString = stripQuotes(aliasNode.children[0].firstToken.image);
            alias = aliasString;
        } else if (myTable != null) {
            aliasString = myTable.getTableString();
            // Without an alias the two names can differ: aliasString keeps the name as written,
            // alias the true name.
            alias = myTable.getTable();
        }
    }

    void setMyTable(JDEWPTableName myTable) {
        this.myTable = myTable;
    }

    JDEWPTableName getMyTable() {
        return myTable;
    }

    String getAlias() {
        return alias;
    }

    String getAliasString() {
        return aliasString;
    }
}
