/*
 * A bare tree node whose two constructors pass the id and parser to SimpleNode.
 */
package com.brivoza.as400.access;

/**
 * Parser HAVING clause node. 
 */
class JDEWPHavingClause extends SimpleNode {

    JDEWPHavingClause(int id) {
        super(id);
    }
    JDEWPHavingClause(JDEWPSQLParser p, int id) {
        super(p, id);
    }    
}
