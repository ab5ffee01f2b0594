/*
 * Node with two constructors that pass through to SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPSQLLikeClause extends SimpleNode
{
   JDEWPSQLLikeClause(int i) { super(i); }
   JDEWPSQLLikeClause(JDEWPSQLParser p, int i) { super(p, i); }

}
