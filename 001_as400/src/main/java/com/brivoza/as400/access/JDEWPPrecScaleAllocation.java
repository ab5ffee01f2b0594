/*
 * Parse-tree node whose only code is constructors calling SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPPrecScaleAllocation extends SimpleNode
{
   JDEWPPrecScaleAllocation(int i) { super(i); }
   JDEWPPrecScaleAllocation(JDEWPSQLParser p, int i) { super(p, i); }

}
