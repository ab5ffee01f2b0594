package com.brivoza.as400.access;

/**
 * LEADING, TRAILING or BOTH arguments of TRIM.
 */
class JDEWPTrimArguments extends SimpleNode
{
   /**
    * The id is the node's tree constant, the value tested against JDEWPSQLParserTreeConstants.
    */
   JDEWPTrimArguments(int i) { super(i); }
   JDEWPTrimArguments(JDEWPSQLParser p, int i) { super(p, i); }
}
