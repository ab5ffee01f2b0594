/*
 * Carries no behaviour of its own; both constructors just hand the node id, and optionally the
 * parser, to SimpleNode.
 */
package com.brivoza.as400.access;

/**
 * Parser FETCH FIRST clause node.
 */
class JDEWPFetchFirstClause extends SimpleNode { 

    JDEWPFetchFirstClause(int id) {
        super(id);
    }
    JDEWPFetchFirstClause(JDEWPSQLParser p, int id) {
        super(p, id);
    }
    

}
