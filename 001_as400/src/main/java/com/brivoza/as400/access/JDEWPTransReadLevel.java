package com.brivoza.as400.access;

/**
 * READ ONLY or READ WRITE mode of a SET TRANSACTION statement.
 */
class JDEWPTransReadLevel extends SimpleNode
{
   /**
    * The id is the node's tree constant, the value tested against JDEWPSQLParserTreeConstants.
    */
   JDEWPTransReadLevel(int i) { super(i); }
   JDEWPTransReadLevel(JDEWPSQLParser p, int i) { super(p, i); }
}
