/*
 * Prepares an INSERT statement node before formatting by matching each target column with the
 * value or select-list item that feeds it. formatNodeBefore walks the children once, registering
 * the target table through retrievePrimaryStatementInfo and remembering the column list, VALUES
 * list and select statement, then picks a branch from the combination found. Each branch fills the
 * inherited result-column array, either from the explicit column list or from every field of the
 * table, and then applies those specs to the select list or pairs them with the values by
 * position. retrievePrimaryStatementInfo does its work only once per node, guarded by isLoaded.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

/**
 * Parser INSERT statement node.
 */
class JDEWPInsertStatement extends JDEWPPrimaryStatement {

    JDEWPInsertStatement(int id) {
        super(id);
    }
    JDEWPInsertStatement(JDEWPSQLParser p, int id) {
        super(p, id);
    }

	/**
	 * The superclass step runs first; all branches below depend on the table name child having
	 * been seen in the loop, which always finishes before the switch, whatever the child order.
	 */
	void formatNodeBefore(JDEWJDBCConnection conn) throws SQLException {

	    super.formatNodeBefore(conn);

	    JDEWSpecTable tbspec = null;
        JDEWPTableColumnList tcl = null;
        JDEWPSelectStatement ss = null;
        JDEWPSQLInsertExpressionList iel = null;
        
        // Each id stays 0 when its child kind is absent, which is what lets the sum below identify
        // the combination.
        int tclid = 0;
        int ssid = 0;
        int ielid = 0;
	    

      //here's where we can get selectstatement & selectlist so we can applyDDtoSelectlist
        for (int i = 0; i < children.length; i++) {
            SimpleNode cn = children[i];
            switch (cn.id) {
                case JDEWPSQLParserTreeConstants.JJTTABLENAME:  // table name

                    // Registers the target table and resets the column cursor to 0 before any
                    // column specs are placed.
                    retrievePrimaryStatementInfo(conn);

                    break;
                case JDEWPSQLParserTreeConstants.JJTTABLECOLUMNLIST:  // table column list

                    // Only remembered here; its specs are built after the loop, once the whole
                    // combination is known.
                    tcl = (JDEWPTableColumnList)cn;
                    tclid = tcl.id;

                    break;
                case JDEWPSQLParserTreeConstants.JJTSQLINSERTEXPRESSIONLIST:  // insert expression list

                    iel = (JDEWPSQLInsertExpressionList)cn;
                    ielid = iel.id;

                    break;
                    
                // A RETURNING clause and an isolation clause are accepted but need no preparation,
                // so they do not contribute to the combination code.
                case JDEWPSQLParserTreeConstants.JJTRETURNINGCLAUSE:

                    break;
                    
                case JDEWPSQLParserTreeConstants.JJTSELECTSTATEMENT:  // select statement

                    ss = (JDEWPSelectStatement)cn;
                    ssid = ss.id;

                    break;
                    
                case JDEWPSQLParserTreeConstants.JJTSELECTISOLATIONCLAUSE:

                    break;
                    
                default:
                    // Any child kind not listed stops parsing, so an INSERT with an unexpected
                    // clause never reaches the column matching.
                    throwSqlParsingError(cn);
                    break;

            }

        }

        // encodes which of column list, select statement and value list are present
        int relationtype = (tclid * 1000) + ssid + ielid;

        // A repeated child of the same kind replaces its id rather than adding to it, so it does
        // not change the code; any combination not matched by a case goes to the default error.
        switch (relationtype){
            case 26032:
                getNodeSpecsForColumnList(conn, tcl);
                // This branch needs both the column list and the select statement; each
                // select-list item is given the spec of the listed column at the same position,
                // and the column list is then marked converted.
                if (ss!=null && tcl!=null){
                    ss.applyDDtoSelectList(conn, getRsColumns());
                    
                    tcl.setConverted(true);
                }else{
                    throwSqlParsingError(ss);
                }
                
                break;
            // Specs come from the explicit column list in its order; missing column specs or an
            // empty column or VALUES list leave the values unconverted without raising an error.
            case 26086:
                getNodeSpecsForColumnList(conn, tcl);

                if (getRsColumns()==null || tcl==null ||tcl.children==null|| iel==null||iel.children==null){
                    break;
                }
                // Pairs by position over the column list length; a VALUES list shorter than the
                // column list is rejected before any value is converted.
                if (iel.children.length<tcl.children.length){
                    SQLException pe = new SQLException(
                                   "JDEWPInsertStatement: Statement contains wrong number of values. ");
                    if (parser.isTrace_enabled()){
                        System.out.println(parser.getSQLParsedString());
                    }
                    throw pe;
                }
                // Extra values are not checked: columns (A, B) with VALUES (1, 2, 3) pair A with 1
                // and B with 2, and the third value is left as it is.
                for (int ch=0;ch<tcl.children.length;ch++){
                    SimpleNode tc = tcl.children[ch];
                    SimpleNode value = iel.children[ch];
                    applyDDtoRelatedNodes(conn, tc,value,null,null); 
                }
                
                break;

            // Without a column list, specs are built for every field of the first registered
            // table, in table order, and handed to the select list.
            case 32: 
                tbspec = (getTableSpecArray())[0];
                getNodeSpecsForTableName(conn, tbspec);

                if (ss==null){
                    throwSqlParsingError(ss);
                    break;
                }               
                ss.applyDDtoSelectList(conn, getRsColumns());
                
                // insert select without column list: table columns are implied
                break;
            case 86:  //INSERT INTO tablename VALUES (12,'Hello') Table Columns are implied
                
                // The first table spec and alias are the ones registered from the table name child
                // in retrievePrimaryStatementInfo.
                tbspec = (getTableSpecArray())[0];
                getNodeSpecsForTableName(conn, tbspec);
                
                if(getRsColumns()==null||iel==null||iel.children==null){
                    break;
                }

                // Here the count must match exactly: a table with 3 fields and VALUES (12,
                // 'Hello') gives 3 against 2 and throws; when tracing is enabled, the parsed SQL
                // is printed first.
                if (getRsColumns().length!=iel.children.length){
                    SQLException pe = new SQLException(
                                   "JDEWPInsertStatement: Statement contains wrong number of values. ");
                    if (parser.isTrace_enabled()){
                        System.out.println(parser.getSQLParsedString());
                    }
                    throw pe;                    
                }
                
                // Value ch gets the spec of field ch and is then marked converted, so later
                // formatting treats it as already handled.
                for (int ch=0;ch<getRsColumns().length;ch++){
                    applyNodeSpecToRelatedNode(conn, getRsColumns()[ch],iel.children[ch]);
                    iel.children[ch].setConverted(true);
                } 
                
                break;
            default:
                throwSqlParsingError();
                break;
        }
    }

