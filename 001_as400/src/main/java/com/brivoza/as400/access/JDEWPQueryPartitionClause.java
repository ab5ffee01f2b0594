/*
 * Parse-tree node that just forwards both constructors to SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPQueryPartitionClause extends SimpleNode
{
   JDEWPQueryPartitionClause(int i) { super(i); }
   JDEWPQueryPartitionClause(JDEWPSQLParser p, int i) { super(p, i); }
}
