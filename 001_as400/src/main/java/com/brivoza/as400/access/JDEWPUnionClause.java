package com.brivoza.as400.access;

import java.sql.SQLException;

/**
 * Set operator between two selects (UNION, EXCEPT, INTERSECT). The result columns are those of the
 * first select, so the next select's columns start again at the first result column: its entries
 * find their slots already filled and are dropped.
 */
class JDEWPUnionClause extends SimpleNode
{
   JDEWPUnionClause(int i) { super(i); }
   JDEWPUnionClause(JDEWPSQLParser p, int i) { super(p, i); }

   @Override
   void formatNodeBefore(JDEWJDBCConnection conn) throws SQLException {
       super.formatNodeBefore(conn);
       // The reset comes after the superclass step, so the next select's columns count again from
       // the first result column.
       getJDEPrimaryParent().setCurrentColID(0);
   }
}