	/**
	 * The three overrides below only delegate to the superclass; they add no INSERT-specific
	 * output.
	 */
	void formatNodeAfter(JDEWJDBCConnection conn, StringBuffer sb) throws SQLException {

	    super.formatNodeAfter(conn, sb);
	}

	void formatChildBefore(JDEWJDBCConnection conn, StringBuffer sb, int chid) throws SQLException {
	    super.formatChildBefore(conn, sb, chid);
	}

	void formatChildAfter(JDEWJDBCConnection conn, StringBuffer sb, int chid) throws SQLException {
        super.formatChildAfter(conn, sb, chid);
    }

    /**
     * Runs its body on the first call only; later calls from other paths return at once and keep
     * the same table registration.
     */
    void retrievePrimaryStatementInfo(JDEWJDBCConnection conn) throws SQLException {
        if (isLoaded){
            return;
        }
        
        isLoaded = true; // Done here so nodspecs can be retrieved *once* if needed
        
        // Resets the column cursor so that the specs built later are stored from slot 0.
        setCurrentColID(0);
        
        for (int child = 0; child < children.length; child++) {
            SimpleNode childNode = children[child];
            
            switch(childNode.id) {
                case JDEWPSQLParserTreeConstants.JJTTABLENAME:  // table name
                    
                    // The table name is parsed and then wrapped in a new table reference parented
                    // to this statement, so the alias and table lookups used by the VALUES and
                    // select branches can find it.
                    JDEWPTableName tn = (JDEWPTableName)childNode;
                    tn.parseTableInfo(conn);
                    //must add this tablename to the list of tables so we can getNodespecsForTablename
                    JDEWPTableReference tblRef = new JDEWPTableReference(parser, 50);
                    tblRef.parent = this;
                    tblRef.setMyTable(tn);                
                    tblRef.parseAliasInfo();
                    appendToTables(tblRef);
                    
                    break;

                // These children are handled in formatNodeBefore; here they are only allowed to
                // pass.
                case JDEWPSQLParserTreeConstants.JJTTABLECOLUMNLIST:  // table column list
                case JDEWPSQLParserTreeConstants.JJTSELECTSTATEMENT:  // select statement
                case JDEWPSQLParserTreeConstants.JJTSQLINSERTEXPRESSIONLIST:  // insert expression list
                
                    break; 
                    
                default:
                    throwSqlParsingError(childNode);
                    break;
            }       
        }
    }

