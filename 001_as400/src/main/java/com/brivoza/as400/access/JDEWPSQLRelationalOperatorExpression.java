/*
 * Parse-tree node that adds nothing to SimpleNode; JDEWPSQLRelationalExpression reads its second
 * child as the compared operand.
 */
package com.brivoza.as400.access;

class JDEWPSQLRelationalOperatorExpression extends SimpleNode
{

    JDEWPSQLRelationalOperatorExpression(int id)
    {
        super(id);
    }

    JDEWPSQLRelationalOperatorExpression(JDEWPSQLParser p, int id)
    {
        super(p, id);
    }
}
