package com.brivoza.as400.access;

/**
 * Unit of a labeled duration (DAYS, MONTHS...).
 */
class JDEWPTimeDuration extends SimpleNode
{
   /**
    * The id is the node's tree constant, the value tested against JDEWPSQLParserTreeConstants.
    */
   JDEWPTimeDuration(int i) { super(i); }
   JDEWPTimeDuration(JDEWPSQLParser p, int i) { super(p, i); }
}
