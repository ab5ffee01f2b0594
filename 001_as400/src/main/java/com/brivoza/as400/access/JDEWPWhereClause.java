package com.brivoza.as400.access;

/**
 * WHERE clause of a query, update or delete.
 */
class JDEWPWhereClause extends SimpleNode
{
   /**
    * The id is the node's tree constant, the value tested against JDEWPSQLParserTreeConstants.
    */
   JDEWPWhereClause(int i) { super(i); }
   JDEWPWhereClause(JDEWPSQLParser p, int i) { super(p, i); }
}
