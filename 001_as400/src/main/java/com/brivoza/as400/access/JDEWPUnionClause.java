package com.brivoza.as400.access;

/**
 * Set operator between two selects (UNION, EXCEPT, INTERSECT).
 */
class JDEWPUnionClause extends SimpleNode
{
   JDEWPUnionClause(int i) { super(i); }
   JDEWPUnionClause(JDEWPSQLParser p, int i) { super(p, i); }
}
