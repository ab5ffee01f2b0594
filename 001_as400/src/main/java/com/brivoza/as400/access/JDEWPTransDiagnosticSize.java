package com.brivoza.as400.access;

/**
 * DIAGNOSTICS SIZE mode of a SET TRANSACTION statement.
 */
class JDEWPTransDiagnosticSize extends SimpleNode
{
   /**
    * The id is the node's tree constant, the value tested against JDEWPSQLParserTreeConstants.
    */
   JDEWPTransDiagnosticSize(int i) { super(i); }
   JDEWPTransDiagnosticSize(JDEWPSQLParser p, int i) { super(p, i); }
}
