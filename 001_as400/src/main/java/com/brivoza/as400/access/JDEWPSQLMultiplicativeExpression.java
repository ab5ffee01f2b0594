/*
 * Parse-tree node adding no behaviour beyond constructors calling SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPSQLMultiplicativeExpression extends SimpleNode
{
   JDEWPSQLMultiplicativeExpression(int i) { super(i); }
   JDEWPSQLMultiplicativeExpression(JDEWPSQLParser p, int i) { super(p, i); }
 
}
