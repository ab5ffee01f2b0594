/*
 * Parse-tree node that just forwards its constructors to SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPRollbackStatement extends SimpleNode
{
   JDEWPRollbackStatement(int i) { super(i); }
   JDEWPRollbackStatement(JDEWPSQLParser p, int i) { super(p, i); }
}
