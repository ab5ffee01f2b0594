/*
 * Parse-tree node with only constructors that hand off to SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPOrderByExpression extends SimpleNode
{
   JDEWPOrderByExpression(int i) { super(i); }
   JDEWPOrderByExpression(JDEWPSQLParser p, int i) { super(p, i); }
}