    /**
     * Builds one spec per table field, each carrying the read and update permissions the user's
     * table permissions give that column, and the first table alias as its correlation string.
     */
    private void getNodeSpecsForTableName(JDEWJDBCConnection conn, JDEWSpecTable tbspec) throws SQLException {
        String alias = getTableAliasArray()[0];
        
        JDEWPNodeColumnSpec rsColumn = null;

        // The array is sized to the field count, so the cursor must start at 0 for every slot to
        // be filled.
        setRsColumns(new JDEWPNodeColumnSpec[tbspec.getNUM_FIELDS()]);

        for (int col = 0; col < tbspec.getNUM_FIELDS(); col++) {
            JDEWSpecTableColumn colSpec = tbspec.getColumnSpec(conn, col);

            JDEWSpecUserTablePermissions tabpermissions = colSpec.getParent().getUserTablePermissions(conn);
            rsColumn = new JDEWPNodeColumnSpec(conn, colSpec, null, tabpermissions.isColumnReadable(colSpec), tabpermissions.isColumnUpdateable(colSpec));
            rsColumn.setCorrString(alias);
            // The correlation actually emitted may differ from the alias as written, so both are
            // stored.
            String newcorr = getCorrelatedAliasRename(alias);
            rsColumn.setCorr(newcorr);
            rsColumn.setAliasString(rsColumn.getColumnString()); // no alias? alias is just name
            // The cursor advances after each entry, so field col lands in slot col when the cursor
            // starts at 0.
            setRsColumnsEntry(rsColumn, true);
            
        }
    }
    
    /**
     * Takes each column's spec from its own column node, in list order; every child is cast to a
     * table column, so the list must hold only those.
     */
    private void getNodeSpecsForColumnList(JDEWJDBCConnection conn, JDEWPTableColumnList tcl) throws SQLException {

        setRsColumns(new JDEWPNodeColumnSpec[tcl.children.length]);
        
        for (int ch=0;ch<tcl.children.length;ch++){
            JDEWPTableColumn tc = (JDEWPTableColumn) tcl.children[ch];
            JDEWPNodeColumnSpec rsColumn = tc.getNodeColumnSpecs(conn);
            setRsColumnsEntry(rsColumn, true);
        }
    }
    
    /**
     * Binds one column spec to one VALUES entry: a parameter marker is given the spec to map to,
     * and a literal or primary expression is formatted for that column and marked converted.
     */
    private void applyNodeSpecToRelatedNode(JDEWJDBCConnection conn, JDEWPNodeColumnSpec nodeSpec, SimpleNode exp2) throws SQLException {

        SimpleNode node2 = null;
        if (exp2==null){
            throwSqlParsingError(exp2);
        }

        // A value wrapping a scalar subselect is replaced by the single item of that subselect's
        // select list, so the spec applies to what the subquery returns.
        node2 = exp2.getSingleChildNode();
        if ((node2!=null)&&(node2.id == JDEWPSQLParserTreeConstants.JJTSUBQUERY)){ // scalar subselect

            JDEWPSelectStatement ss = (JDEWPSelectStatement)node2.children[0];
            JDEWPSelectList sl = ss.getSelectListNode(conn);
            node2 = sl.getSingleChildNode();
        }

        // An entry without a single child node, or a subselect whose select list has more than one
        // item, is left as it is.
        if (node2==null){
            return;
        }
        
        switch(node2.id) {
            case JDEWPSQLParserTreeConstants.JJTTABLECOLUMN:
                System.out.println("");
                break;
            // The marker only records the spec here; the value it receives is handled by the
            // marker itself.
            case JDEWPSQLParserTreeConstants.JJTPARAMETERMARKER: // parameter marker
                JDEWPParameterMarker marker = (JDEWPParameterMarker) node2;
                marker.setMappedSpec(nodeSpec);
                break;
            case JDEWPSQLParserTreeConstants.JJTSQLINSERTEXPRESSION:
            case JDEWPSQLParserTreeConstants.JJTSQLPRIMARYEXPRESSION:
                JDEWPSQLPrimaryExpression pe = (JDEWPSQLPrimaryExpression)node2;

                // Formatting comes before marking the expression converted, so the rewritten value
                // is what later steps see.
                formatPrimaryExpressionValue(conn, nodeSpec, pe);

                pe.setConverted(true);
                
                break;
            default:
                throwSqlParsingError(node2);
                break;
        }
    }

}
