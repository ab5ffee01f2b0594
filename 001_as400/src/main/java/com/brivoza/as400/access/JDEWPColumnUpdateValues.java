package com.brivoza.as400.access;

import java.sql.SQLException;

/**
 * Holds the SET assignments of an UPDATE and totals their columns.
 */
class JDEWPColumnUpdateValues extends SimpleNode {

  JDEWPColumnUpdateValues(int id) {

    super(id);

  } // end JDEWPColumnUpdateValues(int id) constructor.

  JDEWPColumnUpdateValues(JDEWPSQLParser p, int id) {
    super(p, id);
  }

  // --------------------------------------------------------------------------------
  // Methods for formatting the native query...
  // --------------------------------------------------------------------------------

  @Override
  void formatNodeBefore(JDEWJDBCConnection conn)
       throws SQLException {

    super.formatNodeBefore(conn);

  } // end formatNodeBefore(JDEWJDBCConnection) method.


  @Override
  void formatNodeAfter(JDEWJDBCConnection conn, StringBuffer sb)
       throws SQLException {

    super.formatNodeAfter(conn, sb);

  } // end formatNodeAfter(JDEWJDBCConnection, StringBuffer) method.
  
  // --------------------------------------

  /**
   *  Counts the number of result columns. It then sets this count into our parent's
   *  rsNumColumns field.
   *
   *  @exception SQLException If a database error occurs.
   */
  void countResultColumns()
      throws SQLException {

	  	int count  = 0;

	  	// Add up the count of result columns for each of our children
	  	for(int child = 0; child < children.length; child++) {

	  		SimpleNode childNode = children[child];

	  		switch(childNode.id) {

	  			case JDEWPSQLParserTreeConstants.JJTCOLUMNUPDATEVALUE: // column update value

	  					JDEWPColumnUpdateValue cuv = (JDEWPColumnUpdateValue)children[child];
	  					// Every child must be a single assignment node; anything else is a parse
	  					// error.
	  					count += cuv.countResultColumns();

	  				break;

	  			default:
	  					throwSqlParsingError(childNode);
	  					break;

	  			} // end switch(childNode.id)

	  		} // end for(int child...)

	  	// Set the count into parent node
	  	getJDEPrimaryParent().setRsNumColumns(count);

	} // end countResultColumns() method.
	
}
