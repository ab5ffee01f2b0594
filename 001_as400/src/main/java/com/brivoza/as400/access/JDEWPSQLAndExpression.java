/*
 * Node whose code is only the pair of SimpleNode constructors.
 */
package com.brivoza.as400.access;

class JDEWPSQLAndExpression extends SimpleNode
{
   JDEWPSQLAndExpression(int i) { super(i); }
   JDEWPSQLAndExpression(JDEWPSQLParser p, int i) { super(p, i); }
}
