/*
 * Parse-tree node adding nothing beyond SimpleNode's two constructors.
 */
package com.brivoza.as400.access;

class JDEWPRelop extends SimpleNode
{
   JDEWPRelop(int i) { super(i); }
   JDEWPRelop(JDEWPSQLParser p, int i) { super(p, i); }
}
