package com.brivoza.as400.access;

/**
 * ISOLATION LEVEL mode of a SET TRANSACTION statement.
 */
class JDEWPTransIsolationLevel extends SimpleNode
{
   /**
    * The id is the node's tree constant, the value tested against JDEWPSQLParserTreeConstants.
    */
   JDEWPTransIsolationLevel(int i) { super(i); }
   JDEWPTransIsolationLevel(JDEWPSQLParser p, int i) { super(p, i); }
}
