/*
 * Parse-tree node with only constructors, relying entirely on SimpleNode behaviour.
 */
package com.brivoza.as400.access;

class JDEWPSelectIsolationClause extends SimpleNode {

    JDEWPSelectIsolationClause(int id) {
        super(id);
    }

    JDEWPSelectIsolationClause(JDEWPSQLParser p, int id) {
        super(p, id);
    }

}
