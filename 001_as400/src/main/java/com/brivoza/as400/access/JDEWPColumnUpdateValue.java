package com.brivoza.as400.access;

import java.sql.SQLException;

/**
 * One SET assignment in an UPDATE: a column list with a value list, or a single column with one
 * value.
 */
class JDEWPColumnUpdateValue extends JDEWPSQLPrimaryExpression {

  JDEWPColumnUpdateValue(int id) {

    super(id);

  } // end JDEWPColumnUpdateValue(int id) constructor.

  JDEWPColumnUpdateValue(JDEWPSQLParser p, int id) {
     super(p, id);
  }


  // --------------------------------------------------------------------------------
  // Methods for formatting the native query...
  // --------------------------------------------------------------------------------

  @Override
  void formatNodeBefore(JDEWJDBCConnection conn)
       throws SQLException {

    super.formatNodeBefore(conn);
    // Marked converted, so this node's rewriting is done here rather than by generic formatting.
    setConverted(true);


      // Columns are always bound to the first table alias, which assumes an update has one target
      // table.
      String alias = getJDEPrimaryParent().getTableAliasArray()[0]; // the alias of the first table
      SimpleNode childNode = children[0];

      JDEWPTableColumn tcNode; // table column node
      JDEWPSQLInsertExpression ieNode; // insert expression node
      JDEWPNodeColumnSpec rsColumn;
      String newcorr; // new correlation

      switch(childNode.id) {

        case JDEWPSQLParserTreeConstants.JJTTABLECOLUMNLIST: // table column list
          
          JDEWPTableColumnList tcList = (JDEWPTableColumnList)children[0];
          JDEWPSQLInsertExpressionList ieList = (JDEWPSQLInsertExpressionList)children[1];

          // the column list and the value list are processed pairwise, in order
          
          for(int child = 0; child < tcList.children.length; child++) {
            
                tcNode = (JDEWPTableColumn)tcList.children[child];
                // The value list is read by the same index, so it must have at least as many
                // entries as the column list.
                ieNode = (JDEWPSQLInsertExpression)ieList.children[child];

                // Fails before any column spec is changed when the column cannot be updated.
                tcNode.getNodeColumnSpecs(conn).validateUpdateable();

                // get the column spec from the table column
                rsColumn = tcNode.getNodeColumnSpecs(conn);
                
                rsColumn.setCorrString(alias);
                newcorr = getCorrelatedAliasRename(alias);
                // The spec keeps the original alias as text and uses the renamed correlation for
                // the generated query.
                rsColumn.setCorr(newcorr);
                
                rsColumn.setAliasString(rsColumn.getColumnString());
                
                // Registers the column with the statement so its value formats against the
                // column's definition.
                getJDEPrimaryParent().setRsColumnsEntry(rsColumn, true);
                
                // format the value against the column
                formatValue(conn, ieNode, rsColumn);

        } // end for(int child...
        
        break;

        // ---
        
        case JDEWPSQLParserTreeConstants.JJTTABLECOLUMN: // single table column
          
          // children 0 and 1 are one tablecolumn and one insertexpression
          tcNode = (JDEWPTableColumn)children[0];
          ieNode = (JDEWPSQLInsertExpression)children[1];

          tcNode.getNodeColumnSpecs(conn).validateUpdateable();

          // get the column spec from the table column
          rsColumn = tcNode.getNodeColumnSpecs(conn);
          
          rsColumn.setCorrString(alias);
          newcorr = getCorrelatedAliasRename(alias);
          rsColumn.setCorr(newcorr);
          
          rsColumn.setAliasString(rsColumn.getColumnString());

          getJDEPrimaryParent().setRsColumnsEntry(rsColumn, true);
          
          // format the value against the column
          formatValue(conn, ieNode, rsColumn);

        break;

        // ---
        
        default:

          // Any other child shape is treated as a parse error.
          throwSqlParsingError(childNode);
          break;

          // ---


      } // end switch(childNode.id)
      
   } // end formatNodeBefore(JDEWJDBCConnection) method.

  /**
   * A parameter marker takes the column's spec, so that its bound value converts; any other value
   * is formatted against the column now.
   */
  private void formatValue(JDEWJDBCConnection conn, JDEWPSQLInsertExpression ieNode, JDEWPNodeColumnSpec rsColumn)
       throws SQLException {

    SimpleNode value = ieNode.getSingleChildNode();
    if (value != null && value.id == JDEWPSQLParserTreeConstants.JJTPARAMETERMARKER) // parameter marker
      ((JDEWPParameterMarker)value).setMappedSpec(rsColumn);
    else
      ieNode.formatPrimaryExpressionValue(conn, rsColumn);
  }


  @Override
  void formatNodeAfter(JDEWJDBCConnection conn, StringBuffer sb)
       throws SQLException {

    super.formatNodeAfter(conn, sb);


  } // end formatNodeAfter(JDEWJDBCConnection, StringBuffer) method.

  // --------------------------------------

  /**
   *  Counts the number of result columns.
   *
   *  @return The number of result columns.
   *
   *  @exception SQLException If a database error occurs.
   */
  int countResultColumns()
      throws SQLException {

	  	SimpleNode         childNode = children[0];
	  	int                count     = 0;

	  	switch(childNode.id) {

	  		case JDEWPSQLParserTreeConstants.JJTTABLECOLUMNLIST: // table column list

	  			JDEWPTableColumnList tcList = (JDEWPTableColumnList)children[0];
	  			// One result column per column in the list.
	  			count = tcList.children.length; // one per pair in table list
	  			break;

	  		case JDEWPSQLParserTreeConstants.JJTTABLECOLUMN: // single table column

	  			// only one table=value expression
	  			count = 1;
	  			break;

	  		default:

	  			throwSqlParsingError(childNode);
	  			break;

	  		} // end switch(childNode.id)

	  	// Return the count
	  	return count;

	} // end countResultColumns() method.
	
}
