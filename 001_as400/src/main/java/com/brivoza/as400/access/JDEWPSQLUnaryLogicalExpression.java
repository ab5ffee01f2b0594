/*
 * Parse-tree node with no added behavior; both constructors only forward the id, and optionally
 * the parser, to SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPSQLUnaryLogicalExpression extends SimpleNode
{

    JDEWPSQLUnaryLogicalExpression(int id)
    {
        super(id);
    }

    JDEWPSQLUnaryLogicalExpression(JDEWPSQLParser p, int id)
    {
        super(p, id);
    }
}
