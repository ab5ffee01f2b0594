/*
 * Parse-tree node holding only constructors that forward to SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPSQLExponentExpression extends SimpleNode
{
   JDEWPSQLExponentExpression(int i) { super(i); }
   JDEWPSQLExponentExpression(JDEWPSQLParser p, int i) { super(p, i); }
	   
}
