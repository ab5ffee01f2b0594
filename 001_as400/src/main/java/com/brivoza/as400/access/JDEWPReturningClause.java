/*
 * Node with constructors only, each handing off to SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPReturningClause extends SimpleNode
{
   JDEWPReturningClause(int i) { super(i); }
   JDEWPReturningClause(JDEWPSQLParser p, int i) { super(p, i); }
}
