/*
 * Parse-tree node adding nothing to SimpleNode; both constructors simply forward their arguments.
 */
package com.brivoza.as400.access;

class JDEWPSelectAccessClause extends SimpleNode
{

    JDEWPSelectAccessClause(int id)
    {
        super(id);
    }

    JDEWPSelectAccessClause(JDEWPSQLParser p, int id)
    {
        super(p, id);
    }
}
