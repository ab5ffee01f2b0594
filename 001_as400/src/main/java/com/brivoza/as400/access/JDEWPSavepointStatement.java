/*
 * Parse-tree node that inherits everything from SimpleNode; its constructors only forward the id
 * and parser.
 */
package com.brivoza.as400.access;

class JDEWPSavepointStatement extends SimpleNode
{

    JDEWPSavepointStatement(int id)
    {
        super(id);
    }

    JDEWPSavepointStatement(JDEWPSQLParser p, int id)
    {
        super(p, id);
    }
}
