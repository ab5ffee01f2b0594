/*
 * No behaviour beyond SimpleNode; the constructors forward the node id and, in one form, the
 * owning parser.
 */
package com.brivoza.as400.access;

/**
 * Parser hierarchical-query-clause node. 
 */
class JDEWPHierarchicalQueryClause extends SimpleNode {

    JDEWPHierarchicalQueryClause(int id) {
        super(id);
    }
    JDEWPHierarchicalQueryClause(JDEWPSQLParser p, int id) {
        super(p, id);
    } 

}
