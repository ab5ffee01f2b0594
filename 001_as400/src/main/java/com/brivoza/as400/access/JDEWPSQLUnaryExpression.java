/*
 * Parse-tree node that only passes its id, and optionally the parser, to SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPSQLUnaryExpression extends SimpleNode
{

    JDEWPSQLUnaryExpression(int id)
    {
        super(id);
    }

    JDEWPSQLUnaryExpression(JDEWPSQLParser p, int id)
    {
        super(p, id);
    }
}
