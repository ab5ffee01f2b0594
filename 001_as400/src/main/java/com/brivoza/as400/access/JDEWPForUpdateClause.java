package com.brivoza.as400.access;

/**
 * Parser FOR UPDATE clause node. 
 */
class JDEWPForUpdateClause extends SimpleNode {

    /**
     * Created with only a node id and no owning parser; the class adds nothing to SimpleNode.
     */
    JDEWPForUpdateClause(int id) {
        super(id);
    }
    JDEWPForUpdateClause(JDEWPSQLParser p, int id) {
        super(p, id);
    }
    
}
