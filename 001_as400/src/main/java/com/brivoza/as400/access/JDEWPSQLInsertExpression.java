/*
 * Primary-expression node whose formatNodeBefore only calls the JDEWPSQLPrimaryExpression version,
 * adding no behaviour of its own.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

class JDEWPSQLInsertExpression extends JDEWPSQLPrimaryExpression
{
   
   
   JDEWPSQLInsertExpression(int i) { super(i); }
   JDEWPSQLInsertExpression(JDEWPSQLParser p, int i) { super(p, i); }

   void formatNodeBefore(JDEWJDBCConnection conn) throws SQLException { 
      super.formatNodeBefore(conn);
   }
   
}
