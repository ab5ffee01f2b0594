package com.brivoza.as400.access;

/**
 * ROWS or RANGE window of an analytic function.
 */
class JDEWPWindowingClause extends SimpleNode
{
   /**
    * The id is the node's tree constant, the value tested against JDEWPSQLParserTreeConstants.
    */
   JDEWPWindowingClause(int i) { super(i); }
   JDEWPWindowingClause(JDEWPSQLParser p, int i) { super(p, i); }
}
