/*
 * Contains only the two constructors, each delegating directly to the SimpleNode constructor with
 * the same arguments.
 */
package com.brivoza.as400.access;

/**
 * Parser hierarchical-query-list node. 
 */
class JDEWPHierarchicalQueryList extends SimpleNode {

    JDEWPHierarchicalQueryList(int id) {
        super(id);
    }
    JDEWPHierarchicalQueryList(JDEWPSQLParser p, int id) {
        super(p, id);
    } 

}
