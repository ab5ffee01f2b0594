/*
 * Node that adds no behaviour beyond forwarding constructors to SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPSQLCaseExpression extends SimpleNode
{
   JDEWPSQLCaseExpression(int i) { super(i); }
   JDEWPSQLCaseExpression(JDEWPSQLParser p, int i) { super(p, i); }

}
