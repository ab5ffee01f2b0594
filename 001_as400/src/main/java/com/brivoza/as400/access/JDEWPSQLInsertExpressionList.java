/*
 * Parse-tree node whose pre- and post-formatting overrides only call the SimpleNode versions, so
 * it formats the same as a plain SimpleNode.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

class JDEWPSQLInsertExpressionList extends SimpleNode
{
   JDEWPSQLInsertExpressionList(int i) { super(i); }
   JDEWPSQLInsertExpressionList(JDEWPSQLParser p, int i) { super(p, i); }

   void formatNodeBefore(JDEWJDBCConnection conn) throws SQLException 
   {
      super.formatNodeBefore(conn);
   }

  void formatNodeAfter(JDEWJDBCConnection conn, StringBuffer savedSql) throws SQLException
  {
      super.formatNodeAfter(conn, savedSql);
      
   }
  
     
}
