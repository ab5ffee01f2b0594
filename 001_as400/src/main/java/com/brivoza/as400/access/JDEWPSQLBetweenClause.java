/*
 * Parse-tree node with only constructors, which delegate to SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPSQLBetweenClause extends SimpleNode
{
   JDEWPSQLBetweenClause(int i) { super(i); }
   JDEWPSQLBetweenClause(JDEWPSQLParser p, int i) { super(p, i); }
 
}
