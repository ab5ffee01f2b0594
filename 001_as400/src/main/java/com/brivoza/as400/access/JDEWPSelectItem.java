/*
 * Select-list item node that records result column specs on the enclosing primary statement while
 * the item is formatted. For an item ending in an asterisk, such as T1.*, it expands the
 * correlated table's columns into the output text and registers each of them as a result column. A
 * 'VC0 item that follows a column whose DD spec has FRERUL "UDC", or "FILE" with one of three
 * listed FRERO1 values, gets a joinable clone of that previous column's spec. After formatting it
 * may append an AS clause and creates a fallback column entry if none exists. countResultColumns
 * sizes rsColumns, and JDEWPSelectList drives countResultColumns and applyDDtoSelectItem.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

class JDEWPSelectItem extends SimpleNode {

    /**
     * Column specs for an asterisk item: countResultColumns sizes this array, and
     * addDDtoCorrelationList replaces it with the array returned by
     * appendTableColumnsToStringBuff.
     */
    private JDEWPNodeColumnSpec[] rsColumns = null;

    JDEWPSelectItem(int id) {
        super(id);
    }

    JDEWPSelectItem(JDEWPSQLParser p, int id) {
        super(p, id);
    }

    @Override
    void formatNodeBefore(JDEWJDBCConnection jConn) throws SQLException {
        super.formatNodeBefore(jConn);
        JDEWPPrimaryStatement sn = getJDEPrimaryParent();

        // Each child must be an alias, a simple expression or an object reference; any other child
        // id raises a parsing error.
        for (int i = 0; i < children.length; i++) {
            SimpleNode childNode = children[i];
            switch (childNode.id) {
                case JDEWPSQLParserTreeConstants.JJTSELECTITEMALIAS:
                    // do nothing. create alias object reference will handle
                    break;
                case JDEWPSQLParserTreeConstants.JJTSQLSIMPLEEXPRESSION:
                    break;
                case JDEWPSQLParserTreeConstants.JJTOBJECTREFERENCE:
                    // Only an object reference whose item ends in an asterisk is expanded here; a
                    // plain qualified column is left as it is.
                    if (lastToken.kind == JDEWPSQLParserConstants.ASTERISK) {
                        addDDtoCorrelationList(jConn, childNode,null,0);
                    }
                    break;
                default:
                    throwSqlParsingError(childNode);
            }

        }

        // A 'VC0 item may reuse the spec of the column just before it; colid > 0 keeps the
        // previous index valid, so colid 3 looks at entry 2.
        if (firstToken.image.startsWith("'VC0")) {
            int colid = sn.getCurrentColID();
            if (colid > 0) {
                int prevcolid = colid -1;
                JDEWPNodeColumnSpec prevspec = sn.getRsColumns()[prevcolid];

                if (prevspec.getColSpec().getDdSpec() != null) {
                    // With the "UDC" rule the previous spec is cloned whatever its FRERO1 value,
                    // then given this item's text and marked joinable.
                    if (prevspec.getColSpec().getDdSpec().getFRERUL().equals("UDC")) {

                        JDEWPNodeColumnSpec spec = (JDEWPNodeColumnSpec) prevspec.cloneObj();
                        spec.setColumnString(firstToken.image);
                        spec.setJoinable(true);
                        sn.setRsColumnsEntry(spec, false);
                        return;

                    } else if (prevspec.getColSpec().getDdSpec().getFRERUL().equals("FILE")) {

                        // With the "FILE" rule only these three FRERO1 values lead to a clone; any
                        // other value adds no entry here.
                        if (prevspec.getColSpec().getDdSpec().getFRERO1().equals("F0010")
                                || prevspec.getColSpec().getDdSpec().getFRERO1().equals("F0013")
                                || prevspec.getColSpec().getDdSpec().getFRERO1().equals("F0014")) {
                            JDEWPNodeColumnSpec spec = (JDEWPNodeColumnSpec) prevspec.cloneObj();
                            spec.setColumnString(firstToken.image);
                            spec.setJoinable(true);
                            sn.setRsColumnsEntry(spec, false);
                            return;
                        }
                    }

                }

            }
        }


    }

    @Override
    void formatNodeAfter(JDEWJDBCConnection jConn, StringBuffer sb) throws SQLException {
		
		JDEWPPrimaryStatement sn = getJDEPrimaryParent();
		// Entry for the current column id, which is null when no entry has been stored for this
		// position yet.
		JDEWPNodeColumnSpec column = sn.getRsColumns()[sn.getCurrentColID()];

        if ((children != null) && (children.length > 0) && (column != null)) {
            // Determine whether an AS clause may be added.
            // Check at least that the expression is an n-tuple of object names or asterisks.
            boolean isObjectName = true;
            // Walks the tokens from firstToken up to lastToken's end position. Only identifiers,
            // quoted identifiers and dots keep isObjectName true: A.B stays true, while A + 1
            // turns false at the plus. The prevTok check stops the walk if a token's next refers
            // back to itself.
            Token tok = firstToken;
            int endColumn = this.lastToken.endColumn;
            int endLine = this.lastToken.endLine;
            Token prevTok = null;
            while (((prevTok == null) || (prevTok != tok))
                && (tok != null)
                && (tok.endLine < endLine || (tok.endLine == endLine && tok.endColumn <= endColumn))) {
                switch (tok.kind) {
                    case JDEWPSQLParserConstants.S_IDENTIFIER :
                    case JDEWPSQLParserConstants.S_QUOTED_IDENTIFIER :
                    case JDEWPSQLParserConstants.DOT :
                        // True if the token is part of an n-tuple of object names, or if this expression is an asterisk
                        break;
                    default :
                        isObjectName = false;
                        break;
                }
                if (!isObjectName) {
                    break;
                }
                prevTok = tok;
                tok = tok.next;
            }
            // The AS clause is added only when the last token's newImage differs from its image,
            // ignoring case, which means the token was rewritten. The quoted column string then
            // keeps the result column's name.
            if (isObjectName && (!this.lastToken.image.equalsIgnoreCase(this.lastToken.newImage))) {
                sb.append(" AS \"" + column.getColumnString() + "\"");
            }
            
        }

		// If there is no entry for the current column yet, create it now
		if ((getJDEPrimaryParent().getRsColumns()[getJDEPrimaryParent().getCurrentColID()] == null) ){
			
			// Fallback entry: the column string comes from a leading simple expression, and the
			// alias comes from a trailing alias child when there are at least two children.
			column = new JDEWPNodeColumnSpec();
			
			if(children.length >= 1){
				if(children[0].id == JDEWPSQLParserTreeConstants.JJTSQLSIMPLEEXPRESSION)
					column.setColumnString(children[0].formatTokens(true));
			}
			
			if(children.length >= 2){
				if(children[children.length - 1].id == JDEWPSQLParserTreeConstants.JJTSELECTITEMALIAS)
					column.setAliasString(children[children.length - 1].formatTokens(true));
			}
			
			getJDEPrimaryParent().setRsColumnsEntry(column, false);
		}
		
        super.formatNodeAfter(jConn, sb);
    }

    @Override
    void formatChildAfter(JDEWJDBCConnection jConn, StringBuffer sb, int child) throws SQLException {
        JDEWPPrimaryStatement sn = getJDEPrimaryParent();

        // Only a simple expression child reaches super.formatChildAfter; the other child kinds
        // return without calling it.
        if (children[child].id == JDEWPSQLParserTreeConstants.JJTSQLSIMPLEEXPRESSION) {
               
        	SimpleNode node = children[child].getSingleChildNode();
                        // For a scalar subquery, each result column of the inner select statement
                        // is copied into this statement's list; an inner select with 2 columns
                        // gives two setRsColumnsEntry calls.
                        if (node != null && node.id == JDEWPSQLParserTreeConstants.JJTSUBQUERY) {
							if (!(node.children[0].id == JDEWPSQLParserTreeConstants.JJTSELECTSTATEMENT)) {
                                SQLException pe = new SQLException("JDEWPSelectItem: SubSelect expected but not found. #1  ");
                                throw pe;
                            }

                            JDEWPSelectStatement ss = (JDEWPSelectStatement) node.children[0];
                            int c = 0;
                            for (c = 0; c < ss.getRsNumColumns(); c++) {
                                sn.setRsColumnsEntry(ss.getRsColumns()[c], false);
                            }
                        }     
			super.formatChildAfter(jConn,sb,child);
		}

    }

    private void addDDtoCorrelationList(JDEWJDBCConnection jConn, SimpleNode childNode,JDEWPNodeColumnSpec[] relatedSpecs,int nodeIndex) throws SQLException {

        // The expansion runs once per node; setConverted at the end of the try block blocks any
        // repeat.
        if (isConverted()) return;
        
        // Single-element arrays, because appendTableColumnsToStringBuff takes parallel arrays of
        // correlation names and table specs.
        JDEWSpecTable[] ts = new JDEWSpecTable[1];
        String[] corrString = new String[1];
        StringBuffer items = new StringBuffer();

        JDEWPObjectReference objRef = (JDEWPObjectReference) childNode;
        String[] names = objRef.getObjectReferenceNames();
        // The first reference name is the correlation name; it is upper-cased and trimmed for the
        // table-spec lookup.
        corrString[0] = names[0];
        ts[0] = getCorrelatedTableSpec(names[0].toUpperCase().trim());
        rsColumns = appendTableColumnsToStringBuff(jConn, items, corrString, ts, rsColumns,relatedSpecs,nodeIndex);
        // The object reference's new image is cleared and the expanded column list is placed on
        // the item's last token, the asterisk.
        objRef.clearNewImage();
        lastToken.newImage = items.toString();
        try {
            JDEWPPrimaryStatement sn = getJDEPrimaryParent();
            for (int i = 0; i < rsColumns.length; i++) {
                sn.setRsColumnsEntry(rsColumns[i], true);
            }
            // step the current column id back by one after adding the entries
            sn.incCurrentColID(-1);
            setConverted(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void setRsColumns(JDEWPNodeColumnSpec[] rsColumns) {
        this.rsColumns = rsColumns;
    }

    JDEWPNodeColumnSpec[] getRsColumns() {
        return rsColumns;
    }

    
    
    /**
     * Column count is decided by the first child. A simple expression counts as 1. An object
     * reference must end in an asterisk and counts the correlated table's NUM_FIELDS, so T.* over
     * a table with 12 fields gives 12. rsColumns is then replaced by an empty array of that
     * length.
     */
    int countResultColumns() throws SQLException {
        int columnCount = 0;

        SimpleNode childNode = children[0];
        switch (childNode.id) {
            case JDEWPSQLParserTreeConstants.JJTSQLSIMPLEEXPRESSION:
                // a single expression will only count as one column
                columnCount = 1;
                break;
            case JDEWPSQLParserTreeConstants.JJTOBJECTREFERENCE:
                if (lastToken.kind != JDEWPSQLParserConstants.ASTERISK) {
                    throwSqlParsingError(childNode);
                }
                JDEWPObjectReference objRef = (JDEWPObjectReference) childNode;
                JDEWPPrimaryStatement sn = getJDEPrimaryParent();
                String[] names = objRef.getObjectReferenceNames();
                JDEWSpecTable ts = sn.getCorrelatedTableSpec(names[0].toUpperCase().trim());
                columnCount = ts.getNUM_FIELDS();
                break;
            default:
                throwSqlParsingError(childNode);
        }
        rsColumns = new JDEWPNodeColumnSpec[columnCount];
        return columnCount;
    }

    /**
     * nodeIndex is the position in the caller's spec array. A simple expression uses one slot and
     * advances it, while an asterisk item passes the index on without advancing it. For items A,
     * T.*, B from 0: A uses slot 0 and returns 1, T.* receives 1, and B uses slot 1.
     */
    int applyDDtoSelectItem(JDEWJDBCConnection jConn, JDEWPNodeColumnSpec[] jdewpNodeColumnSpec, int nodeIndex) throws SQLException {

        for (int i = 0; i < children.length; i++) {
            SimpleNode childNode = children[i];
            switch (childNode.id) {
                case JDEWPSQLParserTreeConstants.JJTSELECTITEMALIAS:
                    // do nothing.
                    break;
                case JDEWPSQLParserTreeConstants.JJTSQLSIMPLEEXPRESSION:
                    applyDDtoRelatedNodes(jConn, childNode,null,jdewpNodeColumnSpec[nodeIndex++],null);
                    break;
                case JDEWPSQLParserTreeConstants.JJTOBJECTREFERENCE:
                    if (lastToken.kind == JDEWPSQLParserConstants.ASTERISK) {
                        addDDtoCorrelationList(jConn, childNode,jdewpNodeColumnSpec,nodeIndex);
                    }
                    break;
                default:
                    throwSqlParsingError(childNode);
            }

        }
        return nodeIndex;

    }
}
