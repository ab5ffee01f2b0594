package com.brivoza.as400.access;

/**
 * Parser INTO clause node.
 */
class JDEWPIntoClause extends SimpleNode { 

    JDEWPIntoClause(int id) {
        super(id);
    }
    JDEWPIntoClause(JDEWPSQLParser p, int id) {
        super(p, id);
    }
    
}
