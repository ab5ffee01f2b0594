/*
 * Parse-tree node adding nothing beyond constructors that reach SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPSQLExpressionList extends SimpleNode
{
   JDEWPSQLExpressionList(int i) { super(i); }
   JDEWPSQLExpressionList(JDEWPSQLParser p, int i) { super(p, i); }

}
