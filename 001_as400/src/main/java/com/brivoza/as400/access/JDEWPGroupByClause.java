package com.brivoza.as400.access;

/**
 * Parser GROUP BY clause node. 
 */
class JDEWPGroupByClause extends SimpleNode {

    /**
     * Created with only a node id and no owning parser; the class adds nothing to SimpleNode.
     */
    JDEWPGroupByClause(int id) {
        super(id);
    }
    JDEWPGroupByClause(JDEWPSQLParser p, int id) {
        super(p, id);
    }    
}
