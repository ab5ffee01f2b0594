/*
 * Parse-tree node that only passes its constructors to SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPOracleObjectName extends SimpleNode
{
  JDEWPOracleObjectName(int i) { super(i); }
  JDEWPOracleObjectName(JDEWPSQLParser p, int i) { super(p, i); }

}
