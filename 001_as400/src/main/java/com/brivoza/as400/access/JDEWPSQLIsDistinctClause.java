/*
 * Parse-tree node whose only code forwards constructors to SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPSQLIsDistinctClause extends SimpleNode
{
   JDEWPSQLIsDistinctClause(int i) { super(i); }
   JDEWPSQLIsDistinctClause(JDEWPSQLParser p, int i) { super(p, i); }

}
