/*
 * Parse-tree node with no behaviour besides SimpleNode constructors.
 */
package com.brivoza.as400.access;

class JDEWPQueryStatement extends SimpleNode
{
   JDEWPQueryStatement(int i) { super(i); }
   JDEWPQueryStatement(JDEWPSQLParser p, int i) { super(p, i); }
}
