/*
 * Select-list node that collects the statement's result columns. formatNodeBefore sets the
 * statement's select-list flag and, for a bare * with no children, expands the columns of every
 * table into the first token. formatChildAfter advances the column count and the current column id
 * after each item. formatNodeAfter copies each item's rsColumns into this list's array and clears
 * the flag. For a list with items, that array needs room first, which countResultColumns provides;
 * applyDDtoSelectList passes spec positions through the items in order.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

class JDEWPSelectList extends SimpleNode {

    private JDEWPNodeColumnSpec[] rsColumns = null;
    /**
     * Next free slot in rsColumns; it is never reset, so a second formatNodeAfter would continue
     * after the entries of the first.
     */
    private int rsIdx = 0;

    JDEWPSelectList(int id) {
        super(id);
    }

    JDEWPSelectList(JDEWPSQLParser p, int id) {
        super(p, id);
    }

    @Override
    void formatNodeBefore(JDEWJDBCConnection jConn) throws SQLException {
        super.formatNodeBefore(jConn);
        JDEWPPrimaryStatement sn = getJDEPrimaryParent();
        sn.setSelectList(true);
        
        if (isConverted()) return;
        parseAllItems(jConn,null,0);
    }

    @Override
    void formatNodeAfter(JDEWJDBCConnection jConn, StringBuffer sb) throws SQLException {

        JDEWPPrimaryStatement sn = getJDEPrimaryParent();

        // build JDEWPNodeColumnSpec rsColumns array from children nodes
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                SimpleNode childNode = children[i];
                if (childNode.id == JDEWPSQLParserTreeConstants.JJTSELECTITEM) {
                    JDEWPSelectItem si = (JDEWPSelectItem) childNode;
                    // Item columns are copied in child order; for items A and T.* with T holding 5
                    // fields, 6 slots are filled.
                    for (int rs = 0; rs < si.getRsColumns().length; rs++) {
                        rsColumns[rsIdx++] = si.getRsColumns()[rs];
                    }
                }
            }
        }

        sn.setSelectList(false);
        super.formatNodeAfter(jConn, sb);
    }

    @Override
    void formatChildAfter(JDEWJDBCConnection jConn, StringBuffer sb, int child) throws SQLException {
        // Runs after every child, so the count and the current column id each rise by one per
        // item.
        getJDEPrimaryParent().incSlNumColumns();
        getJDEPrimaryParent().incCurrentColID(1);
        super.formatChildAfter(jConn,sb,child);
    }

    
    void parseAllItems(JDEWJDBCConnection jConn,JDEWPNodeColumnSpec[] jdewpNodeColumnSpecs, int nodeIndex) throws SQLException {
        // Only a bare * select list, which has no children, that is not yet converted goes on to
        // the expansion below.
        if ((children != null) || (isConverted())) return;
        JDEWPPrimaryStatement sn = getJDEPrimaryParent();
        if (firstToken.image.equals("*")) {
            StringBuffer allitems = new StringBuffer();
            // Every table's alias and spec go in as parallel arrays, and the resulting columns and
            // their count are stored on the statement.
            rsColumns = appendTableColumnsToStringBuff(jConn,allitems, sn.getTableAliasArray(), sn.getTableSpecArray(),rsColumns,jdewpNodeColumnSpecs,nodeIndex);
            firstToken.newImage = allitems.toString();
            sn.setRsColumns(rsColumns);
            sn.setRsNumColumns(rsColumns.length); 
        }
        // Marked converted even when the first token is not *, so later calls return at once.
        setConverted(true);
    }


    int countResultColumns() throws SQLException {
        JDEWPPrimaryStatement sn = getJDEPrimaryParent();
        int columnCount = 0;

        // The count is computed once and then cached in the array length. For a bare * over two
        // tables of 4 and 6 fields it is 10.
        if (rsColumns == null) {
            if (children == null) {
                // '*' option in select list
                JDEWSpecTable[] tableSpecs = sn.getTableSpecArray();
                for (int t = 0; t < sn.getNumTables(); t++) {
                    columnCount += tableSpecs[t].getNUM_FIELDS();
                }
            } else {
                for (int i = 0; i < children.length; i++) {
                    SimpleNode childNode = children[i];
                    switch (childNode.id) {
                        case JDEWPSQLParserTreeConstants.JJTSELECTITEM:
                            JDEWPSelectItem si = (JDEWPSelectItem) childNode;
                            columnCount += si.countResultColumns();
                            break;
                        default:
                            throwSqlParsingError(childNode);
                    }
                }
            }
            rsColumns = new JDEWPNodeColumnSpec[columnCount];
        }
        return rsColumns.length;
    }

    /**
     * A bare * list hands position 0 to parseAllItems; otherwise the returned index of each item
     * becomes the start position for the next one.
     */
    void applyDDtoSelectList(JDEWJDBCConnection jConn, JDEWPNodeColumnSpec[] nodeSpecs) throws SQLException {
        int nodeIndex = 0;
        if (children == null) {
            parseAllItems(jConn,nodeSpecs,nodeIndex);
        } else {
            for (int i = 0; i < children.length; i++) {
                SimpleNode childNode = children[i];
                switch (childNode.id) {
                    case JDEWPSQLParserTreeConstants.JJTSELECTITEM:
                        JDEWPSelectItem si = (JDEWPSelectItem) childNode;
                        nodeIndex = si.applyDDtoSelectItem(jConn, nodeSpecs, nodeIndex);
                        break;
                    default:
                        throwSqlParsingError(childNode);
                        break;
                }
            }
        }
    }
}
