/*
 * Node that adds nothing to SimpleNode beyond its two constructors.
 */
package com.brivoza.as400.access;

class JDEWPOuterJoinExpression extends SimpleNode
{
   JDEWPOuterJoinExpression(int i) { super(i); }
   JDEWPOuterJoinExpression(JDEWPSQLParser p, int i) { super(p, i); }

}
