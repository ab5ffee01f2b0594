package com.brivoza.as400.access;

/**
 * Modes of a SET TRANSACTION statement.
 */
class JDEWPTransactionClause extends SimpleNode
{
   /**
    * The id is the node's tree constant, the value tested against JDEWPSQLParserTreeConstants.
    */
   JDEWPTransactionClause(int i) { super(i); }
   JDEWPTransactionClause(JDEWPSQLParser p, int i) { super(p, i); }
}
