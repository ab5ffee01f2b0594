/*
 * Parse-tree node with no behavior of its own; one-child and two-child relational expressions
 * require one first.
 */
package com.brivoza.as400.access;

class JDEWPSQLSimpleExpression extends SimpleNode
{

    JDEWPSQLSimpleExpression(int id)
    {
        super(id);
    }

    JDEWPSQLSimpleExpression(JDEWPSQLParser p, int id)
    {
        super(p, id);
    }
}
