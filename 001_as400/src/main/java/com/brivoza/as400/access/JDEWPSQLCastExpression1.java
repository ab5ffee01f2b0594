/*
 * Parse-tree node whose constructors pass straight through to SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPSQLCastExpression1 extends SimpleNode
{
   JDEWPSQLCastExpression1(int i) { super(i); }
   JDEWPSQLCastExpression1(JDEWPSQLParser p, int i) { super(p, i);  }
}
