/*
 * Node with only constructors; JDEWPSQLOracleInClause builds on it below.
 */
package com.brivoza.as400.access;

class JDEWPSQLInClause extends SimpleNode
{
   JDEWPSQLInClause(int i) { super(i); }
   JDEWPSQLInClause(JDEWPSQLParser p, int i) { super(p, i); }
}
