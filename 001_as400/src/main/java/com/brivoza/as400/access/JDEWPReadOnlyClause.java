/*
 * Node that only passes its constructor arguments to SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPReadOnlyClause extends SimpleNode
{
   JDEWPReadOnlyClause(int i) { super(i); }
   JDEWPReadOnlyClause(JDEWPSQLParser p, int i) { super(p, i); }
}
