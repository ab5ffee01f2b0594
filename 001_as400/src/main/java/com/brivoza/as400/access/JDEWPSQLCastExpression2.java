/*
 * Node with just two constructors that call SimpleNode's.
 */
package com.brivoza.as400.access;

class JDEWPSQLCastExpression2 extends SimpleNode
{
   JDEWPSQLCastExpression2(int i) { super(i); }
   JDEWPSQLCastExpression2(JDEWPSQLParser p, int i) {super(p, i); }
}
