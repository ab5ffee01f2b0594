/*
 * Node whose constructors are its only code, each calling SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPSQLExpression extends SimpleNode
{
   JDEWPSQLExpression(int i) { super(i); }
   JDEWPSQLExpression(JDEWPSQLParser p, int i) { super(p, i); }
      
        
}
