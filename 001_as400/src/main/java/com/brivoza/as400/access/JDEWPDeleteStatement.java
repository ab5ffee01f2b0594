package com.brivoza.as400.access;

import java.sql.SQLException;

/**
 * DELETE statement; it accepts only a table reference and an optional WHERE clause as children.
 */
class JDEWPDeleteStatement extends JDEWPPrimaryStatement {

	  JDEWPDeleteStatement(int id) {

	    super(id);

	  } // end JDEWPDeleteStatement(int id) constructor.


	  JDEWPDeleteStatement(JDEWPSQLParser p, int id) {
      super(p, id);
	  }


	  // --------------------------------------------------------------------------------
	  // Methods for formatting the native query...
	  // --------------------------------------------------------------------------------

	  @Override
	  void formatNodeBefore(JDEWJDBCConnection conn)
	       throws SQLException
	  {
	    super.formatNodeBefore(conn);
	    // Table information must be loaded before any children are formatted against it.
	    retrievePrimaryStatementInfo(conn);
	  } // end formatNodeBefore(JDEWJDBCConnection) method.


	  @Override
	  void formatNodeAfter(JDEWJDBCConnection conn, StringBuffer sb)
	       throws SQLException {

	    super.formatNodeAfter(conn, sb);

	  } // end formatNodeAfter(JDEWJDBCConnection, StringBuffer) method.

	  // ---
	  
	  @Override
	  void formatChildBefore(JDEWJDBCConnection conn, StringBuffer sb, int child)
	       throws SQLException {

	    super.formatChildBefore(conn, sb, child);

	  } // end formatChildBefore(JDEWJDBCConnection conn, StringBuffer sb, int child) method.

	  // ---
	  
	  @Override
	  void formatChildAfter(JDEWJDBCConnection conn, StringBuffer sb, int child)
	       throws SQLException
	   {

	    super.formatChildAfter(conn, sb, child);

	  } // end formatChildAfter(JDEWJDBCConnection, StringBuffer, int) method.




	  /**
	   *  Retrieves information specific to this class.
	   *
	   *  @param  conn The JDBC connection.
	   *
	   *  @exception SQLException If an error occurs.
	   */
	  @Override
	  void retrievePrimaryStatementInfo(JDEWJDBCConnection conn)
	      throws SQLException {

	    // Runs once per node; later calls do nothing, even with another connection.
	    if ( isLoaded ) return;
	    isLoaded = true;

	    // The column counter restarts for this statement before its table is parsed.
	    setCurrentColID( 0 );

	    for ( int child = 0; child < children.length; ++child ) {

	      SimpleNode childNode = children[child];

	      switch( childNode.id ) {

	        // ---

	        case JDEWPSQLParserTreeConstants.JJTTABLEREFERENCE: // table reference

	          JDEWPTableReference tr = (JDEWPTableReference)childNode;
	          tr.parseTableInfo(conn);
	          break;

	        // ---

	        case JDEWPSQLParserTreeConstants.JJTWHERECLAUSE: // where clause

	          // Only records that a WHERE clause is present; the clause itself is formatted
	          // elsewhere.
	          setBusWhereExists(true);
	          break;

	        // ---

	        default:

	          // Any other child, such as a second clause type, aborts with a parse error.
	          throwSqlParsingError(childNode);
	          break;

	        // ---

			} // end switch(childNode.id)

	      } // end for(int child...)

		} // end retrievePrimaryStatementInfo(JDEWJDBCConnection) method.


}
