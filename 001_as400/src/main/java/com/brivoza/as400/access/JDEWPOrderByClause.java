/*
 * Parse-tree node that runs the inherited pre-formatting step and then marks itself converted; its
 * post-formatting override only calls SimpleNode's.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

class JDEWPOrderByClause extends SimpleNode
{
   JDEWPOrderByClause(int i) { super(i); }
   JDEWPOrderByClause(JDEWPSQLParser p, int i) { super(p, i); }

	void formatNodeBefore(JDEWJDBCConnection conn) throws SQLException 
   {
	  	  
   	super.formatNodeBefore(conn);
    // Marking follows the inherited step, so that step still sees the node's earlier converted
    // state.
    setConverted(true);
   
  
  }

   void formatNodeAfter (JDEWJDBCConnection conn, StringBuffer savedSql) throws SQLException
   {
 
	  super.formatNodeAfter(conn,savedSql); 
	  

   }

}
