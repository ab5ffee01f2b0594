package com.brivoza.as400.access;

/**
 * Columns named by an insert, an update or FOR UPDATE OF; each child is a table column.
 */
class JDEWPTableColumnList extends SimpleNode
{
   /**
    * The id is the node's tree constant, the value tested against JDEWPSQLParserTreeConstants.
    */
   JDEWPTableColumnList(int i) { super(i); }
   JDEWPTableColumnList(JDEWPSQLParser p, int i) { super(p, i); }
}
