/*
 * Parse-tree node whose only members are constructors calling SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPReleaseSavepointStatement extends SimpleNode
{
   JDEWPReleaseSavepointStatement(int i) { super(i); }
   JDEWPReleaseSavepointStatement(JDEWPSQLParser p, int i) { super(p, i); }
}
